/*
 * Final ViewTypeBase subclass that only forwards its int view argument to the base constructor and
 * adds no state.
 */
package app.viewholder;

import app.view.ViewTypeBase;

public final class ListItemHolder extends ViewTypeBase {
    public ListItemHolder(int view) {
        super(view);

    }
}
