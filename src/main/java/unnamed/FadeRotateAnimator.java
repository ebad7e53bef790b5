/*
 * Despite its name, animateIn fades the view out (alpha 1 to 0) while turning it 90 degrees around
 * its padded bottom-left corner. Identical start and end pivot values hold that corner fixed.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class FadeRotateAnimator extends BaseAnimator {


    @Override
    public void animateIn(View view) {
        float leftDis = view.getPaddingLeft();
        float bottomDis = view.getHeight() - view.getPaddingBottom();
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "rotation", 0.0f, 90.0f),
                ObjectAnimator.ofFloat(view, "pivotX", leftDis, leftDis),
                ObjectAnimator.ofFloat(view, "pivotY", bottomDis, bottomDis)

        );
    }
}
