// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// Shows "current / total" at the bottom of the viewer.
package com.hitomi.tilibrary.style;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NumberIndexIndicator {
    private TextView indexView;

    public void attach(ViewGroup parent) {
        indexView = new TextView(parent.getContext());
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, parent.getResources().getDisplayMetrics());
        parent.addView(indexView, params);
    }

    public void onPageSelected(int position, int count) {
        if (indexView != null) {
            indexView.setText((position + 1) + "/" + count);
        }
    }
}
