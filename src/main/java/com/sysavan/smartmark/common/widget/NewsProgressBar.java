/*
 * Draws a square loading indicator with a rounded outer frame and an inner block crossed by
 * horizontal rows, each traced in proportion to progress (0–100). An optional looping
 * ValueAnimator moves the inner block around a square path. setValue stores progress and requests
 * a redraw. onMeasure supplies size and borderWidth, which every drawing method reads, so nothing
 * sensible is drawn before the first measure. onDraw positions the block through drawStage, then
 * draws the frame through a chain of segment methods, then the inner edges and rows; the animator
 * callback writes animationFraction and stage, which drawStage turns into startX/startY and
 * offsetX/offsetY.
 */
package com.sysavan.smartmark.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sysavan.smartmark.R;

public class NewsProgressBar extends View {

    //存储四个弧的矩形的坐标（不变）
    public RectF topLeftArcRect = new RectF();
    /**
     * Each corner rectangle is set by the segment method that draws its arc, as a square of side
     * 2*padding in one corner of outerRect, so every arc has radius padding.
     */
    public RectF topRightArcRect = new RectF();
    public RectF bottomRightArcRect = new RectF();
    public RectF bottomLeftArcRect = new RectF();
    //存储矩形的坐标（经过偏移之后）
    public RectF innerRect = new RectF();
    /**
     * outerRect is recomputed on every onDraw. innerRect is written only in drawStage when
     * progress is 100; at any other progress it keeps its last values, which are zero until then.
     */
    public RectF outerRect = new RectF();

    /**
     * Pixel shift of the inner block from its resting top-left position; each coordinate stays
     * between 0 and size/2-padding.
     */
    public float startX = 0.0F;
    public float startY = 0.0F;
    //偏移量
    public float offsetX = 0.0F;
    /**
     * In each of the four stages offsetX equals startX and offsetY equals -startY. drawLeftSlant
     * subtracts both and drawRightSlant adds offsetY, so the rows move against the block.
     */
    public float offsetY = 0.0F;

    /**
     * The animator's current value, 0 to 1 when started by restartAnimation; stopAnimation resets
     * it to 0.
     */
    public float animationFraction = 0.0F;
    public Paint paint;
    public Paint textPaint;
    public float size;
    public float borderWidth;
    /**
     * Both values are in dp and go through dpToPx where they are used.
     */
    public float textMargin = 1;
    public float textSize = 7;
    /**
     * Replaced by 3dp in initPaints. It is the gap between frame corners and straight lines, and
     * also the corner arc radius.
     */
    public float padding = 0;
    public final int color;
    /**
     * The default of 100 means the full frame, block and text are drawn until setValue is called.
     */
    public int progress = 100;
    /**
     * Quarter of the animation loop, 1 to 4; drawStage chooses its formula from it.
     */
    public int stage = 1;
    public ValueAnimator animator;

    public NewsProgressBar(Context context) {
        this(context, null);
    }

    public NewsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute array is recycled right after reading color. initPaints runs afterwards
        // because both paints take that final color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsProgressBar);
        // White when the color attribute is not set.
        color = typedArray.getColor(R.styleable.NewsProgressBar_npb_color, Color.WHITE);
        typedArray.recycle();
        initPaints();
    }

    public final void initPaints() {
        padding = dpToPx(3);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(textSize));
    }

    /**
     * 将DP单位转成PX像素单位 1dp = (density) px
     */
    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates to round. For example, 3dp at density 2.75 gives 8.25 + 0.5 =
        // 8.75, which becomes 8, and 1dp at density 3 gives 3.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 最总是画四个边
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();


        // Width, style and colour are reset every frame because drawStage switches the paint to
        // FILL and a translucent white while it works.
        paint.setStrokeWidth(dpToPx(1));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // Insets the frame by borderWidth on every side; with size 100 and borderWidth 3 the frame
        // spans 3 to 97.
        outerRect.top = borderWidth;
        outerRect.left = borderWidth;
        outerRect.right = size - borderWidth;
        outerRect.bottom = size - borderWidth;
        // Must come first, since it fills innerRect and the offsets that the edge and row methods
        // read later in this frame.
        drawStage(canvas, stage);
        if (progress <= 25) {
            if (progress > 5)
            {
                //从 A 到 B 画右上角圆弧
                drawTopLeftSegment(canvas, progress);
                //画上面边
                drawTopEdge(canvas, progress);
            } else {
                // Assigns the field, so a value of 5 or less, including 0 or a negative value, is
                // stored and drawn as 5 and a short top stub is always visible.
                progress = 5;
                drawTopLeftSegment(canvas, progress);
                drawTopEdge(canvas, progress);
            }
        } else if (progress > 25 && progress <= 50) {
            //从 B 到 C 画右下角圆弧
            drawTopRightSegment(canvas, progress);
            //画右边
            drawRightEdge(canvas, progress);
        } else if (progress > 50 && progress <= 75) {
            //从 C 到 D 画左下角圆弧
            drawBottomRightSegment(canvas, progress);
            //画下面边
            drawBottomEdge(canvas, progress);
        } else if (progress > 75) {
            if (progress <= 100) {
                //从 D 到 A 画左上角圆弧
                drawBottomLeftSegment(canvas, progress);
                //画左边
                drawLeftEdge(canvas, progress);
            } else {
                // Likewise stores 100 for anything above it before drawing the full frame.
                progress = 100;
                //从 D 到 A 画左上角圆弧
                drawBottomLeftSegment(canvas, progress);
                //画左边
                drawLeftEdge(canvas, progress);
            }

        }

        // The rows fill in bands of 16: rows 1–3 over 0–48, rows 4–5 over 48–80, and row 6 over
        // 80–100.
        if (progress <= 16) {
            drawStages(canvas, 1, progress);
        } else if (progress > 16 && progress <= 32) {
            drawStages(canvas, 2, progress);
        } else if (progress > 32 && progress <= 48) {
            drawStages(canvas, 3, progress);
        } else if (progress > 48 && progress <= 64) {
            drawStages(canvas, 4, progress);
        } else if (progress > 64 && progress <= 80) {
            drawStages(canvas, 5, progress);
        } else if (progress > 80) {
            drawStages(canvas, 6, progress);
        }

        canvas.restore();
    }

    /**
     * Sets the current progress.
     */
    public void setValue(final int progress) {

        // Stopping a running animation also puts the inner block back at its start position. The
        // animator may only be stopped on the UI thread, so a call from elsewhere posts the stop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // stopAnimation touches the animator and calls invalidate, so off the main thread it
            // is posted to run on this view's thread.
            stopAnimation();
        } else {
            post(this::stopAnimation);
        }
        // Values above 100 are stored as 100; negative values are stored unchanged and raised to 5
        // when drawn.
        if(progress<=100){
            this.progress = progress;
            // postInvalidate is used because setValue may be called from a non-UI thread.
            postInvalidate();

            if (this.progress == 0) {

            }
        }else{
            this.progress = 100;
            postInvalidate();
        }
    }

    public final void drawStage(Canvas canvas,int stage){
        if (stage == 1){
            // In stage 1 x grows from 0 to size/2-padding while the fraction goes from 0 to 0.25.
            // With size 100 and padding 9 the span is 41, so a fraction of 0.125 gives startX
            // 20.5.
            startX = 0.0F +animationFraction * (size/2f-padding)/0.25f;
            startY = 0.0F;

            offsetX = 0.0F + animationFraction * (size/2f-padding)/0.25f;
            offsetY = 0.0F;
        }else if (stage == 2){
            // Stage 2 moves y down by the same span, stage 3 moves x back, and stage 4 moves y
            // back. The block therefore circles clockwise and returns to 0,0 at a fraction of 1.
            startX = (size/2f-padding);
            startY= 0.0F +(animationFraction-0.25f) * (size/2f-padding)/0.25f ;

            offsetX = (size/2f-padding);
            offsetY = 0.0F + (animationFraction-0.25f) * (-size/2f+padding)/0.25f;
        }else if (stage == 3){
            startX = (size/2f-padding)-(animationFraction-0.5f) * (size/2f-padding)/0.25f;
            startY = (size/2f-padding);

            offsetX = (size/2f-padding)-(animationFraction-0.5f) * (size/2f-padding)/0.25f;
            offsetY = -size/2f+padding;
        }else if (stage == 4){
            startX = 0.0F;
            startY = (size/2f-padding)-(animationFraction-0.75f) * (size/2f-padding)/0.25f;

            offsetX = 0f;
            offsetY = -size/2f+padding - (animationFraction-0.75f)*(-size/2f+padding)/0.25f;

        }

        // The block spans from borderWidth+padding to size/2-borderWidth on each axis, shifted by
        // startX/startY.
        if (progress == 100)
        {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(100, 255, 255, 255));
            innerRect.top = borderWidth+padding+startY;
            innerRect.left = borderWidth+padding+startX;
            innerRect.bottom = size / 2f - borderWidth+startY;
            innerRect.right = size / 2f - borderWidth+startX;
            // Two text lines sit one and two text heights below the block's top, textMargin dp
            // from its left.
            canvas.drawText("智课", innerRect.left + dpToPx(textMargin), innerRect.top + textPaint.getTextSize(), textPaint);
            canvas.drawText("批改", innerRect.left + dpToPx(textMargin), innerRect.top + textPaint.getTextSize() * 2, textPaint);
        }
        // Restores the stroke style and frame colour that the rest of onDraw expects.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

    }

    //1、从 A 到 B 画右上角圆弧
    public final void drawTopLeftSegment(Canvas canvas, int progress){
        // Progress 0–20 draws the top line; 20–25 draws it full and adds the corner arc. At 10 the
        // line ends at width*10/20 - padding.
        if (progress <= 20){
            //顶
            canvas.drawLine(outerRect.left + padding, outerRect.top, outerRect.width() * progress / 20 - padding, outerRect.top, paint);
        }else {
            //顶
            canvas.drawLine(outerRect.left + padding, outerRect.top, outerRect.right - padding, outerRect.top, paint);
            //二转角弧
            topLeftArcRect.top = borderWidth;
            topLeftArcRect.left = size - borderWidth - padding*2;
            topLeftArcRect.bottom = borderWidth + padding*2;
            topLeftArcRect.right = size - borderWidth;
            //右上
            canvas.drawArc(topLeftArcRect, -90, 18 * (progress - 20), false, paint);
        }
    }

    //2、从 B 到 C 画右下角圆弧
    public final void drawTopRightSegment(Canvas canvas,int progress){
        // Redraws the earlier band complete first; the other segment methods do the same with 50
        // and 75, so one call draws the whole frame up to progress.
        drawTopLeftSegment(canvas, 25);
        if (progress <= 45){
            //右
            canvas.drawLine(outerRect.right, outerRect.top + padding, outerRect.right, outerRect.height() * (progress - 25) / 20, paint);
        }else {
            //右
            canvas.drawLine(outerRect.right, outerRect.top + padding, outerRect.right, outerRect.bottom - padding, paint);
            //三转角弧
            topRightArcRect.top = (size - borderWidth - padding*2);
            topRightArcRect.left = (size - borderWidth - padding*2);
            topRightArcRect.bottom = (size - borderWidth);
            topRightArcRect.right = (size - borderWidth);
            //右下
            canvas.drawArc(topRightArcRect, 0, 18 * (progress - 45), false, paint);
        }
    }

    //3、从 C 到 D 画左下角圆弧
    public final void drawBottomRightSegment(Canvas canvas,int progress){
        drawTopRightSegment(canvas, 50);
        if (progress <= 70){
            //底
            canvas.drawLine(outerRect.right - padding, outerRect.bottom, outerRect.left + outerRect.width() - outerRect.width() * (progress - 50) / 20, outerRect.bottom, paint);
        }else {
            //底
            canvas.drawLine(outerRect.right - padding, outerRect.bottom, outerRect.left + padding, outerRect.bottom, paint);
            //四转角弧
            bottomRightArcRect.top = (size - borderWidth - padding*2);
            bottomRightArcRect.left = borderWidth;
            bottomRightArcRect.bottom = (size - borderWidth);
            bottomRightArcRect.right = borderWidth + padding*2;
            //左下
            canvas.drawArc(bottomRightArcRect, 90, 18 * (progress - 70), false, paint);
        }
    }

    //4、从 D 到 A 画左上角圆弧
    public final void drawBottomLeftSegment(Canvas canvas,int progress){
        drawBottomRightSegment(canvas, 75);
        if (progress <= 95){
            //左
            canvas.drawLine(outerRect.left, outerRect.bottom - padding, outerRect.left, outerRect.top + outerRect.height() - outerRect.height() * (progress - 75) / 20, paint);
        }else {
            //左
            canvas.drawLine(outerRect.left, outerRect.bottom - padding, outerRect.left, outerRect.top + padding, paint);
            //一转角弧
            bottomLeftArcRect.top = borderWidth;
            bottomLeftArcRect.left = borderWidth;
            bottomLeftArcRect.bottom = borderWidth + padding*2;
            bottomLeftArcRect.right = borderWidth + padding*2;
            //左上
            canvas.drawArc(bottomLeftArcRect, 180, 18 * (progress - 95), false, paint);
        }
    }

    // ---------------------四个边--------------------------------
    public final void drawTopEdge(Canvas canvas, int progress){
        //从A到A1画上面边
        canvas.drawLine(innerRect.left, innerRect.top, innerRect.left + innerRect.width() * progress / 25, innerRect.top, paint);
    }

    /**
     * The inner edges use 25 progress units per side with no corners. Each edge method first draws
     * the previous edges complete, as the frame segments do.
     */
    public final void drawRightEdge(Canvas canvas, int progress){
        drawTopEdge(canvas, 25);
        //从A1到B画右边
        canvas.drawLine(innerRect.right, innerRect.top, innerRect.right, innerRect.top + innerRect.height() * (progress - 25) / 25, paint);
    }

    public final void drawBottomEdge(Canvas canvas, int progress){
        drawRightEdge(canvas, 50);
        //从B到C画下边
        canvas.drawLine(innerRect.right, innerRect.bottom, innerRect.left + innerRect.width() - innerRect.width() * (progress - 50) / 25, innerRect.bottom, paint);
    }

    public final void drawLeftEdge(Canvas canvas, int progress){
        drawBottomEdge(canvas, 75);
        //从C到D画左边
        canvas.drawLine(innerRect.left, innerRect.bottom, innerRect.left, innerRect.top + innerRect.height() - innerRect.height() * (progress - 75) / 25, paint);
    }
    // ---------------------四个边结束--------------------------------


    public final void drawRightSlant(Canvas canvas,float length,int progress,int row){
        // Rows 4 and 5 start at the fixed left x borderWidth+padding, half the view height lower,
        // one third of innerRect's height apart. A row is full after 16 progress units.
        canvas.drawLine(borderWidth + padding, borderWidth + padding + (innerRect.height() / 3) * (row - 4) + size / 2 + offsetY, borderWidth + padding + length / 16 * progress,borderWidth + padding + (innerRect.height() / 3) * (row - 4) + size / 2 + offsetY, paint);
    }


    public final void drawStages(Canvas canvas,int mStage,int progresss){
        // offsetX cancels out, so dleft is size/2 - 2*borderWidth - 1.5*padding. firRight is the
        // frame's inner width less 2*padding.
        float dleft = size - borderWidth - padding - offsetX - (size / 2 + borderWidth + padding / 2 - offsetX);
        float firRight = size - borderWidth - padding - (borderWidth + padding);
        // Each stage draws the earlier rows full (16) and the current row with progress minus its
        // band start. Row 6 is drawn inline at 20 units and fills completely at 100.
        if (mStage == 1){
            //画第一阶段
            drawLeftSlant(canvas,dleft,progresss,1);
        }else if (mStage == 2){
            //画满第一阶段
            //画第二阶段
            drawLeftSlant(canvas,dleft,16,1);

            // For example, progress 20 draws row 2 at 4/16 of dleft.
            drawLeftSlant(canvas,dleft,progresss-16,2);

        }else if (mStage == 3){

            //画第一阶段
            drawLeftSlant(canvas,dleft,16,1);
            //画第二阶段
            drawLeftSlant(canvas,dleft,16,2);
            //画第三阶段
            drawLeftSlant(canvas,dleft,progresss-32,3);

        }else if (mStage == 4){

            //画第一阶段
            drawLeftSlant(canvas,dleft,16,1);
            //画第二阶段
            drawLeftSlant(canvas,dleft,16,2);
            //画第三阶段
            drawLeftSlant(canvas,dleft,16,3);
            //画第四阶段
            drawRightSlant(canvas,firRight,progresss-48,4);

        }else if (mStage == 5){
            //画第一阶段
            drawLeftSlant(canvas,dleft,16,1);
            //画第二阶段
            drawLeftSlant(canvas,dleft,16,2);
            //画第三阶段
            drawLeftSlant(canvas,dleft,16,3);
            //画第四阶段
            drawRightSlant(canvas,firRight,16,4);
            //画第五阶段
            drawRightSlant(canvas,firRight,progresss-64,5);

        }else if (mStage == 6){

            //画第一阶段
            drawLeftSlant(canvas,dleft,16,1);
            //画第二阶段
            drawLeftSlant(canvas,dleft,16,2);
            //画第三阶段
            drawLeftSlant(canvas,dleft,16,3);
            //画第四阶段
            drawRightSlant(canvas,firRight,16,4);
            //画第五阶段
            drawRightSlant(canvas,firRight,16,5);
            //画第6 阶段
            canvas.drawLine(borderWidth + padding, borderWidth + padding + (innerRect.height() / 3) * 2 + size / 2 + offsetY, borderWidth + padding + firRight / 20 * (progresss-80), borderWidth + padding + (innerRect.height() / 3) * 2 + size / 2 + offsetY, paint);
        }
    }

    public final void drawLeftSlant(Canvas canvas,float length,int progress,int row){//画左下或者左上的线段
        // Rows 1–3 start at the block's horizontal middle, shifted left by offsetX and down by
        // -offsetY, beginning 2*padding below the border, one third of innerRect's height apart.
        canvas.drawLine(size / 2 + borderWidth + padding / 2 - offsetX, borderWidth + padding + padding - offsetY + (innerRect.height() / 3) * (row - 1), size / 2 + borderWidth + padding / 2 - offsetX + length / 16 * progress,borderWidth + padding + padding - offsetY + (innerRect.height() / 3) * (row - 1), paint);
    }

    public final ValueAnimator startAnimation(float start,float end,long stime){
        // Each call builds a new animator, stored in the field. It runs linearly and restarts
        // forever until stopAnimation.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(stime);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animationFraction = (Float) valueAnimator.getAnimatedValue();
                // Maps the value to stage quarters; a value of exactly 0 matches no branch and
                // leaves stage as it was.
                if(animationFraction>0&&animationFraction<=0.25f){
                    stage = 1;
                }else if(animationFraction>0.25f&&animationFraction<=0.5f){
                    stage = 2;
                }else if(animationFraction>0.5f&&animationFraction<=0.75f){
                    stage = 3;
                }else if(animationFraction>0.75f&&animationFraction<=1f){
                    stage = 4;
                }
                // Runs in the animator callback, so the block moves on every animation frame.
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
        if (!animator.isRunning()){
            animator.start();
        }
        return animator;
    }

    public boolean isAnimating() {
        // False after stopAnimation, which clears the field.
        return animator != null && animator.isRunning();
    }

    public void restartAnimation() {
        stopAnimation();
        // Runs a 0-to-1 loop of 1200 ms, so each quarter of the block's path takes 300 ms.
        startAnimation(0.0f, 1.0f, 1200);
    }

    public void stopAnimation() {
        if (isAnimating()) {
            // Sets repeat count to 0 before cancel and end so the animator does not repeat. It
            // then resets fraction and stage, which puts the block back at its top-left position
            // on the next draw.
            this.clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
            animationFraction = 0.0F;
            stage = 1;
            animator = null;
            invalidate();
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //取宽高中较小者作为边长
        if (getMeasuredWidth() > getMeasuredHeight()) {
            size = getMeasuredHeight();
        } else {
            size = getMeasuredWidth();
        }
        borderWidth = dpToPx(1);
    }
}
