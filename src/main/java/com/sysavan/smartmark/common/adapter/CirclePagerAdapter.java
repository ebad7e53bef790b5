/*
 * Shows one prebuilt page view per drawable resource id. Each image is decoded and downsampled
 * toward screen size when its page is created, and its bitmap is released when the page is
 * removed. The page count comes from the resource array, so the view list needs at least that many
 * views at matching positions.
 */
package com.sysavan.smartmark.common.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public class CirclePagerAdapter extends PagerAdapter {

    public DisplayMetrics outMetrics;

    public ArrayList<View> mViewList;
    public int mImgs[];

    public CirclePagerAdapter(ArrayList<View> mViewList, DisplayMetrics outMetrics, int mImgs[]) {
        this.mImgs = mImgs;
        this.outMetrics = outMetrics;
        this.mViewList = mViewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // If a page has no such image view, the next line throws NullPointerException; it is
            // swallowed so that the page is still removed below.
            ImageView imv = mViewList.get(position).findViewById(R.id.ppisiv_img);
            imv.setImageDrawable(null);
            releaseImageViewResource(imv);
        } catch (NullPointerException e) {

        }

        ((ViewPager) container).removeView(mViewList.get(position));
    }

    /**
     * Recycles the bitmap only for a BitmapDrawable that is not already recycled, then requests a
     * garbage collection.
     */
    public void releaseImageViewResource(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    @Override
    public int getCount() {
        return mImgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches the
        // page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mImgs != null && outMetrics != null) {
            //==========================计算压缩比例==========================
            BitmapDrawable bd;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // This first pass reads only the image dimensions and decodes no pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(container.getResources(), mImgs[position], opt);
            // The larger of the integer image-to-screen ratios becomes the sample size when it
            // exceeds 1. A 4000x3000 image on a 1080x1920 screen gives 3 and 1, so the sample size
            // is 3; equal ratios leave it unset.
            int widthRatio = opt.outWidth / outMetrics.widthPixels;
            int heightRatio = opt.outHeight / outMetrics.heightPixels;
            if (widthRatio > heightRatio && widthRatio > 1) {
                opt.inSampleSize = widthRatio;
            } else if (heightRatio > widthRatio && heightRatio > 1) {
                opt.inSampleSize = heightRatio;
            }
            opt.inJustDecodeBounds = false;
            Bitmap tmpBitmap = BitmapFactory.decodeResource(container.getResources(), mImgs[position], opt);
            bd = new BitmapDrawable(container.getResources(), tmpBitmap);
            //==========================压缩处理结束==========================

            View vip = mViewList.get(position);
            if (vip != null){
                ImageView imv = vip.findViewById(R.id.ppisiv_img);
                if (imv != null) {
                    imv.setImageDrawable(bd);
                }
            }
            ((ViewPager) container).addView(vip);

        }
        // When the image array or the metrics are null, the view is returned without being added
        // to the container.
        return mViewList.get(position);
    }
}
