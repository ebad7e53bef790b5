/*
 * Wraps a Bitmap together with the ImageView it belongs to and makes the pair Parcelable. Only the
 * bitmap goes through a Parcel, so an instance rebuilt by CREATOR has a null imageView.
 */
package com.sysavan.smartmark.common.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class BitmapDataModel implements Parcelable {
    public BitmapDataModel(Bitmap bitmap, ImageView imageView) {
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    public Bitmap bitmap;
    public ImageView imageView;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ImageView is not written, so it is lost when the object is parcelled.
        dest.writeParcelable(bitmap, flags);
    }

    public BitmapDataModel(Parcel in) {
        // Reads with Bitmap's class loader, matching the single writeParcelable in writeToParcel.
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<BitmapDataModel> CREATOR = new Creator<BitmapDataModel>() {
        @Override
        public BitmapDataModel createFromParcel(Parcel source) {
            return new BitmapDataModel(source);
        }

        @Override
        public BitmapDataModel[] newArray(int size) {
            return new BitmapDataModel[size];
        }
    };
}
