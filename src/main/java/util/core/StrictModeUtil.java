/*
 * Turns on unbuffered-I/O detection on a caller-supplied StrictMode thread-policy builder,
 * changing that builder in place.
 */
package util.core;

import android.os.StrictMode;

public abstract class  StrictModeUtil
{

  public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder)
  {
    builder.detectUnbufferedIo();

    }
}
