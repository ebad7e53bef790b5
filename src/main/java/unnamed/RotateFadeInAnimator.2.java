/*
 * Rotates a view from 90 degrees to upright while fading it in. The pivot is the inner bottom-left
 * corner: pivotX is the left padding and pivotY is the height minus the bottom padding. Equal
 * start and end values hold the pivot fixed. For example, height 100 with bottom padding 10 gives
 * pivotY 90.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class RotateFadeInAnimator extends BaseAnimator {

    @Override
    public void setupAnimation(View target) {
        final float paddingLeft = target.getPaddingLeft();
        final float paddingBottom = target.getHeight() - target.getPaddingBottom();
        getAnimatorSet().playTogether(
            ObjectAnimator.ofFloat(target, "rotation", new float[]{90, 0}),
            ObjectAnimator.ofFloat(target, "alpha", new float[]{0, 1}),
            ObjectAnimator.ofFloat(target, "pivotX", new float[]{paddingLeft, paddingLeft}),
            ObjectAnimator.ofFloat(target, "pivotY", new float[]{paddingBottom, paddingBottom})
        );
    }
}
