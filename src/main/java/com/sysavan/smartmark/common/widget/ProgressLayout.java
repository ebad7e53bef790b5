package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: the loaded part (0-100) in the loaded colour over a pale track.
 */
public class ProgressLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int loadedColor = 0xFF2E7D32;
    private int progress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadedColor(int color) {
        loadedColor = color;
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getCurrentProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(loadedColor & 0x33FFFFFF);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(loadedColor);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
