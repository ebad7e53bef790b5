/*
 * Animates RecyclerView items by fading them. animateAddImpl fades a view up to fully opaque, and
 * animateRemoveImpl fades it down to fully transparent. Both take their duration, per-holder start
 * delay and decelerate interpolator from the base class, and attach base-class listeners built for
 * the holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class FadeItemAnimator extends BaseItemAnimator {

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(holder.itemView);
        // Only the end value is set, so the fade starts from whatever alpha the view has at that
        // moment.
        animatorCompat.alpha(1F);
        animatorCompat.setDuration(getAddDuration());
        animatorCompat.setInterpolator(ANIMATOR_DECELERATE_INTERPOLATOR);
        animatorCompat.setListener(new AddAnimationListener(holder));
        animatorCompat.setStartDelay(getAddDelay(holder));
        animatorCompat.start();
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(holder.itemView);
        animatorCompat.alpha(0F);
        animatorCompat.setDuration(getRemoveDuration());
        animatorCompat.setInterpolator(ANIMATOR_DECELERATE_INTERPOLATOR);
        animatorCompat.setListener(new RemoveAnimationListener(holder));
        animatorCompat.setStartDelay(getRemoveDelay(holder));
        animatorCompat.start();
    }

    @Override
    public void resetViewAlpha(RecyclerView.ViewHolder holder) {
        // Sets the view fully transparent, which gives the add fade its starting point of 0.
        ViewCompat.setAlpha(holder.itemView, 0F);
    }
}
