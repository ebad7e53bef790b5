/*
 * Draws a square progress indicator whose outline grows clockwise with a 0–100 value, together
 * with a small inner outline and horizontal line rows that fill in as the value rises. onMeasure
 * sets the square's side to the smaller measured dimension. onDraw chooses the border side,
 * inner-outline side and number of rows from progress, and each side draws all earlier sides at
 * full length first. A repeating ValueAnimator sweeps animatedFraction from 0 to 1 in 1200 ms and
 * maps it to stage 1–4. updateWaveOffsets turns the stage into shifts for the rows and, at
 * progress 100, positions the inner square and its two lines of text.
 */
package com.sysavan.smartmark.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sysavan.smartmark.R;

public class NewsProgressBar extends View{
    /**
     * Corner-arc bounds, reused across draws and filled in only when a side reaches its corner.
     */
    RectF arcTopRect = new RectF();
    RectF arcRightRect = new RectF();
    RectF arcBottomRect = new RectF();
    RectF arcLeftRect = new RectF();
    /**
     * Inner-square bounds, recomputed only by updateWaveOffsets when progress is 100; the
     * inner-outline lines read it at every progress.
     */
    RectF textRect = new RectF();
    RectF progressRect = new RectF();
    private Paint textPaint;
    private Paint strokePaint;
    private ValueAnimator animator;
    private boolean resumeAnimationOnAttach = false;

    /**
     * The offset pair moves the inner square and its text. The shift pair moves the line rows and
     * has the same X but the opposite Y sign.
     */
    float waveOffsetX = 0;
    float waveOffsetY = 0;
    float waveShiftX = 0;
    float waveShiftY = 0;

    /**
     * Current animator value in [0, 1]; stopAnimation resets it to 0.
     */
    float animatedFraction = 0;

    /**
     * Side of the drawn square: the smaller of the measured width and height.
     */
    private float viewSize = 0;
    private float padding = 0;
    private float textMargin = 1;

    private float textSizeDp = 7;
    private float strokeWidth = 0;
    /**
     * Read from index 0 of the NewsProgressBar styleable, defaulting to white; used for the
     * border, inner outline, rows and text.
     */
    private final int color;
    private int progress = 100;
    /**
     * Quarter of the animation cycle, 1–4, chosen in the update listener.
     */
    private int stage = 1;

    public NewsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewsProgressBar);
        // Index 0 is the first attribute declared in R.styleable.NewsProgressBar.
        color = a.getColor(0, Color.WHITE);
        a.recycle();

        initPaints();
    }

    public NewsProgressBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public NewsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setValue(int value) {
        // Setting a value ends any running animation first, which also resets stage and
        // animatedFraction.
        stopAnimation();

        // Values above 100 are stored as 100. Values below 5 are stored as given and raised to 5
        // by onDraw.
        if (value <= 100) {
            progress = value;
            postInvalidate();
            if (progress == 100) {

            }
        }else {
            progress = 100;
            postInvalidate();
        }
    }

    private void initPaints() {
        // strokeWidth (3 dp) serves as an inset from the border and as the side of each corner-arc
        // square, not as line thickness.
        strokeWidth = dpToPx(3);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true); 
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);

        textPaint = new Paint();
        textPaint.setAntiAlias(true); 
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(textSizeDp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Every line is drawn 1 dp thick. The paint is reset here because updateWaveOffsets may
        // have switched it to a translucent fill.
        strokePaint.setStrokeWidth(dpToPx(1));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);

        progressRect.top = padding;
        progressRect.left = padding;
        progressRect.right = viewSize - padding;
        progressRect.bottom = viewSize - padding;

        // Runs before the border and rows so they use this frame's shift; at progress 100 it also
        // draws the text.
        updateWaveOffsets(canvas, stage);

        // Each quarter of progress maps to one side, clockwise from the top. For example, 60 falls
        // in 50–75 and draws the full top and right sides plus part of the bottom. Values under 5
        // are raised to 5 and written back to the field.
        if(progress <= 25) {
            progress = progress > 5 ? progress :5;
            drawTopProgress(canvas, progress);
            drawTextTopLine(canvas, progress);
        }else if(progress > 25 && progress <= 50) {
            drawRightProgress(canvas, progress);
            drawTextRightLine(canvas, progress);
        }else if(progress > 50 && progress <= 75) {
            drawBottomProgress(canvas, progress);
            drawTextBottomLine(canvas, progress);
        }else if(progress > 75) {
            progress =  progress <= 100 ? progress :100;
            drawLeftProgress(canvas, progress);
            drawTextLeftLine(canvas, progress);
        }

        // Each of the first five rows takes 16 units, and the last takes the remaining 20. For
        // example, 40 gives three rows: two full rows plus a third at (40 − 32)/16 = half length.
        if(progress <= 16) {
            drawWaves(canvas, 1, progress);
        } else if(progress > 16 && progress <= 32) {
            drawWaves(canvas, 2, progress);
        }else if(progress > 32 && progress <= 48) {
            drawWaves(canvas, 3, progress);
        }else if(progress > 48 && progress <= 64) {
            drawWaves(canvas, 4, progress);
        }else if(progress > 64 && progress <= 80) {
            drawWaves(canvas, 5, progress);
        }else if(progress > 80) {
            drawWaves(canvas, 6, progress);
        }

        canvas.restore();
    }
    /**
     * Top border clockwise
     * @param canvas
     * @param progress
     */
    private void drawTopProgress(Canvas canvas, int progress) {
        // Units 0–20 draw the straight top edge and units 20–25 the corner. For example, with a
        // 100 px width, 10 ends the line at 100 × 10/20 − strokeWidth = 50 − strokeWidth.
        if (progress <= 20) {
            canvas.drawLine(progressRect.left + strokeWidth, progressRect.top,
                    (progressRect.width() * progress / 20) - strokeWidth, progressRect.top, strokePaint);
        } else {
            canvas.drawLine(progressRect.left + strokeWidth, progressRect.top,
                    progressRect.right - strokeWidth, progressRect.top, strokePaint);
            
            arcTopRect.top = padding;
            arcTopRect.left = (viewSize - padding) - (strokeWidth * 2);
            arcTopRect.bottom = padding + (strokeWidth * 2);
            arcTopRect.right = viewSize - padding;

            // At 18° per unit, the 5 corner units add up to 90°. The sweep starts at −90°
            // (straight up) in the top-right 2·strokeWidth square.
            canvas.drawArc(arcTopRect, -90, 18 * (progress - 20), false, strokePaint);
        }
    }

    /**
     * Right border clockwise
     * @param canvas
     * @param progress
     */
    private void drawRightProgress(Canvas canvas, int progress) {
        // The top side and its corner are drawn complete before the right side grows downward.
        drawTopProgress(canvas, 25);
        if (progress <= 45) {
            canvas.drawLine(progressRect.right, progressRect.top + strokeWidth,
                    progressRect.right, (progressRect.height() * (progress - 25) / 20), strokePaint);
        } else {
            canvas.drawLine(progressRect.right, progressRect.top + strokeWidth,
                    progressRect.right, progressRect.bottom - strokeWidth, strokePaint);

            arcRightRect.top = (viewSize - padding) - (strokeWidth * 2);
            arcRightRect.left = (viewSize - padding) - (strokeWidth * 2);;
            arcRightRect.bottom = viewSize - padding;
            arcRightRect.right = viewSize - padding;

            // The bottom-right corner starts at 0° and sweeps clockwise toward the bottom edge.
            canvas.drawArc(arcRightRect, 0, 18 * (progress - 45), false, strokePaint);
        }
    }

    /**
     * Bottom border clockwise
     * @param canvas
     * @param progress
     */
    private void drawBottomProgress(Canvas canvas, int progress) {
        drawRightProgress(canvas, 50);
        if (progress <= 70) {
            // The end x shrinks from the right edge toward the left by width × (progress − 50)/20,
            // so the bottom edge grows right to left.
            canvas.drawLine(progressRect.right - strokeWidth, progressRect.bottom,
                    progressRect.left + progressRect.width() - (progressRect.width() * (progress - 50) / 20), progressRect.bottom, strokePaint);
        } else {
            canvas.drawLine(progressRect.right - strokeWidth, progressRect.bottom,
                    progressRect.left + strokeWidth, progressRect.bottom, strokePaint);

            arcBottomRect.top = (viewSize - padding) - (strokeWidth * 2);
            arcBottomRect.left = padding;
            arcBottomRect.bottom = viewSize - padding;
            arcBottomRect.right = padding + (strokeWidth * 2);

            // The bottom-left corner starts at 90°; 75 gives a full 90° sweep.
            canvas.drawArc(arcBottomRect, 90, 18 * (progress - 70), false, strokePaint);
        }
    }

    /**
     * Left border clockwise
     * @param canvas
     * @param progress
     */
    private void drawLeftProgress(Canvas canvas, int progress) {
        drawBottomProgress(canvas, 75);
        if (progress <= 95) {
            // The end y moves up from the bottom by height × (progress − 75)/20, so the left edge
            // grows bottom to top.
            canvas.drawLine(progressRect.left, progressRect.bottom - strokeWidth,
                    progressRect.left, progressRect.top + progressRect.height() - (progressRect.height() * (progress - 75) / 20), strokePaint);
        } else {
            canvas.drawLine(progressRect.left, progressRect.bottom -  strokeWidth,
                    progressRect.left, progressRect.top + strokeWidth, strokePaint);

            arcLeftRect.top = padding;
            arcLeftRect.left = padding;
            arcLeftRect.bottom = padding + (strokeWidth * 2);
            arcLeftRect.right = padding + (strokeWidth * 2);

            // The top-left corner starts at 180°, so 100 closes the outline back at the top edge.
            canvas.drawArc(arcLeftRect, 180, 18 * (progress - 95), false, strokePaint);
        }
    }

    /**
     * Top border text
     * @param canvas
     * @param progress
     */
    private void drawTextTopLine(Canvas canvas, int progress) {
        // The inner outline uses 25 units per side with no corner arcs. For example, 10 traces
        // 10/25 of the top edge, left to right.
        canvas.drawLine(textRect.left, textRect.top, textRect.left+ textRect.width() * progress / 25,
                textRect.top, strokePaint);
    }

    /**
     * Right border text
     * @param canvas
     * @param progress
     */
    private void drawTextRightLine(Canvas canvas, int progress) {
        drawTextTopLine(canvas, 25);
        // The right edge grows downward after the full top edge.
        canvas.drawLine(textRect.right, textRect.top,
                textRect.right, textRect.top + (textRect.height() * (progress - 25) / 25), strokePaint);
    }

    /**
     * Bottom border text
     * @param canvas
     * @param progress
     */
    private void drawTextBottomLine(Canvas canvas, int progress) {
        drawTextRightLine(canvas, 50);
        // The bottom edge grows from the right corner leftward.
        canvas.drawLine(textRect.right, textRect.bottom,
                textRect.left + textRect.width() - textRect.width() * (progress - 50) / 25, textRect.bottom, strokePaint);
    }

    /**
     * Left border text
     * @param canvas
     * @param progress
     */
    private void drawTextLeftLine(Canvas canvas, int progress) {
        drawTextBottomLine(canvas, 75);
        // The left edge grows upward from the bottom corner, which closes the inner outline at
        // 100.
        canvas.drawLine(textRect.left, textRect.bottom,
                textRect.left, textRect.top + textRect.height() - textRect.height() * (progress -75) / 25, strokePaint);
    }

    /**
     * Update the offsets from the start at each wave base point 
     * @param canvas
     * @param stage
     */
    private void updateWaveOffsets(Canvas canvas, int stage) {
        // With span = viewSize/2 − strokeWidth, the offset travels the square clockwise over four
        // quarters: X rises 0→span, then Y rises 0→span, then X falls, then Y falls. For example,
        // with viewSize 200 and strokeWidth 6, fraction 0.125 gives X = 94 × 0.125/0.25 = 47.
        if (stage == 1) {
            waveOffsetX = 0 + ((viewSize / 2 - strokeWidth) *
                    animatedFraction / 0.25f);
            waveOffsetY = 0;

            waveShiftX = 0 + ((viewSize / 2 - strokeWidth) *
                    animatedFraction / 0.25f);
            waveShiftY = 0;

        } else if (stage == 2) {
            waveOffsetX = viewSize / 2 - strokeWidth;
            // The offset's Y grows while the shift's Y becomes more negative. The rows in
            // drawWaveSegmentA subtract waveShiftY, so both move down together.
            waveOffsetY = 0 + (
                    (viewSize / 2 - strokeWidth) / 0.25f)
                    * (animatedFraction - 0.25f);

            waveShiftX = viewSize / 2 - strokeWidth;
            waveShiftY = 0 + (
                    (- viewSize / 2 + strokeWidth) / 0.25f)
                    * (animatedFraction - 0.25f);

        } else if (stage == 3) {
            waveOffsetX = viewSize / 2 - strokeWidth - (
                    (viewSize / 2 - strokeWidth) / 0.25f) * (animatedFraction - 0.5f);
            waveOffsetY = viewSize / 2 - strokeWidth;

            waveShiftX = viewSize / 2 - strokeWidth - (
                    (viewSize / 2 - strokeWidth) / 0.25f) * (animatedFraction - 0.5f);
            waveShiftY = - viewSize / 2 + strokeWidth;
        } else if (stage == 4) {
            waveOffsetX = 0;
            waveOffsetY = viewSize / 2 - strokeWidth - (
                    (viewSize / 2 - strokeWidth) / 0.25f) * (animatedFraction - 0.75f);

            waveShiftX = 0;
            // Undoes the stage-3 shift linearly, so the shift's Y climbs from −span back to 0 at
            // fraction 1.
            waveShiftY = - viewSize / 2 + strokeWidth - (
                    ((- viewSize / 2 + strokeWidth) / 0.25f) * (animatedFraction - 0.75f));
        }
        // The inner square is positioned and labelled only at full progress; below 100 it keeps
        // its previous bounds.
        if(progress == 100) {
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(Color.argb(100, 255, 255, 255));

            textRect.top = padding + strokeWidth + waveOffsetY;
            textRect.left = padding + strokeWidth + waveOffsetX;
            textRect.bottom = viewSize / 2 - padding + waveOffsetY;
            textRect.right = viewSize / 2 - padding + waveOffsetX;

            canvas.drawText("蓝鲸", textRect.left + dpToPx(textMargin), textRect.top + textPaint.getTextSize(), textPaint);
            canvas.drawText("评阅", textRect.left + dpToPx(textMargin), textRect.top + textPaint.getTextSize() * 2, textPaint);
        }

        // Restores stroke style and the configured color so later border and row lines are not
        // drawn as a translucent fill.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
    }

    /**
     * Wave segment
     * @param canvas 
     * @param waveRectWidth
     * @param waveTimes
     * @param index corresponding longitudinal block
     */
    private void drawWaveSegmentA(Canvas canvas, float waveRectWidth, int waveTimes, int index) {
        // Rows 1–3 start at the view's horizontal centre and are spaced one third of the inner
        // square's height apart. Both coordinates subtract the shift, so the rows move opposite to
        // the offset in X. One unit is 1/16 of waveRectWidth.
        canvas.drawLine((viewSize / 2 + padding + (strokeWidth / 2) - waveShiftX ),
                (padding + strokeWidth + strokeWidth - waveShiftY) + (index - 1) * (textRect.height() / 3),
                viewSize / 2 + padding + (strokeWidth / 2) - waveShiftX + (waveRectWidth / 16 * waveTimes),
                (padding + strokeWidth + strokeWidth - waveShiftY) + (index - 1) * (textRect.height() / 3), strokePaint);
    }

    /**
     * Wave segment
     * @param canvas
     * @param waveRectWidth
     * @param waveTimes
     * @param index
     */
    private void drawWaveSegmentB(Canvas canvas, float waveRectWidth, int waveTimes, int index) {
        // Rows 4–6 start at the left inset, below the vertical centre. Index 4 sits at viewSize/2
        // and each further index adds a third of the inner square's height. One unit is 1/16 of
        // waveSegmentWidth.
        canvas.drawLine(padding + strokeWidth,
                padding + strokeWidth + (index - 4) * (textRect.height() / 3) + viewSize / 2 + waveShiftY,
                padding + strokeWidth + (waveRectWidth / 16 * waveTimes),
                padding + strokeWidth + (index - 4) * (textRect.height() / 3) + viewSize / 2 + waveShiftY, strokePaint);
    }

    /**
     * Here stage is the number of rows chosen from progress in onDraw, not the animation stage.
     */
    private void drawWaves(Canvas canvas, int stage, int progress) {
        // The waveShiftX terms cancel, leaving viewSize/2 − 2·padding − 1.5·strokeWidth: the width
        // from the centre start to the right inset.
        float waveRectWidth = viewSize - padding - strokeWidth - waveShiftX - (viewSize / 2 + padding + (strokeWidth / 2) - waveShiftX);
        // The full inner width between the left and right insets, used by rows 4–6.
        float waveSegmentWidth = viewSize - padding - strokeWidth - (padding + strokeWidth);
        
        if(stage == 1) {
            drawWaveSegmentA(canvas, waveRectWidth, progress, 1);
        } else if(stage == 2) {
            drawWaveSegmentA(canvas, waveRectWidth, 16, 1);
            // Each earlier row is drawn at its full 16 units, and the current row gets the units
            // left over after 16 per row.
            drawWaveSegmentA(canvas, waveRectWidth, progress - 16, 2);
        } else if(stage == 3) {
            drawWaveSegmentA(canvas, waveRectWidth, 16, 1);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 2);
            drawWaveSegmentA(canvas, waveRectWidth, progress - 32, 3);
        } else if(stage == 4) {
            drawWaveSegmentA(canvas, waveRectWidth, 16, 1);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 2);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 3);
            drawWaveSegmentB(canvas, waveSegmentWidth, progress - 48, 4);
        } else if(stage == 5) {
            drawWaveSegmentA(canvas, waveRectWidth, 16, 1);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 2);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 3);
            drawWaveSegmentB(canvas, waveSegmentWidth, 16, 4);
            drawWaveSegmentB(canvas, waveSegmentWidth, progress - 64, 5);
        } else if(stage == 6) {
            drawWaveSegmentA(canvas, waveRectWidth, 16, 1);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 2);
            drawWaveSegmentA(canvas, waveRectWidth, 16, 3);
            drawWaveSegmentB(canvas, waveSegmentWidth, 16, 4);
            drawWaveSegmentB(canvas, waveSegmentWidth, 16, 5);
            // The sixth row reuses the drawWaveSegmentB placement with index 6 (6 − 4 = 2 row
            // steps). It uses 20 units, so 100 spans the whole inner width.
            canvas.drawLine(padding + strokeWidth, padding + strokeWidth + (3 - 1) * (textRect.height() / 3) + viewSize / 2 + waveShiftY,
                    (padding + strokeWidth) + (waveSegmentWidth / 20 * (progress - 80)),
                    padding + strokeWidth + (3 - 1) * (textRect.height() / 3) + viewSize / 2 + waveShiftY, strokePaint);
        }
    }

    public int dpToPx (float dps) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, density 1.5 and 7
        // dp give 10.5 + 0.5 = 11.
        return (int) (getContext().getResources().getDisplayMetrics().density * dps + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > getMeasuredHeight()) {
            viewSize = getMeasuredHeight();
        }else {
            viewSize = getMeasuredWidth();
        }
        // padding is 1 dp and is recomputed on each measure, together with viewSize.
        padding = dpToPx(1);

    }

    public void startAnimation() {
        stopAnimation();
        // A 0→1 sweep over 1200 ms gives 300 ms per stage.
        createAnimator(0, 1, 1200);
    }

    public void stopAnimation() {
        resumeAnimationOnAttach = false;
        // Acts only while the animator is running. Setting the repeat count to 0 before cancel/end
        // keeps end() from restarting an infinite loop, and stage and fraction go back to their
        // rest values.
        if (isAnimating()) {
            clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            animatedFraction = 0;
            stage = 1;
            animator = null;
            invalidate();
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before stopAnimation, which clears both the animator and
        // resumeAnimationOnAttach.
        boolean wasAnimating = isAnimating();
        stopAnimation();
        resumeAnimationOnAttach = wasAnimating;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the view was animating when it detached; the animation restarts from
        // fraction 0.
        if (resumeAnimationOnAttach) {
            startAnimation();
        }
    }

    private ValueAnimator createAnimator(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                // The ranges are open at the bottom, so a value of exactly 0 at the start of each
                // repeat keeps the previous stage. For example, 0.3 selects stage 2.
                if (animatedFraction > 0 && animatedFraction <= 0.25f) {
                    stage = 1;
                } else if (animatedFraction > 0.25f && animatedFraction <= 0.5f) {
                    stage = 2;
                } else if (animatedFraction > 0.5f && animatedFraction <= 0.75f) {
                    stage = 3;
                } else if (animatedFraction > 0.75f && animatedFraction <= 1f) {
                    stage = 4;
                }
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        // The animator was just created, so it is not yet running and starts here.
        if (!animator.isRunning()) {
            animator.start();
        }

        return animator;
    }

}
