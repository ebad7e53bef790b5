/*
 * A view that draws a grey shadow ellipse near its bottom and, when a bitmap is set, a ball bitmap
 * above it, with both sized or placed by the progress field in onDraw. onMeasure fixes the height
 * at twice the measured width. As progress grows, onDraw widens the shadow and moves the ball
 * down. setShadowColor restyles the shared shadow paint and redraws. cancelAnimation, which also
 * runs on detach, stops any animator and drops the reference to it.
 */
package com.sysavan.smartmark.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Description : 弹跳小球加载动画
 */
public class BounceLoadingView extends View {

    private static final String TAG = BounceLoadingView.class.getSimpleName();
    // 小球
    private Bitmap bitmap;
    // 小球集合
    private ArrayList<Bitmap> bitmaps;
    private Paint bitmapPaint;

    // 阴影
    private int shadowColor = Color.LTGRAY;
    // 阴影画笔
    private Paint shadowPaint;
    // 阴影圆
    private RectF ovalRect;
    // 阴影宽度
    private float ovalWidth;
    // 阴影高度
    private float ovalHeight;
    // 小球Y轴
    private float bitmapY;

    // 动画进度
    private float progress;
    // 动画时长
    private int duration = 800;
    // 动画
    private ValueAnimator animator;
    // 当前帧
    private int frame;

    private Matrix matrix;

    public BounceLoadingView(Context context) {
        this(context, null);
    }

    public BounceLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        progress = 0;
        frame = 0;
        matrix = new Matrix();
        ovalRect = new RectF();
        bitmaps = new ArrayList<>();
        // 阴影画笔
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);

        // 小球画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // 设置动画时长
    public void setDuration(int duration) {
        this.duration = duration;
    }

    // 取消动画
    public void cancelAnimation() {
        // Setting the animator to null makes repeat calls, such as the one from
        // onDetachedFromWindow, do nothing.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // 设置阴影颜色
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        if (null != shadowPaint) {
            shadowPaint.setColor(this.shadowColor);
            // postInvalidate may be called from any thread; it schedules a redraw that uses the
            // new paint color.
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height spec and both measure modes are ignored, so a width of 120 always measures as
        // 120 by 240.
        int size = width;

        // 设置出整个小球占个的范围是一个长2倍宽的布局。
        setMeasuredDimension(size, size * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ===绘制阴影

        // 阴影宽
        ovalWidth = Math.max(16f, getWidth() / 2.0f * progress);
        // 阴影高
        ovalHeight = Math.max(8f, getHeight() / 8.0f * progress);

        /**
         * 划个圈圈。
         * a、阴影以”长是宽的两倍“为整个范围的统一动态阴影变化
         *
         * b、左右两边的所得对称距离为该阴影的左右外距离
         * 【getWidth() / 2 - ovalWidth】与【getWidth() / 2 + ovalWidth】
         *
         * c、由于其范围仅仅是整体范围(长是宽的两倍)中的最底下的1/8部分，所以取【getHeight() * 7 / 8】作为其上下限
         * 【getHeight() * 7 / 8 - ovalHeight】与【getHeight() * 7 / 8 + ovalHeight】
         *
         * 由于ovalWidth与ovalHeight不同。所以该阴影为一个椭圆的动态缩放
         */
        ovalRect.set(getWidth() / 2.0f - ovalWidth, getHeight() * 7 / 8.0f - ovalHeight, getWidth() / 2.0f + ovalWidth, getHeight() * 7 / 8.0f + ovalHeight);
        // ovalWidth and ovalHeight are half-extents around the point (width / 2, 7/8 of the
        // height), never below 16 and 8 pixels. At 100 by 200 and progress 0.5 they are 25 and
        // 12.5, which gives an oval from x 25 to 75 and y 162.5 to 187.5.
        canvas.drawOval(ovalRect, shadowPaint);

        // ===绘制小球
        if (null != bitmap) {
            // bitmapY grows from 0 at progress 0 to 0.9 of the height minus the bitmap height at
            // progress 1, so a 40-pixel ball on a 200-pixel view ends with its bottom at y 180.
            // save and restore keep the translation from affecting later drawing.
            canvas.save();
            // 计算小球开始位置
            bitmapY = (getHeight() * 0.9f - bitmap.getHeight()) * progress;
            // 定位小球位置
            canvas.translate(getWidth() / 2.0f - bitmap.getWidth() / 2.0f, bitmapY);
            // matrix is an identity matrix, so the bitmap is drawn at the translated origin,
            // centred horizontally.
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any animator when the view leaves its window, so it does not keep running for a
        // detached view.
        cancelAnimation();
    }
}
