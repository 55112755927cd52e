/*
 * Declares a message type with a Meta pose, a v0_2 meta, a name, a keypoints flag and a presence
 * bitfield. Its dispatch method answers the base class, and the static block registers the default
 * instance once, when the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.v0_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class PoseEntry extends Z4_2 implements z5_2 {
    private static final PoseEntry DEFAULT_INSTANCE = new PoseEntry();
    private int bitField0;
    private Meta pose;
    private v0_2 meta;
    private String name;
    private boolean keypoints;

    static {
        Z4_2.KLLLL9KAL99L(PoseEntry.class, PoseEntry.DEFAULT_INSTANCE);
    }

    public PoseEntry() {
        // Every new instance, the default one included, starts with an empty name instead of null.
        this.name = "";
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // Operation 1 gives byte 1, 3 a J5_2 over the default instance, 4 a new PoseEntry, 5 a
        // MessageBuilder and 6 the default instance; any other number gives null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return PoseEntry.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(PoseEntry.DEFAULT_INSTANCE);
                }
                return new PoseEntry();
            }
            final Object[] objects = {"", "", "", "", ""};
            PoseEntry defaultInstance = PoseEntry.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

}
