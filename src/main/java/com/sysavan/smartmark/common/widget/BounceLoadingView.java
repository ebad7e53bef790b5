/*
 * Loading indicator that draws a shadow ellipse near the bottom and, if an image is set, a bitmap
 * that drops from the top toward the shadow as progress goes from 0 to 1. The shadow widens and
 * thickens as the image falls, so the two meet at the end. This class never advances progress
 * itself; it only cancels the animator when the view is detached.
 */
package com.sysavan.smartmark.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BounceLoadingView extends View {
    /**
     * loading进度，从0到1
     */
    public float progress;

    public Paint fillPaint;
    public Paint bitmapPaint;

    public int shadowColor = 0xffcccccc;

    /**
     * 弹起的小球
     */
    public Bitmap image;

    public ValueAnimator animator;

    public float radiusX;
    public float radiusY;
    public float imageY;

    public Matrix imageMatrix;

    public RectF ovalRect;

    public BounceLoadingView(Context context) {
        this(context, null);
    }


    public BounceLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        progress = 0f;
        imageMatrix = new Matrix();
        ovalRect = new RectF();
        new ArrayList<Float>();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(shadowColor);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radii scale with progress but have floors of 16 and 8 px. In a 200 by 400 view at
        // progress 0.5, radiusX is 50 and radiusY is 25; at progress 0 they are 16 and 8.
        radiusX = Math.max(16f, getWidth() / 2f * progress);
        radiusY = Math.max(8f, getHeight() / 8f * progress);
        // The ellipse is centered horizontally at 7/8 of the height, so a 400 px tall view puts
        // its center at y 350.
        ovalRect.set(getWidth() / 2f - radiusX,
                getHeight() * 7 / 8f - radiusY,
                getWidth() / 2f + radiusX,
                getHeight() * 7 / 8f + radiusY);

        canvas.drawOval(ovalRect, fillPaint);


        if (image != null) {
            canvas.save();
            // The bitmap's top moves from 0 to 0.9 of the height minus the bitmap's own height. At
            // progress 1 its bottom therefore sits at 90 percent of the view, for example 360 px
            // in a 400 px view, just above the shadow center.
            imageY = (getHeight() * 0.9f - image.getHeight()) * progress;
            canvas.translate(getWidth() / 2f - image.getWidth() / 2f, imageY);
            canvas.drawBitmap(image, imageMatrix, bitmapPaint);

            // restore undoes the translate, so later drawing is not shifted.
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height spec is ignored and the height is set to twice the width, so 100 px wide
        // gives 200 px tall.
        setMeasuredDimension(width, width * 2);
    }

    public void setDuration(int duration) {
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        if (fillPaint != null) {
            fillPaint.setColor(this.shadowColor);
            // postInvalidate allows the color to be changed from any thread.
            postInvalidate();
        }
    }
}
