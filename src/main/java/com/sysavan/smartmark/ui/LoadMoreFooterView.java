/*
 * A TextView whose swipetoloadlayout interface methods each set a fixed text: "loading more", an
 * empty string, a "release to load more" prompt, or "loading finished".
 */
package com.sysavan.smartmark.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.c;
import com.aspsine.swipetoloadlayout.e;

/**
 * 重写的footer view
 */
public class LoadMoreFooterView extends TextView implements e,c {


    public LoadMoreFooterView(Context context) {
        super(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a() {
        setText("正在加载更多");
    }

    @Override
    public void b() {
        setText("");
    }

    @Override
    public void a(int i, boolean b, boolean b1) {
        if (!b) {
            // The prompt appears only when b is false and i reaches minus the view height, for
            // example -60 or less on a 60-pixel footer; the text then stays until another method
            // replaces it.
            if (i <= -getHeight()) {
                setText("松开加载更多");
            }
        }
    }

    @Override
    public void c() {
        setText("正在加载更多");
    }

    @Override
    public void d() {
        setText("加载完成");
    }

    @Override
    public void e() {
        setText("");
    }
}
