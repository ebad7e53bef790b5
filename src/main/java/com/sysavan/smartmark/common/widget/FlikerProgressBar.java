/*
 * A progress bar view that draws a rounded border, a filled part with a moving highlight bitmap,
 * and centered status text. The constructor only reads attributes. The first onMeasure calls init,
 * which builds the paints, bounds, highlight bitmap and off-screen cache, and starts a background
 * thread. Every 20 ms that thread moves the highlight and posts a redraw, so drawing depends on a
 * measure having happened first. The thread and the drawing code share progress, stopped,
 * flickerOffset and currentColor. setStop, finish and window detach end the thread through the
 * stopped flag or an interrupt.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.R;

/**
 *  @类描述  支持暂停，完成转态的具有闪光功能的进度条控件
 */
public class FlikerProgressBar extends View implements Runnable{

    public Paint borderPaint;
    public Paint fillPaint;
    public Paint textPaint;
    public BitmapShader shader;
    public Canvas cacheCanvas;
    public Bitmap cacheBitmap;

    public Thread thread;

    /**
     * SRC_ATOP makes the highlight bitmap show only over pixels already painted in the cache,
     * which are the filled part.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    public Rect textBounds;
    public RectF bounds;
    public Bitmap flickerBitmap;

    public int normalColor;
    public int finishColor;
    public int stopColor;
    public String progressText;

    public int strokeWidth;
    public int cornerRadius;
    public int textSize;

    /**
     * X position of the highlight's left edge inside the cache. It is reset to minus the bitmap
     * width so each pass starts fully off the left side.
     */
    public float flickerOffset;
    public float progress;
    public int currentColor;
    public boolean finished;
    public boolean stopped;
    /**
     * In dp, and used only when the height spec is AT_MOST or UNSPECIFIED.
     */
    public int defaultHeight = 35;
    public float maxProgress=100;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    /**
     *
     * 功能描述：生成进度文字
     */
    private String getProgressText() {
        // The finished state wins over stopped. Otherwise the raw float is appended, so a progress
        // of 42.5 shows 42.5 and 42 shows 42.0.
        return finished ? "下载完成" : stopped ? "继续" : "下载中"+progress+"%";
    }

    /**
     *
     *@param needStop 需要停止设置为true,需要恢复为false;
     */
    private void setFinish(boolean needStop){
        // Only ever called with true, from finish(). It switches to finishColor and interrupts the
        // thread, which ends the highlight loop.
        stopped = needStop;
        if (stopped) {
            currentColor=finishColor;
            if (thread != null) {
                thread.interrupt();
            }
        }else {
            currentColor=normalColor;
            thread = new Thread(this);
            thread.start();//闪光效果
        }
        invalidate();
    }

    /**
     *
     * 功能描述：读取用户设置属性信息
     *
     * @param attrs 构造方法参数信息
     */
    public final void readAttributes(AttributeSet attrs) {
        // The textSize default of 12 is used as raw pixels.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            // Dimensions come back converted to pixels and are truncated to int. The radius
            // defaults to 0 and the border width to 1 px.
            textSize = (int) typedArray.getDimension(R.styleable.FlikerProgressBar_fpb_textSize, 12);
            normalColor = typedArray.getColor(R.styleable.FlikerProgressBar_fpb_loadingColor, Color.parseColor("#40c4ff"));
            stopColor = typedArray.getColor(R.styleable.FlikerProgressBar_fpb_stopColor, Color.parseColor("#ff9800"));
            finishColor = typedArray.getColor(R.styleable.FlikerProgressBar_fpb_finishColor, Color.parseColor("#3CB371"));
            cornerRadius = (int) typedArray.getDimension(R.styleable.FlikerProgressBar_fpb_radius, 0);
            strokeWidth = (int) typedArray.getDimension(R.styleable.FlikerProgressBar_fpb_borderWidth, 1);
        } finally {
            // In finally, so the TypedArray is recycled even if reading an attribute throws.
            typedArray.recycle();
        }
    }

    /**
     *
     * 功能描述：初始化
     */
    public final void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();

        // Inset by the stroke width on every side, so the measured size must already be set. That
        // is why this runs from onMeasure and not from the constructor.
        bounds = new RectF(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
        if (stopped)
            currentColor = stopColor;
        else
            currentColor = normalColor;
        flickerBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.fliker);
        // Starts the highlight fully left of the view.
        flickerOffset = -flickerBitmap.getWidth();

        //追踪并生成缓存
        initCache();
    }

    /**
     *
     * 功能描述：创建缓存位图并启动闪光线程
     */
    public final void initCache() {
        // One stroke width smaller than the measured size on each axis. Each call also starts a
        // new highlight thread.
        cacheBitmap = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        thread = new Thread(this);
        thread.start();
    }

    /**
     *
     * 功能描述：绘制文字
     *
     * @param canvas 画布
     */
    public final void drawText(Canvas canvas) {
        textPaint.setColor(currentColor);
        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        //获取显示文字的起始位置
        float textStartX=(getMeasuredWidth() -textWidth)/2;
        float textStartY = (getMeasuredHeight() + textHeight)/2;
        canvas.drawText(progressText, textStartX, textStartY, textPaint);
    }

    public float getProgress(){
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the highlight only once the cache exists, meaning the view has been measured,
        // and only while not stopped. Detaching interrupts the thread.
        if (cacheBitmap != null && !stopped) {
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (thread != null) {
            thread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters. The text is first drawn in currentColor, then drawProgressText
        // redraws it in white, clipped to the filled part. It also reuses the text and bounds that
        // drawText computed.
        drawBorder(canvas);
        drawFill(canvas);
        drawText(canvas);
        drawProgressText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is always the spec size, whatever the width mode is.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // AT_MOST and UNSPECIFIED ignore the given size and use defaultHeight dp. EXACTLY
                // takes the spec size as is.
                desiredHeight = dpToPx(defaultHeight);
                break;
            default:
                desiredHeight = 0;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);

        // Bounds and the cache are built on the first measure and rebuilt when the size changes.
        if (cacheBitmap == null) {
            // The size change path rebuilds the bounds and the cache but starts no new thread.
            init();
        } else if (cacheBitmap.getWidth() != getMeasuredWidth() - strokeWidth
                || cacheBitmap.getHeight() != getMeasuredHeight() - strokeWidth) {
            bounds.set(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
            cacheBitmap = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }
    }

    @Override
    public void run() {
        int width = flickerBitmap.getWidth();
        try {
            while (!stopped && !thread.isInterrupted()) {
                // Moves 5 dp per tick. At density 2 that is 10 px every 20 ms.
                flickerOffset += dpToPx(5);
                float flickerCurrentX = progress / maxProgress * getMeasuredWidth();
                // Wraps once the highlight reaches the filled edge. At progress 0 the edge is 0,
                // so the offset is reset on every tick.
                if (flickerOffset >= flickerCurrentX) {
                    flickerOffset = -width;
                }
                postInvalidate();
                // An interrupt during the sleep throws InterruptedException, which leaves the
                // loop.
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setProgress(float progress) {
        // Ignored while stopped. A value at or above maxProgress is clamped and calls finish(),
        // which sets stopped, so later calls have no effect.
        if (!stopped){
            if(progress<maxProgress){
                this.progress = progress;
            }else{
                this.progress = maxProgress;
                finish();
            }
            invalidate();
        }
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes are read here. Everything that needs the view's size waits for
        // onMeasure.
        readAttributes(attrs);
    }

    /**
     *
     * 功能描述：绘制填充背景
     *
     * @param canvas 画布
     */
    public final void drawFill(Canvas canvas) {
        fillPaint.setColor(currentColor);
        float currentWidth = progress / maxProgress * getMeasuredWidth();
        // The cache is cleared each frame and then repainted only from 0 to the fill width, so a
        // smaller progress shrinks the fill.
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        cacheCanvas.save();
        cacheCanvas.clipRect(0, 0, currentWidth, getMeasuredHeight());
        cacheCanvas.drawColor(currentColor);
        cacheCanvas.restore();
        if (!stopped) {
            fillPaint.setXfermode(xfermode);
            cacheCanvas.drawBitmap(flickerBitmap, flickerOffset, 0, fillPaint);
            fillPaint.setXfermode(null);
        }

        // A new clamped shader wraps the cache on every draw, so the round rect paints the cache
        // contents cut to the rounded corners.
        shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
    }

    /**
     *
     * 功能描述：绘制边框
     *
     * @param canvas 画布
     */
    public final void drawBorder(Canvas canvas) {
        // Shares currentColor with the fill, so stop and finish also recolor the border.
        borderPaint.setColor(currentColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
    }

    public void setStop(boolean stopStatlus) {
        // Stopping switches to stopColor and interrupts the thread. Resuming starts a fresh
        // thread, because an ended thread cannot be restarted.
        stopped = stopStatlus;
        if (stopped) {
            currentColor = stopColor;
            if (thread != null) {
                thread.interrupt();
            }
        } else {
            currentColor = normalColor;
            thread = new Thread(this);
            thread.start();// after stop, and run the thread again, run the fliker effect
        }
        invalidate();
    }

    /**
     *
     * 功能描述：设置为完成  下载完成
     */
    public void finish() {
        // Set before setFinish so the next draw already shows the finished text.
        finished = true;
        setFinish(true);
    }

    /**
     *
     * 功能描述：单位转换
     *
     * @param dp dp
     */
    public final int dpToPx(int dp) {
        // Truncates. Example: 35 dp at density 2.75 gives 96.25, which becomes 96.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     *
     * 功能描述：绘制进度文字
     *
     * @param canvas 画布
     */
    public final void drawProgressText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float startX = (getMeasuredWidth() - textWidth) / 2;
        float startY = (getMeasuredHeight() + textHeight) / 2;
        float progressXRatio = progress / maxProgress;
        float progressX = progressXRatio * getMeasuredWidth();
        //如果进度值文件尚未到达文字起始位置，将不进行进度文字的绘制。
        if (progressX <= startX) {
            return;
        }
        canvas.save();
        float clipLeft = startX;
        // The clip ends at the fill edge, capped at 1.1 times the text width past the start.
        // Example: start 110, text 80, fill edge 150 clips to 110..150, so only that slice turns
        // white.
        float clipRight = Math.min(progressX, textWidth * 1.1f + startX);
        canvas.clipRect(clipLeft, 0, clipRight, getMeasuredHeight());
        canvas.drawText(progressText, startX, startY, textPaint);
        canvas.restore();
    }
}
