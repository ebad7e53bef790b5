// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// A pie slice: its value (its share is the value over the sum of all slices).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
