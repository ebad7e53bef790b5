/*
 * Holds a non-null bitmap together with the pool it goes back to: its size comes from
 * Utils.getBitmapSize, and recycling offers the bitmap to the pool first.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResource implements Resource<Bitmap> {

    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    /**
     * Both arguments are required and a null throws NullPointerException; use create when the
     * bitmap may be null.
     */
    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (bitmapPool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        }

        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    /** Returns a new {@link BitmapResource} wrapping the given {@link Bitmap} or {@code null} if the Bitmap is null. */
    static BitmapResource create(Bitmap bitmap, BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return Utils.getBitmapSize(bitmap);
    }

    @Override
    public void recycle() {
        // The bitmap is recycled directly only when the pool refuses it, so a pooled bitmap stays
        // usable for reuse.
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
