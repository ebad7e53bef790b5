// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// BarChart laid out sideways: one row per entry from the top, labels on the left, values growing to
// the right, the left axis along the top and the right axis along the bottom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
