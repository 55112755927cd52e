/*
 * Declares a message type with a one-of slot, nested k2, k1_2 and B2_2 fields, scale, mode and
 * threshold values, five flags and a presence bitfield. It keeps an initialization flag that
 * starts at 2; the dispatch method returns it for operation 1 and replaces it for unlisted
 * operations.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B2_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.K_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.k1_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.k2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.x1_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class TextOptions extends Z4_2 implements z5_2 {
    /**
     * Assigned in the static block rather than at declaration, and before the registration call in
     * that block, so registration never receives null.
     */
    private static final TextOptions DEFAULT_INSTANCE;
    private int bitField0;
    private int oneofCase = 0;
    private Object value;
    private k2 options;
    private k1_2 extra;
    private B2_2 bounds;

    private float scale;
    private int mode;
    private float threshold;

    private boolean enabled;
    private boolean flagA;

    private boolean flagB;
    private boolean flagC;

    private boolean flagD;

    private byte memoizedIsInitialized;
    private int memoizedSize;

    static {
        DEFAULT_INSTANCE = new TextOptions();
        Z4_2.KLLLL9KAL99L(TextOptions.class, TextOptions.DEFAULT_INSTANCE);
    }

    public TextOptions() {
        // The default instance comes from this constructor too, so it also starts with mode 0, the
        // flag at 2 and memoizedSize at -1.
        this.mode = 0;
        this.memoizedIsInitialized = 2;
        this.memoizedSize = -1;
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        int one = 1;
        // op is operation minus one: operation 1 returns the stored flag, 3 a J5_2 whose array
        // names K_2 and x1_2, 4 a new TextOptions, 5 a DefaultBuilder and 6 the default instance.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            byte state;
                            // Any other operation stores 1 for a non-null argument or 0 for null,
                            // then returns null. The next operation 1 returns that byte instead of
                            // the starting 2.
                            if (argument == null) {
                                state = 0;
                            } else {
                                state = (byte) one;
                            }
                            this.memoizedIsInitialized = state;
                            return null;
                        }
                        return TextOptions.DEFAULT_INSTANCE;
                    }
                    return new DefaultBuilder(TextOptions.DEFAULT_INSTANCE);
                }
                return new TextOptions();
            }
            final Object[] objects = {"", "", "", K_2.class, "", "", "", "", "", "", "", "", "", "", "", "", x1_2.class};
            TextOptions defaultInstance = TextOptions.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) this.memoizedIsInitialized;
    }

}
