package unnamed;

import android.view.View;

public class FadeRotateAnimator extends BaseAnimator {


    @Override
    public void animateIn(View view) {
        // The pivot is pinned at the bottom-left corner inside the padding. The view needs a
        // measured height, because before layout getHeight is 0.
        float leftDis = view.getPaddingLeft();
        float bottomDis = view.getHeight() - view.getPaddingBottom();
        getAnimatorSet().playTogether(
                AnimatorFactory.create(view, "alpha", 1.0f, 0.0f),
                AnimatorFactory.create(view, "rotation", 0.0f, 90.0f),
                AnimatorFactory.create(view, "pivotX", leftDis, leftDis),
                AnimatorFactory.create(view, "pivotY", bottomDis, bottomDis)

        );
    }
}
