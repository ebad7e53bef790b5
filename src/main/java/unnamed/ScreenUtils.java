/*
 * Static screen helpers: dp-to-pixel conversion using the system display density, random numbers
 * from one shared Random, and view screenshots drawn through one shared Canvas into a bitmap
 * allocated with out-of-memory retries.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.Random;

/**
 * 屏幕相关
 */
public class ScreenUtils {
    public static int ScreenWidth;
    public static int ScreenHeight;
    public static Random random = new Random();
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(int dp) {
        // With a density of 2.75, 10 dp gives 27.5, which rounds to 28 pixels.
        return Math.round(dp * density);
    }

    public static int randomInt(int maxValue) {
        return random.nextInt(maxValue);
    }

    /**
     * 捕获一个view的截图
     *
     * @param view view
     * @return 截图bitmap
     */
    public static Bitmap captureView(View view) {
        view.clearFocus();
        // ARGB_4444 uses two bytes per pixel; a view with zero width or height yields null.
        Bitmap b = createBitmapSafely(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444, 2);
        if (b != null) {
            canvas.setBitmap(b);
            // Shifting by the negative scroll offset draws the currently scrolled-in content at
            // the bitmap's origin.
            canvas.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(canvas);
            // Detaching the bitmap keeps the shared static Canvas from holding the screenshot
            // after return.
            canvas.setBitmap(null);
        }
        return b;
    }

    public static final Canvas canvas = new Canvas();

    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        if (width > 0 && height > 0) {
            // retryCount is the number of attempts. With 2, a second allocation is tried after a
            // GC request, then null is returned.
            while (retryCount-- > 0) {
                try {
                    return Bitmap.createBitmap(width, height, config);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }
        return null;
    }

    public static int randomIntInRange(int left, int right) {
        // The upper bound is excluded: left 10 and right 3 give 3 plus nextInt(7), so 3 to 9.
        // Equal bounds make nextInt(0) throw.
        return Math.min(left, right) + random.nextInt(Math.abs(left - right));
    }

    public static float randomFloatInRange(float left, float right) {
        return Math.min(left, right) + random.nextFloat() * Math.abs(left - right);
    }

    public static float randomFloat(float value) {
        return random.nextFloat() * value;
    }

    /**
     * 随机一个布尔值
     */
    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

}
