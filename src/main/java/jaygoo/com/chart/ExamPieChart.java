/*
 * Shows a donut chart whose slices come from ChartItem values and colors, with the first item's
 * label in a text view and the second item's value as a percentage in the center. The layout is
 * inflated and the chart is configured once in the constructor, and setChartData replaces the data
 * on each call.
 */
package jaygoo.com.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ChartItem;
import com.sysavan.smartmark.R;

/**
 * 考试饼状图
 */
public class ExamPieChart extends FrameLayout {
    public PieChart pieChart;
    public TextView labelView;

    public ExamPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExamPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void setLabelText(String text) {
        if (labelView != null && text != null) {
            labelView.setText(text);
        }
    }

    /**
     * Views must be found after inflation and before setupChart, which reads pieChart.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exam_pie_chart, this);
        pieChart = findViewById(R.id.exam_pie_chart);
        labelView = findViewById(R.id.chart_label_tv);
        setupChart();
    }

    public final void setupChart() {
        pieChart.setDrawEntryLabels(false);
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        // A hole at 90 percent of the radius, with the transparent ring fully transparent, leaves
        // a thin ring around the center text.
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setHoleRadius(90f);
        pieChart.getLegend().setEnabled(false);
    }

    public void setChartData(List<ChartItem> items) {
        // Null or fewer than two items leaves the chart and label unchanged, because the center
        // text reads the second item.
        if (items == null || items.size() < 2) {
            return;
        }
        setLabelText(items.get(0).label);

        ArrayList<PieEntry> entries = new ArrayList<>();
        int[] colors = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            entries.add(new PieEntry(items.get(i).value));
            colors[i] = items.get(i).color;
        }
        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);

        // 中心显示第二项所占百分比
        pieChart.setCenterTextColor(colors[1]);
        pieChart.setCenterTextSize(21f);
        // The value is read as a fraction: 0.375 shows as "37.5%", drawn in the second item's
        // color.
        pieChart.setCenterText(String.format(Locale.CHINA, "%.1f%%", items.get(1).value * 100));

        pieChart.invalidate();
    }
}
