package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条: a grey track with the loaded part, in its own colour, drawn from the left. The
 * progress is on a 0..1000 scale.
 */
public class ProgressLayout extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint loadedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentProgress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFE0E0E0"));
        loadedPaint.setColor(Color.parseColor("#FF2E7D32"));
    }

    public void setLoadedColor(int color) {
        loadedPaint.setColor(color);
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(1000, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, 0, getWidth() * currentProgress / 1000f, getHeight(), loadedPaint);
    }
}
