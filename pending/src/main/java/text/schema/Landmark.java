/*
 * Declares a message type with shape, score, label and angle fields and a presence bitfield. It
 * answers the base class through its dispatch method, and its static block registers the default
 * instance when the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.v0_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class Landmark extends Z4_2 implements z5_2 {
    private static final Landmark DEFAULT_INSTANCE = new Landmark();
    private int bitField0;
    private v0_2 shape;
    private int score;
    private String label;

    private int angle;

    static {
        Z4_2.KLLLL9KAL99L(Landmark.class, Landmark.DEFAULT_INSTANCE);
    }

    /**
     * These starting values apply to each new instance, the default one included, so an angle
     * never written reads 93, not 0.
     */
    public Landmark() {
        this.label = "";
        this.angle = 93;
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // Operation 1 returns byte 1, 3 a J5_2 over the default instance, 4 a new Landmark, 5 a
        // MessageBuilder and 6 the default instance; any other number returns null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return Landmark.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(Landmark.DEFAULT_INSTANCE);
                }
                return new Landmark();
            }
            final Object[] objects = {"", "", "", "", ""};
            Landmark defaultInstance = Landmark.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

}
