/*
 * A TabLayout subclass with the three usual view constructors; listener registration is passed to
 * TabLayout unchanged.
 */
package com.sysavan.smartmark.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.sysavan.smartmark.R;

/**
 * 底部菜单栏
 */

public class BottomMenuTab extends TabLayout {

    /**
     * Holds one drawable resource id; labels below likewise holds one string.
     */
    private int[] icons = {R.mipmap.ic_launcher};
    private String[] labels = {"demo"};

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
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        super.setOnTabSelectedListener(listener);
    }

}
