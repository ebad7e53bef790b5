// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// What all charts share: description, legend, touch switch and the grow-in animation (animateY
// raises the drawn values from 0 to full over the given time).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Holds what every chart shares, but draws neither description nor legend, which the library draws
 * by default, and setTouchEnabled only stores a flag that no code reads.
 */
public abstract class Chart extends View {
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean touchEnabled = true;
    protected float phaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected void drawNoData(Canvas canvas) {
        textPaint.setColor(0xFFF7BA54);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
