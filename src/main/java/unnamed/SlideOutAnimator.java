/*
 * Moves a view down to its parent's bottom edge while fading it out, adding both animators to the
 * inherited set to play together; nothing starts the set here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.animation.ObjectAnimator;

public class SlideOutAnimator extends BaseAnimator {
    @Override
    public void animateOut(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Example: a parent height of 800 and a view top of 600 move the view down 200 pixels.
        int targetHeight = parent.getHeight() - view.getTop();
        this.getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha",
                new float[]{1f, 0f}), ObjectAnimator.ofFloat(view, "translationY",
                new float[]{0f, targetHeight}));
    }
}
