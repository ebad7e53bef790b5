/*
 * Draws progress as a stroked arc that starts at the top, covering currentProgress out of
 * totalProgress, offset by startingProgress. setProgress clamps the value to the total and either
 * jumps or animates currentProgress toward it. It calls the OnCompleteListener whenever the target
 * equals the total. onDraw reads the shared counters and the resetRequested flag, and wipes the
 * ring instead of showing a full circle once progress reaches the total. The counters are public
 * so ProgressButton can set the starting point, total and step size directly.
 */
package com.sysavan.smartmark.ui.widget.progressbutton;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.utils.DensityUtils;

public class ProgressView extends View {
	private final RectF arcBounds = new RectF();
	private Context context;
	public int color;
	private int strokeWidth;
	public int startingProgress;
	public int currentProgress;
	private int targetProgress;
	public int totalProgress;
	public int stepSize;
	/**
	 * Length in milliseconds of the animation used by animated setProgress calls.
	 */
	public int duration;
	private boolean resetRequested;
	private Paint paint;
	private OnCompleteListener listener;
	/**
	 * Raw MeasureSpec values from onMeasure, not pixel sizes; onDraw takes their size part.
	 */
	int measuredWidth;
	int measuredHeight;
	/**
	 * True while a ValueAnimator runs; setProgress drops calls made during that window rather than
	 * queueing them.
	 */
	private boolean animating;
	boolean enabled = false;
	private Path path;

	public interface OnCompleteListener {
		public void onComplete();
	}

	public ProgressView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		TypedArray typedArray = ctx.obtainStyledAttributes(attrs,
				R.styleable.ProgressButton);
		// Reads the same ProgressButton attribute set as the parent widget: the color falls back
		// to green, and the stroke width falls back to 2dp, converted to pixels below.
		color = typedArray
				.getColor(1,
						Color.GREEN);
		strokeWidth = typedArray.getInt(
				0, 2);
		typedArray.recycle();
		strokeWidth = DensityUtils.dpToPx(strokeWidth, ctx);
		startingProgress = 0;
		currentProgress = 0;
		targetProgress = 0;
		totalProgress = 100;
		stepSize = 10;
		duration = 150;
		// In the layout preview the ring shows 40 of the default total of 100.
		if (isInEditMode()) {
			currentProgress = 40;
			targetProgress = 40;
		}
		resetRequested = false;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1.f * strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		path = new Path();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = widthMeasureSpec;
		measuredHeight = heightMeasureSpec;
	}

	
	
	/**
	 * Also restores totalProgress to 100 and startingProgress to 0, discarding values set by
	 * ProgressButton. The flag makes the next draw clear the ring and makes a running animation
	 * cancel itself on its next frame.
	 */
	public void reset() {
		if (paint != null) {
			resetRequested = true;
			startingProgress = 0;
			currentProgress = 0;
			targetProgress = 0;
			totalProgress = 100;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The arc box is inset by the stroke width: left and top equal strokeWidth, while right
		// and bottom are the measured size minus strokeWidth.
		arcBounds.top = strokeWidth;
		arcBounds.bottom = MeasureSpec.getSize((measuredHeight - strokeWidth));
		arcBounds.left = strokeWidth;
		arcBounds.right = MeasureSpec.getSize((measuredWidth - strokeWidth));

		if (resetRequested) {
			resetRequested = false;
			path.lineTo(0, 0);
			canvas.drawPath(path, paint);
		} else if (currentProgress >= totalProgress) {
			reset();
			resetRequested = false;
		} else if (currentProgress == 0) {
			resetRequested = false;
			path.lineTo(0, 0);
			canvas.drawPath(path, paint);
		} else {
			// Angles use integer division and start at -90, the top. With startingProgress 0,
			// currentProgress 25 and totalProgress 100, the arc starts at -90 degrees and sweeps
			// 90 degrees clockwise.
			canvas.drawArc(arcBounds, (360 * startingProgress)
					/ totalProgress - 90, (360 * currentProgress)
					/ totalProgress,false, paint);
		}
	}

	public void setProgress(int progress, boolean animate) {
		if (animating) {
			return;
		}
		// Values above totalProgress are clamped to it; once the target has reached totalProgress,
		// later values are ignored until reset.
		if (targetProgress >= totalProgress || progress >= totalProgress) {
			targetProgress = totalProgress;
		} else {
			targetProgress = progress;
		}

		if (animate) {
			final ValueAnimator valueAnimator = ValueAnimator.ofInt(
					currentProgress, targetProgress);

			valueAnimator.setInterpolator(new DecelerateInterpolator());
			valueAnimator.setDuration(duration);
			valueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void onAnimationUpdate(
								ValueAnimator animation) {
							// A reset during the animation cancels it on the next frame, so the
							// animator cannot overwrite the zeroed counter.
							if (!resetRequested) {
								currentProgress = (Integer) animation.getAnimatedValue();
								invalidate();
							} else {
								valueAnimator.cancel();
							}
						}
					});
			valueAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					// Set when the animation starts, so setProgress calls made while it runs
					// return early.
					animating = true;
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					animating = false;
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					animating = false;
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
					animating = true;
				}
			});
			valueAnimator.start();
		} else {
			currentProgress = targetProgress;
			invalidate();
		}

		// Fires at once, even while an animation toward the total is still running. It fires again
		// on every later call while the target stays at the total, and it requires a listener to
		// have been set before this point.
		if (targetProgress == totalProgress) {
			listener.onComplete();
		}

	}

	public void setListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
		invalidate();
	}

	/**
	 * Takes a width in dp and converts it to pixels, as the constructor does.
	 */
	public void setProgressWith(int strokeWith) {
		strokeWidth = DensityUtils.dpToPx(strokeWith, context);
		paint.setStrokeWidth(1.f * strokeWidth);
		invalidate();
	}

}
