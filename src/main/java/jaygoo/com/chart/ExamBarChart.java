/*
 * Builds a static vertical bar chart with a description line, from a layout inflated into this
 * LinearLayout. Construction reads styled attributes into the public fields, inflates the layout,
 * then configures the chart and its axes from those fields, so the fields must be loaded before
 * setupChart and setupAxes run. setChartData turns each ChartItem into one bar with its own color
 * and value text, fixes a rounded axis maximum, and maps axis positions back to item labels.
 * Touch, zoom, drag, the legend and the built-in chart description are all switched off, so the
 * chart only displays data.
 */
package jaygoo.com.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartItem;
import unnamed.ColorUtil;
import com.sysavan.smartmark.R;

/**
 * 考试柱状图
 */
public class ExamBarChart extends LinearLayout {
    public BarChart barChart;
    public TextView descriptionView;
    public int xLabelTextSize;
    public int xLabelTextColor;
    public int yLabelTextSize;
    public int yLabelTextColor;
    public int gridLineColor;
    public int valueTextSize;
    public int yAxisCount;
    public String descriptionText;
    public int descriptionTextColor;

    public ExamBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public ExamBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs){
        // Sizes are read with getInt and passed unchanged to the chart's setTextSize calls; 11 is
        // used when an attribute is absent, and yAxisCount defaults to 6.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExamBarChart);
        xLabelTextSize = typedArray.getInt(R.styleable.ExamBarChart_ec_x_label_text_size, 11);
        xLabelTextColor = typedArray.getColor(R.styleable.ExamBarChart_ec_x_label_text_color, resolveColor(R.color.chartColorGrayText));
        yLabelTextSize = typedArray.getInt(R.styleable.ExamBarChart_ec_y_label_text_size, 11);
        yLabelTextColor = typedArray.getColor(R.styleable.ExamBarChart_ec_y_label_text_color, resolveColor(R.color.chartColorGrayText));
        gridLineColor = typedArray.getColor(R.styleable.ExamBarChart_ec_grid_line_color, resolveColor(R.color.chartColorGrayLine));
        valueTextSize = typedArray.getInt(R.styleable.ExamBarChart_ec_value_text_size, 11);
        descriptionText = typedArray.getString(R.styleable.ExamBarChart_ec_description_text);
        // 0 is the default here, and setDescriptionText treats 0 as no color given, leaving the
        // text view's own color in place.
        descriptionTextColor = typedArray.getColor(R.styleable.ExamBarChart_ec_description_text_color, 0);
        yAxisCount = typedArray.getInt(R.styleable.ExamBarChart_ec_y_axis_count, 6);
        typedArray.recycle();
        // Inflation must come before the findViewById calls, and setDescriptionText, setupChart
        // and setupAxes all rely on the views found from this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exam_bar_chart, this);
        barChart = findViewById(R.id.exam_bar_chart);
        descriptionView = findViewById(R.id.chart_description_tv);
        setDescriptionText(descriptionText);
        setupChart();
        setupAxes();
    }

    public final int resolveColor(int colorRes) {
        return ColorUtil.getColor(getContext(), colorRes);
    }


    /**
     * The left axis draws the value labels with no grid, while the right axis hides its labels but
     * draws the grid lines. Both start at 0 and use the same forced label count, so each grid line
     * sits level with a left label.
     */
    public final void setupAxes() {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(xLabelTextSize);
        xAxis.setTextColor(xLabelTextColor);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setTextColor(yLabelTextColor);
        barChart.getAxisLeft().setTextSize(yLabelTextSize);
        barChart.getAxisLeft().setLabelCount(yAxisCount, true);

        barChart.getAxisRight().setDrawAxisLine(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setGridColor(gridLineColor);
        barChart.getAxisRight().setGridLineWidth(1.f);
        barChart.getAxisRight().setAxisMinimum(0f);
        barChart.getAxisRight().setLabelCount(yAxisCount, true);
    }

    public BarChart getBarChart() {
        return barChart;
    }

    /**
     * The field is stored even when null, but only non-null text is shown, so null keeps whatever
     * the view already displays. If the view has not been found yet, only the field changes.
     */
    public void setDescriptionText(String text) {
        descriptionText = text;
        if (descriptionView != null) {
            if (descriptionTextColor != 0) {
                descriptionView.setTextColor(descriptionTextColor);
            }
            if (text != null) {
                descriptionView.setText(text);
            }
        }
    }

    /**
     * Unlike the String overload, this leaves descriptionText and the text color unchanged.
     */
    public void setDescriptionText(Spanned text) {
        if (descriptionView != null && text != null) {
            descriptionView.setText(text);
        }
    }

    public final void setupChart() {
        barChart.getLegend().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDragEnabled(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.getDescription().setEnabled(false);
    }

    /**
     * 按刻度数计算纵轴最大值，每格的单位向上取整到 5 的倍数
     */
    public final void updateAxisMaximum(float maxValue) {
        float axisMaximum;
        // Example with yAxisCount 6: maxValue 37.9 is cast to 37, and 37 / 5 = 7 in integer
        // division, plus 1 gives 8, raised to 10, so the axis ends at 50 in steps of 10. A
        // maxValue of 5 or less uses 5, one per step.
        if (maxValue > yAxisCount - 1) {
            int unit = (int) maxValue / (yAxisCount - 1) + 1;
            if (unit % 5 != 0) {
                unit = (unit / 5 + 1) * 5;
            }
            axisMaximum = unit * (yAxisCount - 1);
        } else {
            axisMaximum = yAxisCount - 1;
        }
        // Both axes get the same maximum so the right axis grid stays aligned with the left
        // labels.
        barChart.getAxisLeft().setAxisMaximum(axisMaximum);
        barChart.getAxisRight().setAxisMaximum(axisMaximum);
    }

    public void setChartData(final List<ChartItem> items) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        final List<Integer> labelColors = new ArrayList<>();
        // Bar i sits at x = i, and its color is also used for its value text through labelColors.
        int[] colors = new int[items.size()];
        float maxValue = 0f;
        for (int i = 0; i < items.size(); i++) {
            colors[i] = items.get(i).color;
            labelColors.add(colors[i]);
            entries.add(new BarEntry(i, items.get(i).value));
            if (items.get(i).value > maxValue) {
                maxValue = items.get(i).value;
            }
        }
        // maxValue starts at 0, so a list of zero or negative values takes the small-range branch
        // of updateAxisMaximum.
        updateAxisMaximum(maxValue);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(items.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Clamps the axis position into the item range so positions before the first or
                // past the last bar still get a label; with 3 items, 4.0 gives item 2 and -1.0
                // gives item 0.
                int index = Math.min(Math.max((int) value, 0), items.size() - 1);
                return items.get(index).label;
            }
        });

        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setColors(colors);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(valueTextSize);
        barDataSet.setValueTextColors(labelColors);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values show as whole numbers, for example 12.6 as "13".
                return "" + Math.round(value);
            }
        });

        BarData data = new BarData(barDataSet);
        // The width grows with the count: 4 items give 4 * 0.2 / 4 = 0.2 of each x unit, 10 items
        // give 0.5.
        data.setBarWidth(computeBarWidth(items.size()));

        barChart.setData(data);
        barChart.invalidate();
        // Data is set before the animation starts, so the bars grow along the value axis over 700
        // ms.
        barChart.animateY(700);
    }

    public final float computeBarWidth(int itemCount) {
        return itemCount * 0.2f / 4;
    }
}
