/*
 * LinearLayoutManager whose vertical scrolling can be switched off. While scrollEnabled is false,
 * canScrollVertically returns false; otherwise it defers to the superclass.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;


    public CustomLayoutManager(Context context) {
        super(context);
    }

    /**
     * 设置RecyclerView是否可以滚动
     *
     * @param flag false禁止滚动，true允许滚动
     */
    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }


    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
