/*
 * Builds rounded-corner or circular drawables from bitmap resources using the app-wide SMApp
 * instance. Any exception makes either method return null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.sysavan.smartmark.SMApp;

public class RoundedDrawables {
    /**
     * dip is converted to pixels for the corner radius. If id cannot be decoded, decodeResource
     * returns null and the method returns null.
     */
    public static Drawable createRoundedDrawable(int dip, int id) {
        try {
            int radius = DensityUtil2.dipToPx(dip, SMApp.getInstance());
            Bitmap bmp = BitmapFactory.decodeResource(SMApp.getInstance().getResources(), id);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(SMApp.getInstance().getResources(), bmp);
            drawable.setCornerRadius(radius);
            drawable.setAntiAlias(true);
            return drawable;
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Center-crops the bitmap to a square before making it circular. For 300x200, x starts at 150
     * - 100 = 50, giving a 200x200 square; for 200x300, y starts at 50.
     */
    public static Drawable createCroppedCircleDrawable(int id) {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(SMApp.getInstance().getResources(), id);
            Bitmap bmp2 = null;
            if (bmp.getWidth() >= bmp.getHeight()) {
                bmp2 = Bitmap.createBitmap(
                        bmp,
                        bmp.getWidth() / 2 - bmp.getHeight() / 2,
                        0,
                        bmp.getHeight(),
                        bmp.getHeight()
                );

            } else {
                bmp2 = Bitmap.createBitmap(
                        bmp,
                        0,
                        bmp.getHeight() / 2 - bmp.getWidth() / 2,
                        bmp.getWidth(),
                        bmp.getWidth()
                );
            }
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(SMApp.getInstance().getResources(), bmp2);
            drawable.setAntiAlias(true);
            drawable.setCircular(true);
            return drawable;
        } catch (Exception e) {

        }
        // Reached when an exception was caught, for example when decodeResource returned null.
        return null;
    }
}
