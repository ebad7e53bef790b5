/*
 * Callback that receives an ImageView to act on.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageCallback{
    public void apply(ImageView imageView);
}
