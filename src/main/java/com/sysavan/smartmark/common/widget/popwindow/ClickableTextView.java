/*
 * Builds a full-width, centered text row: init applies the default look and a fixed height, and
 * every constructor calls it before applying its own text, color or size, so those arguments
 * override the defaults. The height field tracks the pixel height given to the layout. setHeight
 * and wrapContent edit the layout params already attached rather than creating new ones.
 */
package com.sysavan.smartmark.common.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DensityUtil2;

public class ClickableTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Pixel height last set by init or setHeight. wrapContent does not update it, so afterwards it
     * no longer matches the layout.
     */
    public int height;

    public ClickableTextView(Context context, String text) {
        super(context);
        init();
        setText(text);
    }

    public ClickableTextView(Context context, String text, int textColor) {
        super(context);
        init();
        setText(text);
        setTextColor(textColor);
    }

    public ClickableTextView(Context context, String text, float textSize) {
        super(context);
        init();
        setText(text);
        setTextSize(textSize);
    }

    /**
     * Declared final so a subclass cannot override a method that runs during construction.
     */
    public final void init() {
        height = DensityUtil2.dp2px(52, getContext());
        setTextSize(16);
        setTextColor(Color.parseColor("#333333"));
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Returns false only when no layout params are attached. init always attaches some, so a fresh
     * instance returns true.
     */
    public boolean wrapContent() {
        boolean isChange = false;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
            isChange = true;
        }
        return isChange;
    }

    @Override
    public void setHeight(int height) {
        this.height = DensityUtil2.dp2px(height, getContext());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = this.height;
            setLayoutParams(lp);
        }
    }

    /**
     * Float overload that converts one dp value and applies it equally to all four sides.
     */
    public void setPadding(float paddingDp) {
        int padding = DensityUtil2.dp2px(paddingDp, getContext());
        setPadding(padding, padding, padding, padding);
    }
}
