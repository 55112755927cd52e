/*
 * Callback pair for a font load: failure reason or loaded Typeface.
 */
package app.modules.internal;

import android.graphics.Typeface;

public abstract class FontResultCallback {
  public abstract void onFontFailed(int reason);

  public abstract void onTypefaceLoaded(Typeface typeface, boolean flag);
}
