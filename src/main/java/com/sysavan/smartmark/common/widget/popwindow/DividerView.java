/*
 * A colored View that serves as a full-width horizontal line whose height is given in dp; its
 * LinearLayout params size it for a LinearLayout parent.
 */
package com.sysavan.smartmark.common.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.DensityUtil2;

public class DividerView extends View {

    public DividerView(Context activity, int color, float height) {
        super(activity);
        setBackgroundColor(color);
        int heightPx = DensityUtil2.dp2px(height, getContext());
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }
}
