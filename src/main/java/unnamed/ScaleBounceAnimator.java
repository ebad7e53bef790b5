/*
 * Builds an entrance for a view: it shrinks from 1.5x to normal size on both axes while fading in
 * from transparent. All three animators share the base duration and QuintEaseOut easing and are
 * started together through the animator group.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class ScaleBounceAnimator extends BaseAnimator {
    public ScaleBounceAnimator() {}

    @Override
    public void animateIn(View target) {
        AnimatorGroup animatorGroup = this.getAnimatorGroup();
        // One slot for each animated property.
        BaseAnimation[] animations = new BaseAnimation[3];
        float duration = this.getDuration();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.5F, 1.0F});
        EasingHelper.apply(EaseType.QuintEaseOut, duration, scaleX);
        animations[0] = scaleX;
        float scaleYDuration = this.getDuration();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.5F, 1.0F});
        EasingHelper.apply(EaseType.QuintEaseOut, scaleYDuration, scaleY);
        animations[1] = scaleY;
        float alphaDuration = this.getDuration();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F});
        EasingHelper.apply(EaseType.QuintEaseOut, alphaDuration, alpha);
        animations[2] = alpha;
        animatorGroup.playTogether(animations);
    }
}
