/*
 * Groups ViewPropertyAnimatorCompat instances so that one start delay, interpolator and listener
 * apply to all of them, and one start or cancel call drives the whole group. Settings and
 * additions are accepted only while the set is not started. start() pushes them onto each animator
 * before calling its c method. A shared adapter counts end callbacks per animator, so the set's
 * listener hears a single start and a single end per run, and the set can then be started again.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * 类名：AnimatorSet2
 * 类描述：动画集合类，用于多个属性动画一起操作
 */
public class AnimatorSet2 {
    public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    /**
     * The default -1 means no delay is passed on; any value of 0 or more is applied to every
     * animator at start.
     */
    public long startDelay = -1;
    public Interpolator interpolator;
    public AnimatorListener listener;
    public boolean started;

    /**
     * This adapter is attached to the animators only when a listener is set at start. Without a
     * listener, endCount never advances and the outer started flag stays true until cancel().
     */
    public final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        public int endCount = 0;
        public boolean started = false;

        public void reset() {
            endCount = 0;
            started = false;
            clearStarted();
        }

        @Override
        public void onAnimationEnd(View view) {
            ++endCount;
            // With three animators, the third end callback fires the listener and resets. The
            // count is compared against the list size at the time each animation ends.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first animator to start in a run reaches the listener; reset() clears this
            // flag after the final end.
            if (started) {
                return;
            }
            started = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }
    };

    public AnimatorSet2 addAnimator(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public void clearStarted() {
        started = false;
    }

    public void start() {
        if (started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (startDelay >= 0) {
                animator.a(startDelay);
            }
            if (interpolator != null) {
                animator.a(interpolator);
            }
            if (listener != null) {
                // The same adapter instance is shared by every animator, so its counters cover the
                // whole group.
                animator.a(listenerAdapter);
            }
            animator.c();
        }
        started = true;
    }

    /**
     * 是否在animator1动画执行完之后才执行animator2
     */
    public AnimatorSet2 playAfter(ViewPropertyAnimatorCompat animator1, ViewPropertyAnimatorCompat animator2) {
        // Unlike addAnimator, this adds both animators even after the set has started.
        animators.add(animator1);
        animator2.b(animator1.b());
        animators.add(animator2);
        return this;
    }

    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.a();
        }
        started = false;
    }

    public AnimatorSet2 setStartDelay(long startDelay) {
        if (!started) {
            this.startDelay = startDelay;
        }
        return this;
    }

    public AnimatorSet2 setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimatorSet2 setAnimatorListener(AnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }
}
