/*
 * Final ViewTypeBase subclass that adds no state and only passes its int view straight to the
 * superclass constructor.
 */
package app.viewholder;

import app.view.ViewTypeBase;

public final class ViewTypeHolder extends ViewTypeBase {
    public ViewTypeHolder(int view) {
        super(view);

    }
}
