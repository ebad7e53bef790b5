// Stand-in for RangeSeekBar (Jay-Goo's RangeSeekBar, com.jaygoo.widget), which Maven Central does not
// serve. A one-thumb seek bar over [rsb_min, rsb_max] (0 to 100 unless the layout says otherwise):
// it draws the track, the part up to the value and the thumb, shows an optional description above
// the thumb, and reports each change, by a drag or by setValue, to its listener.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float value;
    private int lineColor = 0xFFD7D7D7;
    private int progressColor = 0xFF1FAF6E;
    private Drawable thumb;
    private String description;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only rsb_min and rsb_max are read from the layout in this stub. The library also styles
        // the bar from its other rsb_ attributes, such as its mode, colours and thumb drawable,
        // and those have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, min);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, max);
        a.recycle();
        value = min;
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float value) {
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.value, max, false);
        }
    }

    public void setProgressDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setThumbResId(int resId) {
        thumb = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        requestLayout();
        invalidate();
    }

    /** Colours of the track and of the part up to the value. */
    public void setLineColor(int lineColor, int progressColor) {
        this.lineColor = lineColor;
        this.progressColor = progressColor;
        invalidate();
    }

    private float thumbSize() {
        return thumb != null && thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : dp(16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbSize() + textPaint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbSize() / 2;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbSize() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float centerY = getHeight() - getPaddingBottom() - thumbSize() / 2;
        float fraction = max > min ? (value - min) / (max - min) : 0;
        float thumbX = left + (right - left) * fraction;
        float half = dp(1.5f);
        paint.setColor(lineColor);
        canvas.drawRoundRect(new RectF(left, centerY - half, right, centerY + half), half, half, paint);
        paint.setColor(progressColor);
        canvas.drawRoundRect(new RectF(left, centerY - half, thumbX, centerY + half), half, half, paint);
        float size = thumbSize();
        if (thumb != null) {
            thumb.setBounds((int) (thumbX - size / 2), (int) (centerY - size / 2), (int) (thumbX + size / 2), (int) (centerY + size / 2));
            thumb.draw(canvas);
        } else {
            canvas.drawCircle(thumbX, centerY, size / 2, paint);
        }
        if (description != null) {
            textPaint.setColor(progressColor);
            canvas.drawText(description, thumbX, centerY - size / 2 - dp(4), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // This stub has one thumb, so isLeft is always true. The library, in range
                    // mode, reports which of its two thumbs the touch grabbed.
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? Math.max(0, Math.min(1, (x - left) / (right - left))) : 0;
        value = min + (max - min) * fraction;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, max, true);
        }
    }
}
