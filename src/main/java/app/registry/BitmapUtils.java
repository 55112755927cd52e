/*
 * Reports whether a bitmap config is hardware-backed and how many bytes a bitmap occupies, falling
 * back to a per-pixel estimate when the allocation byte count cannot be read.
 */
package app.registry;

import android.graphics.Bitmap;
import android.os.Build;

public abstract class BitmapUtils {

    public static final boolean isHardwareConfig(Bitmap.Config config) {
        // The SDK check comes first, so Bitmap.Config.HARDWARE, added in Android O, is never read
        // on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE;
    }

    public static final int getSizeInBytes(Bitmap bitmap) {
        // Recycled bitmaps are rejected with IllegalStateException before any size is read.
        if (bitmap.isRecycled()) {
            Object message = "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig();
            throw new IllegalStateException(message.toString());
        }
        try {
            return bitmap.getAllocationByteCount();
        }
        catch (Exception e) {
            // The estimate is width × height × bytes per pixel: a 100 × 50 RGB_565 bitmap gives
            // 5000 × 2 = 10000; any config not matched, null included, counts 4 bytes.
            int bytesPerPixel;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap.Config config = bitmap.getConfig();
            boolean isAlpha8 = config == Bitmap.Config.ALPHA_8;
            boolean isRgb565 = config == Bitmap.Config.RGB_565;
            if (!isAlpha8) {
                if (isRgb565 || config == Bitmap.Config.ARGB_4444) {
                    bytesPerPixel = 2;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.RGBA_F16) {
                    bytesPerPixel = 8;
                } else {
                    bytesPerPixel = 4;
                }
            } else {
                bytesPerPixel = 1;
            }
            int pixelCount = width * height;
            return pixelCount * bytesPerPixel;
        }
    }
}
