/*
 * A style holder read by TemplateView.setStyles; a null backgroundColor clears that view's
 * background.
 */
package app.templates

import android.graphics.drawable.ColorDrawable

class TemplateStyles {
    var backgroundColor: ColorDrawable? = null
}
