// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// A ring chart: slices in their data set's colours, clockwise from the top, around a hole (a
// percentage of the radius) that holds the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws only the slices, a plain white hole and the centre text. The entry-label and
 * transparent-circle settings are stored but never drawn, and no slice values are written, whereas
 * the library draws entry labels, value texts and a translucent ring around the hole by default.
 */
public class PieChart extends Chart {
    private PieData data;
    private boolean drawEntryLabels = true;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = Utils.convertDpToPixel(12f);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = Utils.convertDpToPixel(sizeDp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            drawNoData(canvas);
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            total += Math.max(0f, set.getEntries().get(i).getValue());
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        shapePaint.setStyle(Paint.Style.FILL);
        float angle = -90f;
        if (total > 0) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = Math.max(0f, set.getEntries().get(i).getValue()) / total * 360f * phaseY;
                shapePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, shapePaint);
                angle += sweep;
            }
        }
        shapePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, shapePaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(centerTextSize);
        textPaint.setColor(centerTextColor);
        canvas.drawText(centerText.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
