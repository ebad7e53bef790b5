// Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, on JitPack, not Maven Central).
// The chart's description text. The stand-in charts draw none; the app switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
