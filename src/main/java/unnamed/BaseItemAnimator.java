/*
 * A RecyclerView item animator that queues adds and removes and hands them to a subclass, which
 * runs the actual view animations. Moves and changes stay with DefaultItemAnimator. animateAdd and
 * animateRemove only queue holders. runPendingAnimations moves them into the running list, removes
 * before adds, and calls the subclass. The Add and Remove listeners report each end to the
 * RecyclerView and take the holder off the running list; once nothing is pending or running,
 * completion of all animations is dispatched.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An item animator whose adds and removes a subclass animates (animateAddImpl, animateRemoveImpl,
 * with resetViewAlpha setting an added item's start state); moves and changes are the default ones.
 */
public abstract class BaseItemAnimator extends DefaultItemAnimator {

    protected static final Interpolator ANIMATOR_DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Holders queued by animateAdd and not yet started; runPendingAnimations empties it.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    /**
     * Holders whose subclass animation has started; only finished removes them, so a subclass
     * animation has to end through an AddAnimationListener or RemoveAnimationListener, or
     * isRunning stays true.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();
    protected Interpolator interpolator = ANIMATOR_DECELERATE_INTERPOLATOR;

    public abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    public void resetViewAlpha(RecyclerView.ViewHolder holder) {
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        return 0;
    }

    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        return 0;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ends any earlier animation of the same holder first, so one holder is never queued
        // twice.
        endAnimation(holder);
        // Lets the subclass set the start state, such as alpha 0, before the item is first drawn.
        resetViewAlpha(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The default moves and changes are started first, then this class's removes and adds.
        super.runPendingAnimations();
        for (RecyclerView.ViewHolder holder : pendingRemoves) {
            running.add(holder);
            animateRemoveImpl(holder);
        }
        pendingRemoves.clear();
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            running.add(holder);
            animateAddImpl(holder);
        }
        pendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Stops a running view animation, then finishes the holder if it was still only queued:
        // the alpha goes back to 1 and the finish is dispatched, since its listener will never
        // run.
        ViewCompat.animate(item.itemView).cancel();
        if (pendingRemoves.remove(item)) {
            item.itemView.setAlpha(1f);
            dispatchRemoveFinished(item);
        }
        if (pendingAdds.remove(item)) {
            item.itemView.setAlpha(1f);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // Iterates over copies because endAnimation and the listeners change these lists while the
        // loops run.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // Includes the superclass so that removes and adds still running count alongside the
        // default moves and changes.
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty() || super.isRunning();
    }

    private void finished(RecyclerView.ViewHolder holder) {
        running.remove(holder);
        // Only the last animation to end dispatches completion of the whole batch.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    protected class AddAnimationListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public AddAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            // Clears the listener, because the view's animator is reused for later animations of
            // the same view.
            ViewCompat.animate(view).setListener(null);
            view.setAlpha(1f);
            dispatchAddFinished(holder);
            finished(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            // A cancelled animation leaves the item fully visible rather than half faded.
            view.setAlpha(1f);
        }
    }

    protected class RemoveAnimationListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public RemoveAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            view.setAlpha(1f);
            dispatchRemoveFinished(holder);
            finished(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            view.setAlpha(1f);
        }
    }
}
