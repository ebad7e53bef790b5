/*
 * Puts drawables into an ImageView and runs their animation. onResourceReady may wrap a still,
 * nearly square image, passes the result to the base target, keeps it in drawable, applies
 * loopCount and starts it; onStart and onStop later start or stop that kept drawable.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

public class AnimatedImageViewTarget extends ImageViewTarget<GlideDrawable> {
    public GlideDrawable drawable;
    /**
     * Set to -1 by the one-argument constructor; applied to each ready drawable before it starts.
     */
    public int loopCount;

    public AnimatedImageViewTarget(ImageView view) {
        this(view, -1);
    }

    public AnimatedImageViewTarget(ImageView view, int loopCount) {
        super(view);
        this.loopCount = loopCount;
    }

    @Override public void setResource(GlideDrawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onResourceReady(GlideDrawable resource,
        ReadyListener<? super GlideDrawable> readyListener) {
        GlideDrawable shown = resource;
        if (!shown.isAnimated()) {
            // a nearly square still image in a nearly square view is wrapped to the view's width
            float viewRatio = (float) view.getWidth() / (float) view.getHeight();
            float drawableRatio =
                (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
            // Both ratios must lie within 0.05 of 1: a 100x104 view (about 0.96) with a 64x64
            // image qualifies, a 100x110 view (about 0.91) does not; a zero height gives Infinity
            // or NaN, which fails the test and leaves the image unwrapped.
            if (Math.abs(viewRatio - 1f) <= .05f && Math.abs(drawableRatio - 1f) <= .05f) {
                shown = new FixedWidthDrawable(resource, view.getWidth());
            }
        }
        super.onResourceReady(shown, readyListener);
        // Kept after the base call so onStart and onStop act on the drawable actually shown,
        // wrapper included.
        this.drawable = shown;
        shown.setLoopCount(loopCount);
        shown.start();
    }

    @Override public void onStart() {
        // Null until the first resource is ready, so lifecycle calls before that do nothing.
        Animatable animatable = drawable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override public void onStop() {
        Animatable animatable = drawable;
        if (animatable != null) {
            animatable.stop();
        }
    }
}
