/*
 * Abstract blur step: subclasses receive the RenderScript context in the constructor and return a
 * blurred bitmap from applyBlur.
 */
package unnamed;

import android.graphics.Bitmap;
import android.renderscript.RenderScript;

public abstract class BlurEffect {
    public RenderScript renderScript;

    public BlurEffect(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public abstract Bitmap applyBlur(Bitmap originalBitmap);
}
