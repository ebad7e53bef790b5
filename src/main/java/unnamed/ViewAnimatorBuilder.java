/*
 * Configures a BaseAnimator for a view through a builder. builderFor creates the animator from the
 * animation type with a duration of 1000, zero delay, no interpolator and no listeners. forView
 * sets the target and copies the builder's settings into a ViewAnimatorBuilder. buildAnimator then
 * applies those settings to the animator before it is wrapped in a handle.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimatorBuilder {
	private BaseAnimator animator;
	private long duration;
	private long startDelay;
	private Interpolator interpolator;
	private List<AnimatorCore.AnimationListener> listeners;
	private View target;

	private ViewAnimatorBuilder(Builder builder) {
		this.animator = builder.animator;
		this.duration = builder.duration;
		this.startDelay = builder.delay;
		this.interpolator = builder.interpolator;
		// The listener list is shared with the builder, not copied.
		this.listeners = builder.listeners;
		this.target = builder.target;
	}

	public static final class ViewAnimationHandle {
		private ViewAnimationHandle(BaseAnimator animator, View target) {

		}
	}

	public static Builder builderFor(AnimationType type) {
		return new Builder(type);
	}

	private BaseAnimator buildAnimator() {
		this.animator.setDuration(duration).setInterpolator(interpolator).setStartDelay(startDelay);

		if (listeners.size() > 0) {
			for (AnimatorCore.AnimationListener listener : listeners) {
				this.animator.addAnimatorListener(listener);
			}
		}

		this.animator.setTarget(target);
		return this.animator;
	}

	public static final class Builder {
		private BaseAnimator animator;
		private long duration;
		private long delay;
		private Interpolator interpolator;
		private List<AnimatorCore.AnimationListener> listeners;
		private View target;

		private Builder(AnimationType animationType) {
			this.listeners = new ArrayList<>();
			this.duration = 1000;
			this.delay = 0;

			// The animator is made once per Builder, so every forView call on the same Builder
			// configures that same instance and attaches the listeners again.
			this.animator = animationType.createAnimator();
		}

		public Builder setDuration(long duration) {
			this.duration = duration;
			return this;
		}

		public ViewAnimationHandle forView(View target) {
			this.target = target;
			return new ViewAnimationHandle(new ViewAnimatorBuilder(this).buildAnimator(), this.target);
		}
	}
}
