// Stand-in for one button of a swipe menu (yanzhenjie's SwipeRecyclerView 1.x, see
// SwipeMenuRecyclerView): background, icon, text, text colour and size in pixels (-1 height = the
// row's height).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    int imageRes;
    String text;
    int textColor = 0xFFFFFFFF;
    int width = -2;
    int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        imageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
