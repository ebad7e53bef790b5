/*
 * Exit animation that scales a view to 1.5 times its size on both axes while fading it from opaque
 * to transparent, with all three running together. Each animator gets QuintEaseOut easing through
 * EasingHelper, along with the duration read from getDuration.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class ScaleFadeOutAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        AnimatorGroup group = getAnimatorGroup();
        AnimatorItem[] animators = new AnimatorItem[3];
        // The duration is read for each animator before its easing is applied.
        float scaleXDuration = getDuration();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, 1.5f});
        EasingHelper.apply(EasingType.QuintEaseOut, scaleXDuration, scaleX);
        animators[0] = scaleX;
        float scaleYDuration = getDuration();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, 1.5f});
        EasingHelper.apply(EasingType.QuintEaseOut, scaleYDuration, scaleY);
        animators[1] = scaleY;
        float alphaDuration = getDuration();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        EasingHelper.apply(EasingType.QuintEaseOut, alphaDuration, alpha);
        animators[2] = alpha;
        group.playTogether(animators);
    }
}
