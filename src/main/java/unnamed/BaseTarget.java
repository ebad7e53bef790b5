/*
 * Abstract base for image targets that keeps the request given through setRequest and returns it
 * from getRequest; every lifecycle and load callback has an empty body, so subclasses override
 * only the ones they need.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class BaseTarget<Z> implements ImageTarget<Z> {
    /**
     * Null until setRequest is called; getRequest returns it as stored.
     */
    public ImageRequest request;

    public BaseTarget() {
    }

    public void setRequest(ImageRequest request) {
        this.request = request;
    }

    public ImageRequest getRequest() {
        return this.request;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }
}
