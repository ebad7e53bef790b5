/*
 * Shrinks a view to nothing while fading it out. With three evenly spaced keyframes, alpha reaches
 * 0 halfway through, while both scales pass 0.3 at the midpoint and reach 0 at the end.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class ZoomFadeOutAnimator extends BaseAnimator {

    @Override
    public void setupAnimation(View target) {
        getAnimatorSet().playTogether(
            ObjectAnimator.ofFloat(target, "alpha", new float[]{1, 0, 0}),
            ObjectAnimator.ofFloat(target, "scaleX", new float[]{1, 0.3F, 0}),
            ObjectAnimator.ofFloat(target, "scaleY", new float[]{1, 0.3F, 0})
        );
    }
}
