/*
 * Declares a message type with a one-of slot, chosen by kind and held in value, beside a B2_2
 * blockLevel field and a presence bitfield. Its dispatch method answers the base class, and the
 * static block registers the default instance when the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.B2_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.k1_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.r0_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class ResultBlock extends Z4_2 implements z5_2 {
    private static final ResultBlock DEFAULT_INSTANCE = new ResultBlock();
    private int bitField0;
    private int kind;
    private Object value;
    private B2_2 blockLevel;

    static {
        Z4_2.KLLLL9KAL99L(ResultBlock.class, ResultBlock.DEFAULT_INSTANCE);
    }

    public ResultBlock() {
        // kind 0 with value null is the state of every new instance, the default one included.
        this.kind = 0;
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // Operation 1 returns byte 1, 3 a J5_2 whose array names k1_2 and r0_2, 4 a new
        // ResultBlock, 5 a MessageBuilder and 6 the default instance; any other number returns
        // null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return ResultBlock.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(ResultBlock.DEFAULT_INSTANCE);
                }
                return new ResultBlock();
            }
            final Object[] objects = {"", "", "", "", k1_2.class, r0_2.class};
            ResultBlock defaultInstance = ResultBlock.DEFAULT_INSTANCE;
            return new J5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

}
