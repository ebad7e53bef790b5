package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Listener notified with a resource and the target it is meant for.
 *
 * @param <R> The type of the resource.
 */
public interface ReadyListener<R> {
    /**
     * Called with the resource and its target.
     *
     * @param resource the resource
     * @param target   target
     */
    boolean onReady(R resource, ImageTarget target);

    /**
     * The target passed to onReady with the resource. It exposes its view and lets the drawable be
     * read or replaced.
     */
    interface ImageTarget {

        Drawable getDrawable2();

        View getView();

        void setDrawable(Drawable resource);
    }
}
