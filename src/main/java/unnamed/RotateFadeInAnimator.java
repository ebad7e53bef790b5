package unnamed;

import android.view.View;

public class RotateFadeInAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        // Tilts from 90 degrees through a -15/15 wobble to flat while fading in.
        getAnimatorGroup().playTogether(AnimatorFactory.create(view, "rotationX", new float[]{90.0f, -15.0f, 15.0f, 0.0f}), AnimatorFactory.create(view, "alpha", new float[]{0.25f, 0.5f, 0.75f, 1.0f}));
    }
}
