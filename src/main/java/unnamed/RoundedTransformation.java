/*
 * A Glide bitmap transformation that either crops the image to a circle or rounds its corners,
 * using a radius fixed at construction. The disk cache key, equals and hashCode all combine shape
 * and radius, so Glide treats two instances with the same shape and the same screen density as one
 * transformation and reuses their cached results.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image (6dp, as the placeholder of
 * ImageLoader), or cuts it to a circle.
 */
public class RoundedTransformation extends BitmapTransformation {

    public enum Shape {
        ROUNDED,
        CIRCLE
    }

    private final Shape shape;
    private final int radius;

    public RoundedTransformation(Context context) {
        this(context, Shape.ROUNDED);
    }

    public RoundedTransformation(Context context, Shape shape) {
        this.shape = shape;
        // The radius is computed even for CIRCLE; transform ignores it there, but the cache key
        // and equals still include it.
        this.radius = DensityUtil2.dipToPx(6, context);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (shape == Shape.CIRCLE) {
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Changing this key text, or any of its parts, leaves bitmaps that Glide cached under the
        // old key unused.
        messageDigest.update(("unnamed.RoundedTransformation." + shape + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransformation && ((RoundedTransformation) o).shape == shape
                && ((RoundedTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return shape.hashCode() * 31 + radius;
    }
}
