/*
 * One Paint, created with flags 3 (ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG), is held statically
 * and shared by all users.
 */
package util.core;

import android.graphics.Paint;

public abstract class  PaintHolder
{

  public static final Paint sharedPaint = new Paint(3);
}
