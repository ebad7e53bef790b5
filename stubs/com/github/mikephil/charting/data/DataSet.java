// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// Entries with their colours (used in turn) and how their values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a set's entries and look; unlike the library, getValueFormatter gives null until a
 * formatter is set, rather than a default formatter, which is why BarChart supplies its own.
 */
public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    protected final String label;
    protected int[] colors = {0xFF8CEAFF};
    protected boolean drawValues = true;
    protected boolean drawIcons = true;
    protected float valueTextSize = Utils.convertDpToPixel(17f);
    protected List<Integer> valueTextColors = new ArrayList<>();
    protected ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
        valueTextColors.add(0xFF000000);
    }

    public List<T> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            valueTextColors = colors;
        }
    }

    public int getValueTextColor(int index) {
        return valueTextColors.get(index % valueTextColors.size());
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
