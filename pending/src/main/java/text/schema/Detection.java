/*
 * Declares a message type with index, count, geometry, text, enabled and angle fields, answering
 * the base class through its dispatch method. The static block registers the default instance
 * once, when the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.v0_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class Detection extends Z4_2 implements z5_2 {
    private static final Detection DEFAULT_INSTANCE = new Detection();
    private int index;

    private int count;
    private v0_2 geometry;
    private String text;
    private boolean enabled;
    private int angle;

    static {
        Z4_2.KLLLL9KAL99L(Detection.class, Detection.DEFAULT_INSTANCE);
    }

    public Detection() {
        // Every new instance, the default one included, starts with an empty text string rather
        // than null.
        this.text = "";
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // op is operation minus one: operation 1 gives byte 1, 3 a J5_2 whose array ends with
        // DetectionKind.VERIFIER, 4 a new Detection, 5 a MessageBuilder and 6 the default
        // instance; any other number gives null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return Detection.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(Detection.DEFAULT_INSTANCE);
                }
                return new Detection();
            }
            final Object[] objects = {"", "", "", "", "", "", DetectionKind.VERIFIER};
            Detection defaultInstance = Detection.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

}
