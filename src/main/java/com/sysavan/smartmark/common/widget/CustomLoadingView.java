/*
 * Loading animation that draws a blob at the view center, built from four cubic Bézier arcs, plus
 * a row of dots. reset sets the sizes in pixels from 20 dp and clears the animator list, and
 * onSizeChanged stores the view size used for centering. Each draw shapes the blob from phase
 * while animating, or from mProgress otherwise, then places the dots according to state and
 * offset. Apart from reset, nothing in this class changes animating, phase, mProgress, offset or
 * state.
 */
package com.sysavan.smartmark.common.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorUtil;

public class CustomLoadingView extends View {

    public List<Animator> animators;
    public int dotCount = 3;
    public int state = 0;
    public Paint paint;
    public float diameter;
    public float radius;
    public int gap;
    public float totalWidth;
    public int width, height;
    public float offset;
    public Path path;
    public boolean animating;
    public float phase;
    public float step;
    public float mProgress;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        initPaint();
        reset();
    }

    public final void reset() {
        // The list is reused on later resets, so references held to it stay valid.
        if (animators == null) {
            animators = new ArrayList<>();
        } else {
            animators.clear();
        }

        mProgress = 0;
        state = 0;
        dotCount = 3;
        animating = false;
        // At density 2 the diameter is 40 px, radius 20, gap 40 and step 80. totalWidth is (40 +
        // 40) × 3 + 20 = 260.
        diameter = dpToPx(getContext(), 20);
        radius = diameter / 2;
        gap = dpToPx(getContext(), 20);
        totalWidth = (gap + radius * 2) * dotCount + radius;
        // offset starts at totalWidth. In state 0 with a 400 px wide view, the first dot is then
        // at 200 − 260 = −60, and the dots fall at −60, 20 and 100.
        offset = totalWidth;
        phase = 0;
        // step is the distance between neighboring dot centers: one diameter plus the gap.
        step = radius * 2 + gap;
    }

    public final void initPaint() {
        // The null checks let initPaint run more than once without replacing the existing paint or
        // path.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ColorUtil.getColor(getContext(), R.color.accent));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        if (path == null) {
            path = new Path();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas, state);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is cached as ints, so width / 2 in the drawing code uses integer division; a
        // width of 401 gives 200.
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void drawDots(Canvas canvas, int state) {
        // The blob is drawn first, so the dots paint over it.
        drawWave(canvas, phase);
        switch (state) {
            case 3:
                // States 0 and 3 lay the dots rightward from width/2 − offset. States 1 and 2
                // mirror them leftward from width/2 + offset. Any other state draws only the blob.
                float div3Left = width / 2 - offset;
                float div3Top = height / 2;
                for (int i = 0; i < dotCount; i++) {
                    canvas.drawCircle(div3Left + step * i, div3Top, radius, paint);
                }
                break;
            case 1:
                float div1Left = width / 2 + offset;
                float div1Top = height / 2;
                for (int i = 0; i < dotCount; i++) {
                    canvas.drawCircle(div1Left - step * i, div1Top, radius, paint);
                }
                break;
            case 0:
                float div0Left = width / 2 - offset;
                float div0Top = height / 2;
                for (int i = 0; i < dotCount; i++) {
                    canvas.drawCircle(div0Left + step * i, div0Top, radius, paint);
                }
                break;
            case 2:
                float div2Left = width / 2 + offset;
                float div2Top = height / 2;
                for (int i = 0; i < dotCount; i++) {
                    canvas.drawCircle(div2Left - step * i, div2Top, radius, paint);
                }
                break;
        }
    }

    public final void drawWave(Canvas canvas, float phase) {
        // A known factor for approximating a quarter circle with a cubic Bézier. Here it is
        // applied to diameter, so at rest the blob is a near circle whose radius equals diameter.
        float q = diameter * 0.55191505f;
        // The points run clockwise from the top. Each arc uses two control points and ends at the
        // next of top, right, bottom and left.
        PathPoint p1 = new PathPoint(width / 2, height / 2 - diameter);
        PathPoint p2 = new PathPoint(width / 2 + q, height / 2 - diameter);
        PathPoint p3 = new PathPoint(width / 2 + diameter, height / 2 - q);

        PathPoint p4 = new PathPoint(width / 2 + diameter, height / 2);
        PathPoint p5 = new PathPoint(width / 2 + diameter, height / 2 + q);
        PathPoint p6 = new PathPoint(width / 2 + q, height / 2 + diameter);

        PathPoint p7 = new PathPoint(width / 2, height / 2 + diameter);
        PathPoint p8 = new PathPoint(width / 2 - q, height / 2 + diameter);
        PathPoint p9 = new PathPoint(width / 2 - diameter, height / 2 + q);

        PathPoint p10 = new PathPoint(width / 2 - diameter, height / 2);
        PathPoint p11 = new PathPoint(width / 2 - diameter, height / 2 - q);
        PathPoint p12 = new PathPoint(width / 2 - q, height / 2 - diameter);

        // While animating, the top and bottom are pulled in by 5 px. A positive phase pushes the
        // right side out by phase and the left side out by 2. Otherwise the right side moves out
        // by 2 and the left side shifts by phase, which moves it outward when phase is negative.
        if (animating) {
            if (phase > 0) {
                p1.y += 5;
                p2.y = p1.y;

                p3.x += phase;
                p4.x = p3.x;
                p5.x = p3.x;

                p6.y -= 5;
                p7.y = p6.y;
                p8.y = p6.y;

                p9.x -= 2;
                p10.x = p9.x;
                p11.x = p9.x;

                p12.y = p1.y;
            } else {
                p1.y += 5;
                p2.y = p1.y;

                p3.x += 2;
                p4.x = p3.x;
                p5.x = p3.x;

                p6.y -= 5;
                p7.y = p6.y;
                p8.y = p6.y;

                p9.x += phase;
                p10.x = p9.x;
                p11.x = p9.x;

                p12.y = p1.y;
            }
        } else {
            // When not animating, the top and bottom points shift by mProgress. The side facing
            // the motion moves by the full amount and the other side by a fraction, so the blob
            // leans that way. mProgress 30 moves the right side 30 and the left side 5; −30 moves
            // the left side −30 and the right side −6.
            p1.x += mProgress;
            p7.x += mProgress;
            if (mProgress > 0) {
                p2.x += mProgress;
                p3.x += mProgress;
                p4.x += mProgress;
                p5.x += mProgress;
                p6.x += mProgress;
                p8.x += mProgress / 6;
                p9.x += mProgress / 6;
                p10.x += mProgress / 6;
                p11.x += mProgress / 6;
                p12.x += mProgress / 6;
            } else {
                p2.x += mProgress / 5;
                p3.x += mProgress / 5;
                p4.x += mProgress / 5;
                p5.x += mProgress / 5;
                p6.x += mProgress / 5;
                p8.x += mProgress;
                p9.x += mProgress;
                p10.x += mProgress;
                p11.x += mProgress;
                p12.x += mProgress;
            }
        }

        // The path is reused across frames, and reset clears the previous outline.
        path.reset();
        path.moveTo(p1.x, p1.y);
        path.cubicTo(p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);
        path.cubicTo(p5.x, p5.y, p6.x, p6.y, p7.x, p7.y);
        path.cubicTo(p8.x, p8.y, p9.x, p9.y, p10.x, p10.y);
        path.cubicTo(p11.x, p11.y, p12.x, p2.y, p1.x, p1.y);
        canvas.drawPath(path, paint);

    }

    /**
     * Mutable point, so drawWave can shift coordinates in place before building the path.
     */
    public class PathPoint {
        public float x;
        public float y;

        public PathPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public final int dpToPx(Context context, float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 2.625 is
        // 52.5 + 0.5 = 53.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
