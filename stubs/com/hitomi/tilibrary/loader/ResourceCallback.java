// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// Receives a loaded picture.
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;

public interface ResourceCallback {
    void onResult(Drawable drawable);
}
