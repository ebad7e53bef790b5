// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// The chart's legend. The stand-in charts draw none; the app switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
