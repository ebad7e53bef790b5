/*
 * Recycles a bitmap only when it exists and has not already been recycled, so repeated or null
 * calls do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
