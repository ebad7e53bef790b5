/*
 * Builds a static horizontal stacked bar chart in which each StackedChartItem becomes one bar of
 * two segments, labeled "first/total". Construction reads styled attributes, inflates the layout,
 * then switches off interaction and configures the axes. setChartData grows the chart height past
 * four items, adds a small amount to each second segment, sets one shared maximum on both value
 * axes, and installs formatters that shorten category labels and print a value only on the second
 * segment. Every bar takes its colors from the first item.
 */
package jaygoo.com.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ColorUtil;
import com.sysavan.smartmark.R;
import unnamed.StackedChartItem;

/**
 * 考试条形图
 */
public class ExamHorizontalBarChart extends LinearLayout {
    public HorizontalBarChart horizontalBarChart;
    public int xLabelTextSize;
    public int xLabelTextColor;
    public int yLabelTextSize;
    public int yLabelTextColor;
    public int valueTextSize;
    public int gridLineColor;
    public int yAxisCount;

    public ExamHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ExamHorizontalBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExamBarHorizontalChart);
        xLabelTextSize = typedArray.getInt(R.styleable.ExamBarHorizontalChart_ec_x_label_text_size, 11);
        xLabelTextColor = typedArray.getColor(R.styleable.ExamBarHorizontalChart_ec_x_label_text_color, resolveColor(R.color.chartColorGrayText));
        yLabelTextSize = typedArray.getInt(R.styleable.ExamBarHorizontalChart_ec_y_label_text_size, 11);
        yLabelTextColor = typedArray.getColor(R.styleable.ExamBarHorizontalChart_ec_y_label_text_color, resolveColor(R.color.chartColorGrayText));
        valueTextSize = typedArray.getInt(R.styleable.ExamBarHorizontalChart_ec_value_text_size, 11);
        gridLineColor = typedArray.getColor(R.styleable.ExamBarHorizontalChart_ec_grid_line_color, resolveColor(R.color.chartColorGrayLine));
        yAxisCount = typedArray.getInt(R.styleable.ExamBarHorizontalChart_ec_y_axis_count, 6);
        typedArray.recycle();
        // The layout must be inflated before findViewById; setupChart and setupAxes then read the
        // chart view and the fields loaded above.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exam_horziontal_bar_chart, this);
        horizontalBarChart = findViewById(R.id.exam_bar_chart);
        setupChart();
        setupAxes();
    }

    public final int resolveColor(int colorRes) {
        return ColorUtil.getColor(getContext(), colorRes);
    }

    /**
     * The category axis gets a visible line and labels but no grid. The right value axis carries
     * the visible value labels and line, while the left one has no labels but shares the 0 minimum
     * and forced label count, so the two scales match.
     */
    public final void setupAxes() {
        XAxis xAxis = horizontalBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1.f);
        xAxis.setAxisLineColor(gridLineColor);
        xAxis.setTextSize(xLabelTextSize);
        xAxis.setTextColor(xLabelTextColor);

        horizontalBarChart.getAxisRight().setDrawGridLines(false);
        horizontalBarChart.getAxisRight().setDrawAxisLine(true);
        horizontalBarChart.getAxisRight().setAxisLineWidth(1.f);
        horizontalBarChart.getAxisRight().setAxisLineColor(gridLineColor);
        horizontalBarChart.getAxisRight().setAxisMinimum(0f);
        horizontalBarChart.getAxisRight().setLabelCount(yAxisCount, true);
        horizontalBarChart.getAxisRight().setTextColor(yLabelTextColor);
        horizontalBarChart.getAxisRight().setTextSize(yLabelTextSize);

        horizontalBarChart.getAxisLeft().setDrawGridLines(false);
        horizontalBarChart.getAxisLeft().setDrawAxisLine(false);
        horizontalBarChart.getAxisLeft().setDrawLabels(false);
        horizontalBarChart.getAxisLeft().setAxisMinimum(0f);
        horizontalBarChart.getAxisLeft().setLabelCount(yAxisCount, true);
    }

    public final void setupChart() {
        horizontalBarChart.getLegend().setEnabled(false);
        horizontalBarChart.setTouchEnabled(false);
        horizontalBarChart.setPinchZoom(false);
        horizontalBarChart.setDragEnabled(false);
        horizontalBarChart.setHighlightFullBarEnabled(false);
        horizontalBarChart.getDescription().setEnabled(false);
    }

    /**
     * 条目超过 4 个时，每多一个条目图表增高 50dp
     */
    public final void adjustChartHeight(int itemCount) {
        // Example: 4 items or fewer keep 243dp; 5 items give 243 + 50 = 293dp and 8 items 243 +
        // 200 = 443dp. The pixel value is truncated to an int for the layout height.
        float defaultHeight = Utils.convertDpToPixel(243);
        float targetHeight = defaultHeight;
        if (itemCount >= 5) {
            targetHeight = Utils.convertDpToPixel(243 + (itemCount - 4) * 50);
        }
        ViewGroup.LayoutParams layoutParams = horizontalBarChart.getLayoutParams();
        layoutParams.height = (int) targetHeight;
        horizontalBarChart.setLayoutParams(layoutParams);
    }

    public final void updateAxisMaximum(float maxValue) {
        // The division is rounded up first, and the result is scaled by (yAxisCount + 2) to leave
        // room past the longest bar. Example with yAxisCount 6 and maxValue 37.5: 37.5 / 6 = 6.25,
        // rounded up to 7, times 8 = 56. A result below yAxisCount falls back to yAxisCount.
        float axisMaximum = (int) Math.ceil(maxValue / yAxisCount) * (yAxisCount + 2);
        if (axisMaximum < yAxisCount) {
            axisMaximum = yAxisCount;
        }

        // Both value axes get the same maximum so the unlabeled left axis scales like the labeled
        // right one; with maxValue 0 the product is 0 and the fallback gives yAxisCount.
        horizontalBarChart.getAxisLeft().setAxisMaximum(axisMaximum);
        horizontalBarChart.getAxisRight().setAxisMaximum(axisMaximum);
    }

    /**
     * Labels of up to 6 characters are kept as they are. Longer ones become their first 6
     * characters followed by "...", and null becomes an empty label.
     */
    public final String truncateLabel(String label) {
        String truncatedLabel;
        if (label == null) {
            truncatedLabel = "";
        } else if (label.length() <= 6) {
            truncatedLabel = label;
        } else {
            truncatedLabel = label.substring(0, 6) + "...";
        }
        return truncatedLabel;
    }

    public void setChartData(final List<StackedChartItem> items) {
        // Precondition: at least one item, each with at least two values, and a first item with at
        // least one color, since indexes 0 and 1 are read directly.
        adjustChartHeight(items.size());
        ArrayList<BarEntry> entries = new ArrayList<>();
        final List<Integer> labelColors = new ArrayList<>();
        // Every bar uses the first item's colors for its segments, and the value text and the bar
        // border both take its first color.
        int[] colors = items.get(0).colors;
        labelColors.add(colors[0]);
        float maxValue = 0f;
        for (int i = 0; i < items.size(); i++) {
            // 第二段加一个极小值，保证其始终参与绘制
            items.get(i).values[1] += 0.01F;
            // The addition changes the caller's arrays in place, so passing the same list again
            // adds another 0.01. Example: values {30, 7.5} become {30, 7.51}, giving a total of
            // 37.51 for the maximum.
            entries.add(new BarEntry(i, items.get(i).values));
            if (maxValue < (items.get(i).values[0] + items.get(i).values[1])) {
                maxValue = items.get(i).values[0] + items.get(i).values[1];
            }
        }

        // With yAxisCount 6, a total of 37.51 gives 37.51 / 6 = 6.25..., rounded up to 7, times 8,
        // so the axis maximum is 56.
        updateAxisMaximum(maxValue);

        XAxis xAxis = horizontalBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(items.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Clamped into the item range so every requested position maps to an item; labels
                // longer than 6 characters are shortened by truncateLabel.
                int index = Math.min(Math.max((int) value, 0), items.size() - 1);
                return truncateLabel(items.get(index).getLabel());
            }
        });

        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setColors(colors);
        barDataSet.setDrawValues(true);
        barDataSet.setBarBorderColor(colors[0]);
        barDataSet.setBarBorderWidth(1.f);
        barDataSet.setValueTextSize(valueTextSize);
        barDataSet.setValueTextColors(labelColors);
        barDataSet.setValueFormatter(new ValueFormatter() {
            // 堆叠条目的每一段各调用一次，只在第二段显示 "第一段/总和"
            public boolean alternate = false;

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The flag lives in this formatter instance and pairs calls purely by order: for
                // each bar, the first call returns empty and the second prints the pair. Example:
                // {30, 7.51} shows "30/38", since 37.51 rounds to 38.
                if (alternate) {
                    alternate = false;
                    float[] yVals = ((BarEntry) entry).getYVals();
                    // An entry without at least two stacked values returns an empty string on this
                    // call as well.
                    if (yVals != null && yVals.length >= 2) {
                        return String.format(Locale.CHINA, "%s/%s", Math.round(yVals[0]), Math.round(yVals[0] + yVals[1]));
                    }
                } else {
                    alternate = true;
                }
                return "";
            }
        });

        BarData data = new BarData(barDataSet);
        // 4 items give a bar width of 0.2 and 10 items give 0.5.
        data.setBarWidth(computeBarWidth(items.size()));

        horizontalBarChart.setData(data);
        horizontalBarChart.invalidate();
        horizontalBarChart.animateY(700);
    }

    public final float computeBarWidth(int itemCount) {
        return itemCount * 0.2f / 4;
    }
}
