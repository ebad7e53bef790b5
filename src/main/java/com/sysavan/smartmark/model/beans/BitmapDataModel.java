/*
 * Pairs a bitmap with an ImageView and makes the pair Parcelable. Only the bitmap is written to
 * and read from the parcel, so an instance rebuilt through CREATOR always has a null imageView.
 */
package com.sysavan.smartmark.model.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class BitmapDataModel implements Parcelable {
    public Bitmap bitmap; //来自哪张图
    public ImageView imageView;

    public BitmapDataModel(Bitmap bitmap, ImageView imageView) {
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    /**
     * Reads the single value that writeToParcel writes; the two must stay in the same order if
     * fields are added.
     */
    protected BitmapDataModel(Parcel in) {
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<BitmapDataModel> CREATOR = new Creator<BitmapDataModel>() {
        @Override
        public BitmapDataModel createFromParcel(Parcel in) {
            return new BitmapDataModel(in);
        }

        @Override
        public BitmapDataModel[] newArray(int size) {
            return new BitmapDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }
}
