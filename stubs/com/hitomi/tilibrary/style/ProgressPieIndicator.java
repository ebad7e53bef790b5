// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// Shows a picture's loading progress while it loads.
package com.hitomi.tilibrary.style;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressPieIndicator {

    /** Adds a progress view to the page and returns it. */
    public ProgressBar attach(ViewGroup page) {
        Context context = page.getContext();
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        page.addView(bar, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }
}
