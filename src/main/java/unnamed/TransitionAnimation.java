/*
 * Covers a container with a translucent white overlay that holds a centred spinner, from start
 * until stop. The overlay is built on the first start and reused after that. stop removes it and
 * calls the listener, and does nothing if the overlay is not shown.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 转场动画: a spinner over the page from start until stop, which ends it and tells the listener.
 */
public class TransitionAnimation {

    public interface OnAnimationListener {
        void onAnimationEnd();
    }

    private final ViewGroup container;
    private FrameLayout overlay;
    private OnAnimationListener listener;

    public TransitionAnimation(ViewGroup container) {
        this.container = container;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (overlay == null) {
            overlay = new FrameLayout(container.getContext());
            overlay.setBackgroundColor(0xCCFFFFFF);
            // Clickable, so taps don't reach the views under the overlay while it is shown.
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(container.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Checking the parent makes repeated start calls harmless, since adding a view that
        // already has a parent throws.
        if (overlay.getParent() == null) {
            container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void stop() {
        // If no overlay is shown there is nothing to end, so the listener is not called.
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        container.removeView(overlay);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
