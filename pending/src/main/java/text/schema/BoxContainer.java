/*
 * Declares a message type holding one BoundingBox field and a presence bitfield. It answers the
 * base class through a single dispatch method keyed by an operation number, and its static block
 * hands the class and its default instance to the base class when the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class BoxContainer extends Z4_2 implements z5_2 {
    private static final BoxContainer DEFAULT_INSTANCE = new BoxContainer();
    private int bitField0;
    private BoundingBox box;

    static {
        Z4_2.KLLLL9KAL99L(BoxContainer.class, BoxContainer.DEFAULT_INSTANCE);
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // Operation 1 returns byte 1, 3 a J5_2 over the default instance, 4 a new BoxContainer, 5
        // a MessageBuilder and 6 the shared default instance; any other number returns null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return BoxContainer.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(BoxContainer.DEFAULT_INSTANCE);
                }
                return new BoxContainer();
            }
            final Object[] objects = {"", ""};
            BoxContainer defaultInstance = BoxContainer.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

}
