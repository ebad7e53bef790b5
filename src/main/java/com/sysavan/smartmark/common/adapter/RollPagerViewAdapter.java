/*
 * Feeds a rolling pager by creating a new ImageView for each page that fills its parent. Each view
 * shows the drawable resource id at that position, scaled with the stored scale type.
 */
package com.sysavan.smartmark.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public class RollPagerViewAdapter extends StaticPagerAdapter {

    public int imgs[] = null;
    public ImageView.ScaleType scaleType;

    public RollPagerViewAdapter(int imgs[], ImageView.ScaleType scaleType) {
        this.imgs = imgs;
        this.scaleType = scaleType;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Replacing the array or the scale type does not refresh the pager; pages already built keep
     * their old image until they are recreated.
     */
    public void setImgs(int imgs[]) {
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // The count is taken from the array, so imgs must be set before the pager asks for its
        // size.
        return imgs.length;
    }

    @Override
    public View getView(ViewGroup viewGroup, int pos) {
        ImageView view = new ImageView(viewGroup.getContext());
        if (imgs != null) {
            view.setImageResource(imgs[pos]);
        }
        view.setScaleType(scaleType);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return view;
    }

}
