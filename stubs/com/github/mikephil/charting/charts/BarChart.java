// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// A bar chart: one bar (or stack of segments) per entry, the x axis with a label per bar, two value
// axes (left and right) with labels, grid lines and axis lines as each is set up, and each bar's
// value text from its data set's formatter. HorizontalBarChart lays the same out sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws the whole chart in one onDraw pass from the fields set here, with no touch handling, so
 * the pinch-zoom, drag and full-bar highlight flags are only stored, whereas the library uses them
 * when handling gestures and highlights.
 */
public class BarChart extends Chart {
    private static final ValueFormatter DEFAULT_VALUE_FORMATTER = new ValueFormatter() {
    };

    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private BarData data;
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** True for HorizontalBarChart: categories down the left side, values along the width. */
    protected boolean isHorizontal() {
        return false;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /**
     * Always spaces exactly getLabelCount values evenly from range[0] to range[1], whether or not
     * force was set; the library does this only when forced, and otherwise picks rounded steps.
     */
    private float[] labelValues(AxisBase axis, float[] range) {
        int count = axis.getLabelCount();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = range[0] + (range[1] - range[0]) * i / (count - 1);
        }
        return values;
    }

    private float widestLabel(AxisBase axis, float[] values) {
        textPaint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (float v : values) {
            widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        boolean horizontal = isHorizontal();
        int count = data.getEntryCount();
        float gap = Utils.convertDpToPixel(5f);
        float valueText = data.getDataSets().get(0).getValueTextSize();
        // Both value ranges come from the largest y of all sets, and drawBars uses only the left
        // range, whereas the library scales each data set against the axis it depends on.
        float[] leftRange = axisLeft.getRange(data.getYMax());
        float[] rightRange = axisRight.getRange(data.getYMax());
        float[] leftLabels = labelValues(axisLeft, leftRange);
        float[] rightLabels = labelValues(axisRight, rightRange);
        String[] categories = new String[count];
        float widestCategory = 0f;
        textPaint.setTextSize(xAxis.getTextSize());
        for (int i = 0; i < count; i++) {
            categories[i] = xAxis.getFormattedLabel(i);
            widestCategory = Math.max(widestCategory, textPaint.measureText(categories[i]));
        }

        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + gap, getPaddingTop() + gap,
                getWidth() - getPaddingRight() - gap, getHeight() - getPaddingBottom() - gap);
        if (horizontal) {
            if (showsLabels(xAxis)) content.left += widestCategory + gap;
            if (showsLabels(axisLeft)) content.top += axisLeft.getTextSize() + gap;
            if (showsLabels(axisRight)) content.bottom -= axisRight.getTextSize() + gap;
            content.right -= textPaint.measureText("000/000") * valueText / xAxis.getTextSize();
        } else {
            if (showsLabels(axisLeft)) content.left += widestLabel(axisLeft, leftLabels) + gap;
            if (showsLabels(axisRight)) content.right -= widestLabel(axisRight, rightLabels) + gap;
            if (showsLabels(xAxis)) content.bottom -= xAxis.getTextSize() + gap;
            content.top += valueText + gap;
        }

        drawGrid(canvas, axisLeft, leftRange, leftLabels, content, horizontal);
        drawGrid(canvas, axisRight, rightRange, rightLabels, content, horizontal);
        drawBars(canvas, leftRange, content, horizontal, count);
        drawAxisLines(canvas, content, horizontal);
        drawAxisLabels(canvas, axisLeft, leftRange, leftLabels, content, horizontal, gap);
        drawAxisLabels(canvas, axisRight, rightRange, rightLabels, content, horizontal, gap);
        // The x labels always sit below the bars (left of them when horizontal), whatever
        // setPosition says; the library places them by that position, which defaults to TOP.
        if (showsLabels(xAxis)) {
            textPaint.setTextSize(xAxis.getTextSize());
            textPaint.setColor(xAxis.getTextColor());
            for (int i = 0; i < count; i++) {
                float center = categoryCenter(i, count, content, horizontal);
                if (horizontal) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(categories[i], content.left - gap, center + xAxis.getTextSize() / 3f, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(categories[i], center, content.bottom + gap + xAxis.getTextSize(), textPaint);
                }
            }
        }
    }

    private float categoryCenter(int index, int count, RectF content, boolean horizontal) {
        return horizontal ? content.top + (index + 0.5f) * content.height() / count
                : content.left + (index + 0.5f) * content.width() / count;
    }

    private float valuePosition(float value, float[] range, RectF content, boolean horizontal) {
        float fraction = (value - range[0]) / (range[1] - range[0]);
        return horizontal ? content.left + fraction * content.width() : content.bottom - fraction * content.height();
    }

    private void drawGrid(Canvas canvas, AxisBase axis, float[] range, float[] labels, RectF content, boolean horizontal) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setColor(axis.getGridColor());
        shapePaint.setStrokeWidth(Utils.convertDpToPixel(axis.getGridLineWidth()));
        for (float v : labels) {
            float p = valuePosition(v, range, content, horizontal);
            if (horizontal) {
                canvas.drawLine(p, content.top, p, content.bottom, shapePaint);
            } else {
                canvas.drawLine(content.left, p, content.right, p, shapePaint);
            }
        }
    }

    private void drawBars(Canvas canvas, float[] range, RectF content, boolean horizontal, int count) {
        float slot = (horizontal ? content.height() : content.width()) / count;
        // A bar width above 1 is capped to one full slot, unlike the library, which draws the
        // width as set even when bars overlap.
        float half = Math.min(data.getBarWidth(), 1f) * slot / 2f;
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : DEFAULT_VALUE_FORMATTER;
            int textIndex = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                // The entry's x is cut to an int and used as a slot index among getEntryCount
                // slots, so bars sit evenly by index; the library lays the x axis out from the
                // entries' x values themselves.
                float center = categoryCenter((int) entry.getX(), count, content, horizontal);
                float[] segments = entry.isStacked() ? entry.getYVals() : new float[]{entry.getY()};
                float start = range[0];
                for (int k = 0; k < segments.length; k++) {
                    float end = start + segments[k] * phaseY;
                    float from = valuePosition(Math.max(start, range[0]), range, content, horizontal);
                    float to = valuePosition(Math.min(end, range[1]), range, content, horizontal);
                    RectF bar = horizontal ? new RectF(from, center - half, to, center + half)
                            : new RectF(center - half, to, center + half, from);
                    shapePaint.setStyle(Paint.Style.FILL);
                    shapePaint.setColor(set.getColor(entry.isStacked() ? k : i));
                    canvas.drawRect(bar, shapePaint);
                    if (set.getBarBorderWidth() > 0) {
                        shapePaint.setStyle(Paint.Style.STROKE);
                        shapePaint.setColor(set.getBarBorderColor());
                        shapePaint.setStrokeWidth(Utils.convertDpToPixel(set.getBarBorderWidth()));
                        canvas.drawRect(bar, shapePaint);
                    }
                    if (set.isDrawValuesEnabled()) {
                        String text = formatter.getFormattedValue(segments[k], entry, s, viewPortHandler);
                        if (text != null && !text.isEmpty()) {
                            textPaint.setTextSize(set.getValueTextSize());
                            textPaint.setColor(set.getValueTextColor(textIndex));
                            if (horizontal) {
                                textPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(text, to + Utils.convertDpToPixel(4f), center + set.getValueTextSize() / 3f, textPaint);
                            } else {
                                textPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText(text, center, to - Utils.convertDpToPixel(4f), textPaint);
                            }
                        }
                    }
                    textIndex++;
                    start = end;
                }
            }
        }
    }

    private void drawAxisLines(Canvas canvas, RectF content, boolean horizontal) {
        shapePaint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            shapePaint.setColor(xAxis.getAxisLineColor());
            shapePaint.setStrokeWidth(Utils.convertDpToPixel(xAxis.getAxisLineWidth()));
            if (horizontal) {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, shapePaint);
            } else {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, shapePaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) {
                continue;
            }
            shapePaint.setColor(axis.getAxisLineColor());
            shapePaint.setStrokeWidth(Utils.convertDpToPixel(axis.getAxisLineWidth()));
            boolean left = axis == axisLeft;
            if (horizontal) {
                float y = left ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, shapePaint);
            } else {
                float x = left ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, shapePaint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, YAxis axis, float[] range, float[] labels, RectF content, boolean horizontal, float gap) {
        if (!showsLabels(axis)) {
            return;
        }
        textPaint.setTextSize(axis.getTextSize());
        textPaint.setColor(axis.getTextColor());
        boolean left = axis == axisLeft;
        for (float v : labels) {
            String text = axis.getFormattedLabel(v);
            float p = valuePosition(v, range, content, horizontal);
            if (horizontal) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? content.top - gap : content.bottom + gap + axis.getTextSize();
                canvas.drawText(text, p, y, textPaint);
            } else {
                textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? content.left - gap : content.right + gap;
                canvas.drawText(text, x, p + axis.getTextSize() / 3f, textPaint);
            }
        }
    }
}
