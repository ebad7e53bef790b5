/*
 * Draws a circular arc whose sweep is currentProgress as a share of totalProgress, starting at an
 * angle derived from startProgress. setProgress clamps the target, then either animates
 * currentProgress toward it with a ValueAnimator or sets it at once, and notifies the
 * CompletionListener when the target equals the total. While an animation runs, further
 * setProgress calls are ignored. reset zeroes the state and sets resetPending, which the next
 * onDraw consumes and which makes a running animator cancel itself on its next update.
 */
package com.sysavan.smartmark.common.widget.progressbutton;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.sysavan.smartmark.R;

import unnamed.DensityUtil2;

public class ProgressView extends View {

    public int strokeWidth;
    public int color;
    /**
     * The value actually drawn; during an animation it trails targetProgress.
     */
    public int currentProgress;
    public int targetProgress;
    public int animDuration;
    public Paint paint;
    public Path path;
    /**
     * Both hold the raw MeasureSpec ints from onMeasure, not pixel sizes; onDraw extracts the
     * size.
     */
    public int measuredWidth;
    public int measuredHeight;
    public final RectF bounds = new RectF();
    /**
     * Set by reset and cleared by the next onDraw. While it is true, animator updates cancel
     * instead of advancing.
     */
    public boolean resetPending;
    public CompletionListener listener;
    public int stepSize;
    public int startProgress;
    public int totalProgress;
    public Context context;
    /**
     * True from animation start until end or cancel, and makes setProgress return early.
     */
    public boolean animating;

    /**
     * Only the XML-inflation constructor exists. It reads the same ProgressButton styleable that
     * the button uses.
     */
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);

        color = a.getColor(R.styleable.ProgressButton_pb_circleColor, 0xff00ff00);
        // The attribute is read as an integer dp count, not as a dimension.
        strokeWidth = DensityUtil2.dp2px(a.getInt(R.styleable.ProgressButton_pb_circleWidth, 2), context);
        a.recycle();
        startProgress = 0;
        currentProgress = 0;
        targetProgress = 0;
        totalProgress = 100;

        animDuration = 150;
        // Layout preview in the editor shows 40 of 100.
        if (isInEditMode()) {
            currentProgress = 40;
            targetProgress = 40;
        }
        resetPending = false;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth * 1f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        path = new Path();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each edge is inset by strokeWidth. Because the size is taken from the spec minus the
        // stroke, an EXACTLY spec of 48 with a stroke of 4 gives bounds from 4 to 44.
        bounds.top = strokeWidth;
        bounds.bottom = MeasureSpec.getSize(measuredHeight - strokeWidth);
        bounds.left = strokeWidth;
        bounds.right = MeasureSpec.getSize(measuredWidth - strokeWidth);
        // The reset branch is checked first, so a pending reset draws only the lineTo path and no
        // arc, whatever the progress.
        if (resetPending) {
            resetPending = false;
            path.lineTo(0, 0);
            canvas.drawPath(path, paint);
        } else if (currentProgress >= totalProgress) {
            reset();
            resetPending = false;
        } else if (currentProgress == 0) {
            resetPending = false;
            path.lineTo(0, 0);
            canvas.drawPath(path, paint);
        } else {
            // Integer degrees, with -90 placing 0 at the top. With start 25, current 50 and total
            // 100, the arc starts at 0° and sweeps 180° clockwise; the sweep length is current
            // alone, not current minus start.
            canvas.drawArc(bounds, (startProgress * 360) / totalProgress - 90, (currentProgress * 360) / totalProgress, false, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = heightMeasureSpec;
        measuredWidth = widthMeasureSpec;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * Takes a dp count, converts it and redraws. The bounds pick up the new width on the next
     * draw.
     */
    public void setProgressWith(int progressWith) {
        this.strokeWidth = DensityUtil2.dp2px(progressWith, context);
        paint.setStrokeWidth(strokeWidth * 1f);
        invalidate();
    }

    /**
     * Also drops any start and total set through ProgressButton, returning them to 0 and 100.
     */
    public void reset() {
        if (paint != null) {
            resetPending = true;
            startProgress = 0;
            currentProgress = 0;
            targetProgress = 0;
            totalProgress = 100;
            invalidate();
        }
    }

    /**
     * Calls made during an animation (150 ms) are dropped, not queued. Once the target has reached
     * the total it stays there until reset: with total 100 and target 100, setProgress(30) keeps
     * 100 and notifies completion again.
     */
    public void setProgress(int progress, boolean reset) {
        if (animating) {
            return;
        }
        if (targetProgress >= totalProgress || progress >= totalProgress) {
            targetProgress = totalProgress;
        } else {
            targetProgress = progress;
        }

        if (reset) {
            // Animates from the value currently drawn, so the animation continues from the last
            // frame shown.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(currentProgress, targetProgress);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(animDuration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(11)
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // A reset requested mid-animation wins: the animator stops instead of
                    // overwriting the zeroed progress.
                    if (!resetPending) {
                        currentProgress = (Integer) valueAnimator.getAnimatedValue();
                        invalidate();
                    } else {
                        valueAnimator.cancel();
                    }
                }
            });

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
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
        // completion
        if (targetProgress == totalProgress) {
            listener.onComplete();
        }

    }

    public void setListener(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    public interface CompletionListener {
        void onComplete();
    }
}
