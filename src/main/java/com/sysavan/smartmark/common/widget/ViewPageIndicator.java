/*
 * A horizontal row of equal-width numbered cells, one per adapter page, whose backgrounds mark the
 * current page. setViewPager rebuilds the cells from the adapter count at the time of the call and
 * moves its page listener from any earlier pager to the new one. It then selects the given page,
 * and after that each onPageSelected recolours the cells. Pages added to the adapter later get no
 * cell until setViewPager is called again.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Step indicator of a pager: one numbered cell per page, the current page's cell highlighted.
 */
public class ViewPageIndicator extends LinearLayout {

    private static final int COLOR_CURRENT = Color.parseColor("#1976D2");
    private static final int COLOR_OTHER = Color.parseColor("#BDBDBD");

    private ViewPager boundPager;
    private ViewPager.OnPageChangeListener pageListener;

    public ViewPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager, int position) {
        removeAllViews();
        // A pager without an adapter gets no cells.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setText(String.valueOf(i + 1));
            // Width 0 with weight 1 splits the row evenly: four pages on 400 px give 100 px per
            // cell.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Without this step, an earlier pager would keep recolouring this row.
        if (boundPager != null && pageListener != null) {
            boundPager.removeOnPageChangeListener(pageListener);
        }
        boundPager = viewPager;
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                select(page);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(position);
        // Called directly because setCurrentItem reports no page selection when the pager is
        // already at that position.
        select(position);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? COLOR_CURRENT : COLOR_OTHER);
        }
    }
}
