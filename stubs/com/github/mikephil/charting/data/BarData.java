// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// What a bar chart draws: its data sets and the bar width, in x units (bars are 1 apart).
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public float getYMax() {
        float max = 0f;
        for (BarDataSet set : dataSets) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
            }
        }
        return max;
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : dataSets) {
            count = Math.max(count, set.getEntries().size());
        }
        return count;
    }
}
