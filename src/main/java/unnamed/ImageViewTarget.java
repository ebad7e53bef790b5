/*
 * Shows a loading resource in an ImageView. Start, clear and failure swap in the placeholder or
 * error drawable, and a ready resource goes to the subclass's setResource unless a ReadyListener
 * takes over.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * load the drawable to the image view
 *
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView,Z> implements ReadyListener.ImageTarget{
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public Drawable getDrawable() {
        return view.getDrawable();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, ReadyListener<? super Z> glideAnimation) {
        // A true result from onReady means the listener has put the resource on screen itself, so
        // setResource is skipped.
        if (glideAnimation == null || !glideAnimation.onReady(resource,this)){
            setResource(resource);
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public abstract void setResource(Z resource);
}
