/*
 * Feeds a rolling pager with one full-size ImageView per drawable resource id in an array, using a
 * scale type that can be changed.
 */
package com.sysavan.smartmark.control.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

/**
 * 图片轮播
 */
public class RollPagerViewAdapter extends StaticPagerAdapter {

    private int[] imgs = null;
    private ImageView.ScaleType scaleType;
    /**
     *@param imgs			图片资源
     *@param scaleType		ImageView.ScaleType.FIT_XY 四边形铺满，但会压缩变形
     */
    public RollPagerViewAdapter(int[] imgs, ImageView.ScaleType scaleType) {
        this.imgs = imgs;
        this.scaleType = scaleType;
    }


    /**
     * Both setters only affect pages created afterwards; they do not refresh the pager.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
    public void setImgs(int[] imgs) {
        this.imgs = imgs;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built on every call; no view is reused.
        ImageView view = new ImageView(container.getContext());
        // A null array gives a blank view, though getCount then reports zero pages.
        if(imgs!=null) {
            view.setImageResource(imgs[position]);
        }
        view.setScaleType(scaleType);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.length;
    }
}
