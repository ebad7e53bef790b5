/*
 * Shows a bitmap with a repeating scan reveal. loadScaledImage waits until onMeasure has recorded
 * a size, then scales the bitmap to fit, centres it through offsetX and offsetY, sets the step and
 * starts scanning. onDraw then clips the bitmap to a band that grows downward every 80 ms and then
 * shrinks from the top toward the bottom. After that it clears and starts over. stopScan ends the
 * cycle and hands the scaled bitmap to the ImageView itself.
 */
package jaygoo.com.animation.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import unnamed.BitmapUtils;

public class ScanImageView extends androidx.appcompat.widget.AppCompatImageView {

    public Paint paint;
    /**
     * Pixels the band moves per frame; loadScaledImage resets it to a tenth of the scaled image
     * height.
     */
    public int scanStep = 30;
    public int viewWidth;
    public int viewHeight;
    /**
     * Scaled bitmap painted by onDraw; until loadScaledImage runs it is null and no scan is drawn.
     */
    public Bitmap bitmap;
    public int imageWidth;
    public int offsetY;
    public int offsetX;
    public int imageHeight;
    /**
     * 图片可视纵向扫描偏移量
     */
    public int scanOffset = 0;
    /**
     * 扫描方向
     */
    public int scanDirection;

    public ScanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScanImageView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any image is loaded only the ImageView's own content is drawn.
        if (bitmap != null) {
            if (scanDirection == 1) {
                // Once the band passes the canvas bottom, the full image is drawn and the
                // direction flips at once. For example, a canvas height of 1000 with a step of 80
                // flips when the offset reaches 1040.
                if (scanOffset > canvas.getHeight()) {
                    scanOffset = canvas.getHeight();
                    scanDirection = -1;
                    canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
                    invalidate();
                } else {
                    // Only rows 0 to scanOffset of the image's horizontal span are visible.
                    canvas.clipRect(offsetX, 0, offsetX + imageWidth, scanOffset);
                    canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
                    scanOffset += scanStep;
                    // The 80 ms delay sets the scan speed; a larger step or a shorter delay speeds
                    // it up.
                    postInvalidateDelayed(80);
                }
            } else if (scanDirection == -1) {
                if (scanOffset <= 0) {
                    scanOffset = scanStep;
                    scanDirection = 1;
                    // At the end of the upward pass the canvas is wiped, so the next downward pass
                    // starts from an empty view.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    invalidate();
                } else {
                    // Shows the rows from canvas height minus scanOffset down to canvas height
                    // minus offsetY. With height 1000, offsetY 100 and offset 1000 that is rows 0
                    // to 900.
                    canvas.clipRect(offsetX, canvas.getHeight() - scanOffset, offsetX + imageWidth, canvas.getHeight() - offsetY);
                    canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
                    scanOffset -= scanStep;
                    postInvalidateDelayed(80);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes rather than the measured ones; loadScaledImage waits for these to
        // be non-zero.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Releases both the scan bitmap and any bitmap behind the current drawable through
     * BitmapUtils, clears the drawable, and then requests a collection.
     */
    public void recycle() {
        BitmapUtils.recycle(bitmap);

        if (getDrawable() != null && getDrawable() instanceof BitmapDrawable) {
            BitmapUtils.recycle(((BitmapDrawable) getDrawable()).getBitmap());
            setImageDrawable(null);
        }
        System.gc();
    }

    /**
     * Null input is ignored; otherwise all work runs on the view's queue after 100 ms, so fields
     * change on the UI thread.
     */
    public void loadScaledImage(final Bitmap bitmap) {
        if (bitmap == null) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reschedules itself every 100 ms until a size has been measured, because the
                // scale needs a non-zero width and height.
                if (viewWidth <= 0 || viewHeight <= 0) {
                    postDelayed(this, 100);
                    return;
                }
                ScanImageView.this.bitmap = bitmap;
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                float viewRatio = viewHeight * 1.0f / viewWidth;
                float imageRatio = imageHeight * 1.0f / imageWidth;
                float scale = 0f;
                Matrix matrix = new Matrix();
                // Takes the smaller scale so the whole image fits. For example, a 1000x2000 view
                // and a 500x500 image give a view ratio of 2 against 1. The scale is then 1000/500
                // = 2, the image becomes 1000x1000, offsetY is 500, offsetX is 0 and the step is
                // 100.
                if (viewRatio - imageRatio > 0) {
                    scale = viewWidth * 1.0f / imageWidth;
                } else {
                    scale = viewHeight * 1.0f / imageHeight;
                }
                matrix.postScale(scale, scale, imageWidth,
                        imageHeight);
                try {
                    // If this throws, the unscaled bitmap assigned above stays in the field.
                    ScanImageView.this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth,
                            imageHeight, matrix, true);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Compound assignment truncates the scaled sizes back to whole pixels.
                imageWidth *= scale;
                imageHeight *= scale;
                offsetY = (viewHeight - imageHeight) / 2;
                offsetX = (viewWidth - imageWidth) / 2;
                // A zero height keeps the previous step instead of setting it to zero.
                if (imageHeight != 0) {
                    scanStep = imageHeight / 10;
                }
                scanDirection = 1;
                invalidate();
            }
        }, 100);
    }

    /**
     * Setting the direction to 0 stops onDraw from scheduling further frames, and posting the call
     * puts the scaled bitmap into the ImageView on the UI thread.
     */
    public void stopScan() {
        scanDirection = 0;
        post(new Runnable() {
            @Override
            public void run() {
                ScanImageView.this.setImageBitmap(bitmap);
            }
        });
    }
}
