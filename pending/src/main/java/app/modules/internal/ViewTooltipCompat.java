/*
 * Sets or clears a view's tooltip. API 26 and later use TooltipApi26, while older releases manage
 * the TooltipPopupHandler state here.
 */
package app.modules.internal;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import support.TooltipApi26;
import support.TooltipPopupHandler;

public abstract class ViewTooltipCompat
{

  public static void setTooltipText(View view, CharSequence text)
  {
    if (Build.VERSION.SDK_INT >= 26)
    {
      TooltipApi26.setTooltipText(view, text);
    } else
    {
      TooltipPopupHandler pending = TooltipPopupHandler.pendingHandler;
      if (pending != null && pending.anchor == view)
        TooltipPopupHandler.setPendingHandler(null);
      // TextUtils.isEmpty covers both null and zero-length text; either one hides this view's
      // visible tooltip and detaches long-click and hover handling.
      if (TextUtils.isEmpty(text))
      {
        TooltipPopupHandler active = TooltipPopupHandler.activeHandler;
        if (active != null && active.anchor == view)
          active.hide();
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
        return;
      }
      new TooltipPopupHandler(view, text);
    }
  }
}
