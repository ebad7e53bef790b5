/*
 * A LinearLayout that inflates a header layout holding a NewsProgressBar and a text view when it
 * is built with XML attributes, and keeps references to both. Its interface methods then set the
 * bar from a distance value, start or reset the bar, and switch the text between string resources.
 * The one-argument constructor inflates nothing, so every method null-checks both views before
 * using them.
 */
package com.sysavan.smartmark.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.d;
import com.aspsine.swipetoloadlayout.e;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.widget.NewsProgressBar;

/**
 * 重写的下拉刷新
 */
public class RefreshHeaderView extends LinearLayout implements e,d {

    private String tag = "sam";
    private NewsProgressBar progressBar;
    private TextView refreshText;

    public RefreshHeaderView(Context context) {
        // Nothing is inflated here, so progressBar and refreshText stay null for views built with
        // this constructor.
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View v = View.inflate(getContext(), R.layout.sm_layout_refresh_header, null);
        // The inflated layout fills this view. If the ids refreshProgress or refresh_tv are
        // missing from it, the matching field stays null and its updates are skipped.
        addView(v, lp);

        progressBar = (NewsProgressBar) v.findViewById(R.id.refreshProgress);
        refreshText = (TextView) v.findViewById(R.id.refresh_tv);
    }

    @Override
    public void a() {
        if (progressBar != null) {
            progressBar.startProgress();
        }
        if (refreshText != null) {
            refreshText.setText(R.string.refreshing_tv);
        }

    }

    @Override
    public void b() {
        if (refreshText != null) {
            refreshText.setText(R.string.pull_to_refresh_tv);
        }
    }

    @Override
    public void a(int i, boolean b, boolean b1) {
        // When b is false, i becomes a percentage of the header height: height 120 and i 60 give
        // 50, and any i past the height gives 100. When b is true, the bar is set straight to 100.
        if (!b) {
            if (i > getHeight()) {
                if (progressBar != null) progressBar.setValue(100);
            } else {
                if (progressBar != null) {
                    int value = (int) (i*100f/getHeight());
                    if (value <= 100) progressBar.setValue(value);
                }
            }
        } else {
            if (progressBar != null) progressBar.setValue(100);
        }

    }

    @Override
    public void c() {
        // 释放时无需处理
    }

    @Override
    public void d() {
        if (refreshText != null) {
            refreshText.setText(R.string.refreshed_tv);
        }
    }

    @Override
    public void e() {
        if (progressBar != null) progressBar.resetProgress();

    }
}
