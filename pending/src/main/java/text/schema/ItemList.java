/*
 * Declares a message type holding a single g5_2 list field, whose field array names Item.class.
 * Its dispatch method answers the base class, and the static block registers the default instance
 * when the class loads.
 */
package text.schema;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.I5;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.J5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.Z4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.g5_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z5_2;

public final class ItemList extends Z4_2 implements z5_2 {
    private static final ItemList DEFAULT_INSTANCE = new ItemList();
    private g5_2 items;

    static {
        Z4_2.KLLLL9KAL99L(ItemList.class, ItemList.DEFAULT_INSTANCE);
    }

    public ItemList() {
        // Each new instance, the default one included, starts with the shared I5.i value, so items
        // is not null right after construction.
        this.items = I5.i;
    }

    @Override
    public final Object LLL9LK9K99K(int operation, Z4_2 argument) {
        // Operation 1 gives byte 1, 3 a J5_2 whose array names Item.class, 4 a new ItemList, 5 a
        // DefaultBuilder and 6 the default instance; any other number gives null.
        int op = operation - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            return null;
                        }
                        return ItemList.DEFAULT_INSTANCE;
                    }
                    return new DefaultBuilder(ItemList.DEFAULT_INSTANCE);
                }
                return new ItemList();
            }
            final Object[] objects = {"", Item.class};
            ItemList itemList = ItemList.DEFAULT_INSTANCE;
            return new J5_2(itemList, "", objects);
        }
        return (byte) 1;
    }
}
