package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.hintview.ShapeHintView;

import unnamed.DensityUtils;

/**
 * 圆点指示器
 */
public class MyColorPointHintView extends ShapeHintView {

    /**
     * The colors are kept in public fields and read on every call of makeNormalDrawable() and makeFocusDrawable(), so each call
     * builds its drawable from the current values.
     */
    public MyColorPointHintView(Context context, int shapeColor, int shapeSelectedColor) {
        super(context);
        this.normalColor=shapeColor;
        this.selectedColor=shapeSelectedColor;
    }




    public int normalColor;
    public int selectedColor;



    @Override
    public Drawable makeNormalDrawable() {
        // A new drawable is built on each call, with corner radius 3 and a 5 by 5 size, both
        // passed through DensityUtils.dpToPx.
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(),3));
        drawable.setSize(DensityUtils.dpToPx(getContext(),5),DensityUtils.dpToPx(getContext(),5));
        return drawable;
    }

    @Override
    public Drawable makeFocusDrawable() {
        // Same shape as makeNormalDrawable(); only the fill differs, taken from selectedColor.
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(selectedColor);
        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(),3));
        drawable.setSize(DensityUtils.dpToPx(getContext(),5),DensityUtils.dpToPx(getContext(),5));
        return drawable;
    }
}
