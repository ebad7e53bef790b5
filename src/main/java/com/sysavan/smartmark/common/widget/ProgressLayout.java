/*
 * Draws a horizontal bar filled to progress out of max, where max is read once from android:max in
 * the layout and is 100 when absent. setCurrentProgress clamps the value into 0..max and redraws.
 * onDraw paints the whole view in a translucent form of the loaded colour, then the filled part in
 * full colour.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: the loaded part (0 to the layout's android:max, 100 if not set) in the
 * loaded colour over a pale track.
 */
public class ProgressLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int loadedColor = 0xFF2E7D32;
    private int progress;
    private final int max;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        max = array.getInt(0, 100);
        array.recycle();
    }

    public void setLoadedColor(int color) {
        loadedColor = color;
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getCurrentProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Keeps the RGB and ANDs the alpha with 0x33, so an opaque colour becomes a track about
        // 20% opaque.
        paint.setColor(loadedColor & 0x33FFFFFF);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(loadedColor);
        // Float division: progress 30 of 100 on a 200 px wide view fills 60 px.
        canvas.drawRect(0, 0, getWidth() * progress / (float) max, getHeight(), paint);
    }
}
