// Stand-in for JPTabBar (com.jpeng:JPTabBar), a bottom tab bar that Maven Central does not serve.
// Written from the app's calls: a row of tabs, each an icon over a title with an optional count
// badge. A tap selects the tab, moves the bound ViewPager and reports the index; paging the
// ViewPager selects the matching tab.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class JPTabBar extends LinearLayout {
    /**
     * Title colours are fixed in this stub. JPTabBar instead takes its normal and selected colours
     * from its TabNormalColor and TabSelectColor layout attributes.
     */
    private static final int NORMAL_COLOR = 0xFF8A8A8A;
    private static final int SELECTED_COLOR = 0xFF1FAF6E;

    private String[] titles = new String[0];
    private int[] normalIcons;
    private int[] selectedIcons;
    private boolean useFilter;
    private int selectedIndex;
    private ViewPager container;
    private OnTabSelectListener tabListener;
    private final List<Tab> tabs = new ArrayList<>();

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public JPTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    /** When set, the selected tab's icon is tinted with the selected title colour. */
    public JPTabBar setUseFilter(boolean useFilter) {
        this.useFilter = useFilter;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        this.normalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        this.selectedIcons = icons;
        return this;
    }

    /** Builds one tab per title from the titles and icons given before. */
    public void generate() {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            Tab tab = new Tab(getContext(), titles[i]);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                    if (container != null) {
                        container.setCurrentItem(index, false);
                    }
                    if (tabListener != null) {
                        tabListener.onTabSelected(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        setSelectTab(Math.min(selectedIndex, Math.max(tabs.size() - 1, 0)));
    }

    public void setSelectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == index, i);
        }
    }

    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }
        });
    }

    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    /** Shows count on the tab's badge ("99+" above 99); a count of 0 or less hides it. */
    public void showBadge(int position, int count, boolean draggable) {
        // The draggable argument is ignored in this stub. In JPTabBar, a draggable badge can be
        // dragged off the tab to dismiss it.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        TextView badge = tabs.get(position).badge;
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class Tab extends FrameLayout {
        final ImageView icon;
        final TextView title;
        final TextView badge;

        Tab(Context context, String text) {
            super(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            column.addView(title);
            addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(3), 0, dp(3), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(0xFFF04134);
            dot.setCornerRadius(dp(8));
            badge.setBackground(dot);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = dp(22);
            badgeParams.topMargin = dp(2);
            addView(badge, badgeParams);
        }

        void setChecked(boolean checked, int index) {
            int[] icons = checked && selectedIcons != null ? selectedIcons : normalIcons;
            if (icons != null && index < icons.length) {
                icon.setImageResource(icons[index]);
            }
            if (checked && useFilter) {
                icon.setColorFilter(SELECTED_COLOR);
            } else {
                icon.clearColorFilter();
            }
            title.setTextColor(checked ? SELECTED_COLOR : NORMAL_COLOR);
            setSelected(checked);
        }
    }
}
