/*
 * Entrance animation: the view flips around the X axis from 90 through −15 and 15 to 0 degrees
 * while alpha climbs from 0.25 to 1, both together.
 */
package unnamed;

import android.view.View;
import android.animation.ObjectAnimator;

public class RotateFadeInAnimator extends BaseAnimator {
    @Override
    public void setupAnimation(View view) {
        getAnimatorGroup().playTogether(ObjectAnimator.ofFloat(view, "rotationX", new float[]{90.0f, -15.0f, 15.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.25f, 0.5f, 0.75f, 1.0f}));
    }
}
