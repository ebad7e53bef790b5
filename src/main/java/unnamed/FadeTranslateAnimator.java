/*
 * Plays a fade from opaque to transparent together with a rise by a quarter of the view's height,
 * in integer division, so height 10 gives -2.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class FadeTranslateAnimator extends BaseAnimator {
    public FadeTranslateAnimator() {}

    @Override
    public void animateIn(View target) {
        getAnimatorGroup().playTogether(new ObjectAnimator[]{ObjectAnimator.ofFloat(target, "alpha", new float[]{1.0F, 0.0F}), ObjectAnimator.ofFloat(target, "translationY", new float[]{0.0F, (float)(-target.getHeight() / 4)})});
    }
}
