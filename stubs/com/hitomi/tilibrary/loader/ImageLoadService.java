// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// The app's image loader implements this to fetch pictures for it.
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoadService {
    /** Shows the picture at path in imageView, with placeholder meanwhile, reporting to listener. */
    void displayImage(String path, ImageView imageView, Drawable placeholder, DisplayListener listener);

    /** Loads the picture at url and hands it to callback (null on failure). */
    void loadImage(String url, ImageView imageView, ResourceCallback callback);

    boolean isCached(String url);
}
