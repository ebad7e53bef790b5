/*
 * Draws a loading indicator: a circular blob at the view centre, built from four cubic Bézier
 * segments, and a row of circleCount circles placed left or right of it by phase. resetState
 * derives every size from 20dp and resets the animation fields, and onSizeChanged caches the view
 * size used for centring. Each onDraw calls drawCircles, which draws the blob through drawWave and
 * then the circles. drawWave bends the blob by offset when bouncing is true and by waveProgress
 * otherwise, drawing with the one shared paint and a reused path.
 */
package com.sysavan.smartmark.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 水滴形滑动自定义加载动画
 */
public class CustomLoadingView extends View {

    // 配色
    private static final int[] colors = new int[]{
            0xFF7ECBDA,
            0xFFE6A92C,
            0xFFF0A0A5,
            0xFF5ABA94,
    };
    // 画笔
    private Paint paint;
    // 圆半径 = 圆直径/2
    private float radius;
    // 圆直径
    private float size;
    // 中间渐变值
    private float curveWidth;
    // 圆点排列的半宽
    private float spanWidth;
    /**
     * Horizontal distance from the view centre to the first circle of the row; resetState sets it
     * to spanWidth.
     */
    private float offsetX;
    /**
     * Sideways push used by drawWave while bouncing; its sign decides which edge moves by this
     * amount.
     */
    private float offset;
    // 两圆间距
    private int gap;
    // 相邻圆心的距离
    private float step;
    // 控件的宽/高
    private int viewWidth;
    private int viewHeight;
    // 动画时间
    private int frameDuration = 250;
    private int loopDuration = 1250;

    // 动画相位
    private int phase = 0;

    // Canvas路径
    private Path path;

    // 波动动画点
    private float waveProgress;

    /**
     * When true, drawWave uses the squash shape driven by offset instead of the sideways stretch
     * driven by waveProgress.
     */
    private boolean bouncing;

    // 操作计数器
    private int counter;

    /**
     * Number of circles drawn, and the multiplier in spanWidth.
     */
    private int circleCount = 3;

    // 是否正在进行动画
    private boolean running;

    private List<Animator> animators;

    // 坐标点
    private static class Point {
        /**
         * Fields are mutable so drawWave can shift points in place before building the path.
         */
        float x;
        float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 按当前相位绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircles(canvas, phase);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached for the drawing code. Halving uses integer division, so a 601-pixel-wide view
        // centres at 300.
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init() {
        // 初始化画笔
        initPaint();
        // 配置状态
        resetState();
    }

    private void initPaint() {
        // The null checks let this run again without replacing the paint or path. The single paint
        // colors both the blob and the circles.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.greenStyle2));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        if (path == null) {
            path = new Path();
        }
    }

    /**
     * 重置配置信息
     */
    private void resetState() {

        if (animators == null) {
            animators = new ArrayList<>();
        } else {
            animators.clear();
        }

        // 动画运行状态
        running = false;

        // 中间波动动画过度进度
        waveProgress = 0;
        // 每帧的动画时间
        frameDuration = 250;
        // 循环动画时间
        loopDuration = 1250;
        // 动画开始运行状态
        phase = 0;
        // 圆点数
        circleCount = 3;
        // 圆点反弹切换
        bouncing = false;
        // 移动次数
        counter = 0;
        // 圆直径
        size = dpToPx(getContext(), 20);
        // 半径
        radius = size / 2;
        // 两个圆的最近距离
        gap = dpToPx(getContext(), 20);

        // 左右两个贝塞尔曲线的各自间距和中间圆点的间距和对应控件宽的一半
        spanWidth = (gap + radius * 2) * circleCount + radius;
        // At density 2 the size is 40, the radius 20 and the gap 40. That makes spanWidth (40 +
        // 40) * 3 + 20 = 260, so offsetX starts at 260, curveWidth is 100 / 4 * 3 = 75, and step
        // is 80.
        offsetX = spanWidth;
        // 中间显示宽度
        curveWidth = (size + gap + radius) / 4 * 3;

        // 波动偏移横坐标值为0
        offset = 0;
        // 相邻圆心的步长
        step = radius * 2 + gap;

    }

    // 按相位绘制波形和圆点
    private void drawCircles(Canvas canvas, int drawPhase) {
        // The blob is drawn first, so the circles paint over it.
        drawWave(canvas, offset);
        switch (drawPhase) {
            // 以左端为起点向右绘制
            case 0:
                // Phases 0 and 3 lay the circles rightward from the centre minus offsetX: with
                // width 600 and offsetX 260 they sit at x 40, 120 and 200.
                float cx1 = (viewWidth / 2 - offsetX);
                float cy1 = viewHeight / 2;
                for (int i = 0; i < circleCount; i++) {
                    canvas.drawCircle(cx1 + i * step, cy1, radius, paint);
                }
                break;
            // Phases 1 and 2 mirror the row from the right: with width 600 the circles sit at x
            // 560, 480 and 400.
            case 1:
                // 以右端为起点向左绘制
                float cx2 = (viewWidth / 2 + offsetX);
                float cy2 = viewHeight / 2;
                for (int i = 0; i < circleCount; i++) {
                    canvas.drawCircle(cx2 - i * step, cy2, radius, paint);
                }
                break;
            case 2:
                // 以右端为起点向左绘制
                float cx3 = (viewWidth / 2 + offsetX);
                float cy3 = viewHeight / 2;
                for (int i = 0; i < circleCount; i++) {
                    canvas.drawCircle(cx3 - i * step, cy3, radius, paint);
                }
                break;
            case 3:
                // 以左端为起点向右绘制
                float cx4 = (viewWidth / 2 - offsetX);
                float cy4 = viewHeight / 2;
                for (int i = 0; i < circleCount; i++) {
                    canvas.drawCircle(cx4 + i * step, cy4, radius, paint);
                }
                break;

        }
    }

    private void drawWave(Canvas canvas, float mOffset) {
        // 三次贝塞尔曲线拟合圆的控制点系数
        float distance = size * 0.55191505f;
        // The blob uses size, the circle diameter, as its radius, so it is twice as wide as one
        // circle; distance is the control-point offset for that radius. Points run clockwise from
        // the top: p1, p4, p7 and p10 are the top, right, bottom and left anchors, with two
        // control points between each pair.
        Point p1 = new Point(viewWidth / 2, viewHeight / 2 - size);
        Point p2 = new Point(viewWidth / 2 + distance, viewHeight / 2 - size);
        Point p3 = new Point(viewWidth / 2 + size, viewHeight / 2 - distance);
        Point p4 = new Point(viewWidth / 2 + size, viewHeight / 2);
        Point p5 = new Point(viewWidth / 2 + size, viewHeight / 2 + distance);
        Point p6 = new Point(viewWidth / 2 + distance, viewHeight / 2 + size);
        Point p7 = new Point(viewWidth / 2, viewHeight / 2 + size);
        Point p8 = new Point(viewWidth / 2 - distance, viewHeight / 2 + size);
        Point p9 = new Point(viewWidth / 2 - size, viewHeight / 2 + distance);
        Point p10 = new Point(viewWidth / 2 - size, viewHeight / 2);
        Point p11 = new Point(viewWidth / 2 - size, viewHeight / 2 - distance);
        Point p12 = new Point(viewWidth / 2 - distance, viewHeight / 2 - size);
        if (bouncing) { // 上下弹跳
            // With a positive offset, the top drops 5 pixels, the bottom rises 5, the right edge
            // moves out by offset and the left edge moves out by 2.
            if (mOffset > 0) {
                p1.y += 5f;
                p2.y = p1.y;

                p3.x += mOffset;
                p4.x = p3.x;
                p5.x = p3.x;

                p6.y -= 5f;
                p7.y = p6.y;
                p8.y = p6.y;

                p9.x -= 2f;
                p10.x = p9.x;
                p11.x = p9.x;

                p12.y = p1.y;
            } else {
                // With zero or negative offset the squash is the same, but the right edge moves
                // out by 2 and the left edge shifts by offset, leftward when offset is negative.
                p1.y += 5f;
                p2.y = p1.y;

                p3.x += 2f;
                p4.x = p3.x;
                p5.x = p3.x;

                p6.y -= 5f;
                p7.y = p6.y;
                p8.y = p6.y;

                p9.x += mOffset;
                p10.x = p9.x;
                p11.x = p9.x;

                p12.y = p1.y;
            }
        } else { // 左右移动
            // The top and bottom anchors always move by the full waveProgress. Moving right, the
            // right half also moves in full and the left half by a sixth, so waveProgress 30
            // shifts them by 30 and 5.
            p1.x += waveProgress;
            p7.x += waveProgress;
            // 向右移动
            if (waveProgress > 0) {
                // 向右戳
                p2.x += waveProgress;
                p3.x += waveProgress;
                p4.x += waveProgress;
                p5.x += waveProgress;
                p6.x += waveProgress;
                // 拉动
                p8.x += waveProgress / 6;
                p9.x += waveProgress / 6;
                p10.x += waveProgress / 6;
                p11.x += waveProgress / 6;
                p12.x += waveProgress / 6;
            } else { // 向左移动
                // 向左戳
                p2.x += waveProgress / 5;
                // Moving left, the right half follows at a fifth and the left half moves in full,
                // so waveProgress -30 shifts them by -6 and -30.
                p3.x += waveProgress / 5;
                p4.x += waveProgress / 5;
                p5.x += waveProgress / 5;
                p6.x += waveProgress / 5;
                // 拉动
                p8.x += waveProgress;
                p9.x += waveProgress;
                p10.x += waveProgress;
                p11.x += waveProgress;
                p12.x += waveProgress;
            }
        }
        // The path is reused, so resetting it drops the previous frame's segments; without the
        // reset each draw would add another outline.
        path.reset();
        path.moveTo(p1.x, p1.y);

        path.cubicTo(p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);
        path.cubicTo(p5.x, p5.y, p6.x, p6.y, p7.x, p7.y);
        path.cubicTo(p8.x, p8.y, p9.x, p9.y, p10.x, p10.y);
        // The fourth segment ends back at p1, which closes the outline.
        path.cubicTo(p11.x, p11.y, p12.x, p12.y, p1.x, p1.y);
        canvas.drawPath(path, paint);
    }

    /**
     * dp转px
     */
    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 20dp at
        // density 2.625 gives 52.5 + 0.5 = 53 pixels.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

}
