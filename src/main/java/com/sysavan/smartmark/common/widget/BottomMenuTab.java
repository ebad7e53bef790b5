/*
 * TabLayout subclass for a bottom menu. It keeps one-entry icon and title arrays, adds only the
 * stock constructors, and passes tab selection listeners straight to the superclass.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.sysavan.smartmark.R;

public class BottomMenuTab extends TabLayout {

    private int[] tabIcons = {R.integer.design_snackbar_text_max_lines};
    private String[] tabTitles = {"demo"};

    public BottomMenuTab(Context context) {
        super(context);
    }

    public BottomMenuTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenuTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnTabSelectedListener(TabLayout.BaseOnTabSelectedListener listener) {
        super.setOnTabSelectedListener(listener);
    }
}
