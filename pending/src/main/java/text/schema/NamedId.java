/*
 * Declares a message type pairing a name string with an int id and a presence bitfield. Its
 * dispatch method answers the base class, and the static block registers the default instance when
 * the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class NamedId extends Z4_2 implements z5_2 {
    private static final NamedId DEFAULT_INSTANCE = new NamedId();
    private int bitField0;
    private String name;
    private int id;

    static {
        Z4_2.KLLLL9KAL99L(NamedId.class, NamedId.DEFAULT_INSTANCE);
    }

    public NamedId() {
        // The default instance is built here too, so it holds an empty name rather than null.
        this.name = "";
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // Operation 1 returns byte 1, 3 a J5_2 over the default instance, 4 a new NamedId, 5 a
        // DefaultBuilder and 6 the default instance; others return null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return NamedId.DEFAULT_INSTANCE;
                    }
                    return new DefaultBuilder(NamedId.DEFAULT_INSTANCE);
                }
                return new NamedId();
            }
            final Object[] objects = {"", "", ""};
            NamedId defaultInstance = NamedId.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

}
