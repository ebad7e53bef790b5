/*
 * Plays a slide-out on a view: all four animators run together, shrinking it while it rises
 * slightly, then drops and fades.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.animation.ObjectAnimator;

public class BottomSlideOutAnimator extends BaseAnimator {
  @Override public void playAnimation(View target) {
    // Distance from the view's top to its parent's bottom; with parent height 800 and top 200 it
    // is 600.
    int bottom = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", new float[]{1, 1, 0}),
        ObjectAnimator.ofFloat(target, "scaleX", new float[]{1, 0.475f, 0.1f}),
        ObjectAnimator.ofFloat(target, "scaleY", new float[]{1, 0.475f, 0.1f}),
        ObjectAnimator.ofFloat(target, "translationY", new float[]{0, -60, bottom}));
  }
}
