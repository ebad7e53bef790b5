/*
 * A ViewPager whose height is set to the measured height of the current page's registered view.
 * Pages register through updateHeight(view, position) and are kept in pages by position.
 * updateHeight(position) measures that view at the pager's width with unlimited height. When the
 * result differs from currentHeight, it writes the new height into the layout params. Switching
 * pages does not resize the pager by itself here; updateHeight(position) has to be called.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager：每页登记自己的根 View，测量时取当前页的高度
 */
public class WrapContentHeightViewPager extends ViewPager {

    public final Map<Integer, View> pages = new HashMap<>();
    public int currentHeight;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers a page's view and fits the pager to the page now shown.
     */
    public void updateHeight(View page, int position) {
        pages.put(position, page);
        updateHeight(getCurrentItem());
    }

    /**
     * Fits the pager to the registered view of this page.
     */
    public void updateHeight(int position) {
        View page = pages.get(position);
        if (page == null) {
            return;
        }
        // Before the first layout the measured width is 0, so the screen width is used instead.
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Comparing with currentHeight avoids a layout request when the height has not changed.
        if (page.getMeasuredHeight() != currentHeight) {
            currentHeight = page.getMeasuredHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = currentHeight;
                setLayoutParams(params);
            }
        }
    }
}
