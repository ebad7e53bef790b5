/*
 * A View whose background is a StateListDrawable built from up to five drawable attributes, plus
 * an optional shade drawn while pressed. The three-argument constructor collects the attributes
 * that are present and adds the states in a fixed priority order. onDraw paints the shade as a
 * rectangle or oval inset by a fraction of the size, and setPressed invalidates so the shade
 * appears and disappears with the touch. The one-argument constructor reads no attributes, leaving
 * no background and shape 0.
 */
package com.sysavan.smartmark.common.widget.simpledialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.R;

public class StateDrawableView extends View {

    /**
     * The initializer runs before the constructor body, so sd_shadeColor can recolor it. Without
     * that attribute the shade uses Paint's default color.
     */
    public Paint     paint     = createPaint();
    public RectF     rect      = new RectF();
    // 0: none, 1: rectangle, 2: oval
    public int       shape;
    /**
     * Fraction of the width and height removed from each side. For example, 0.1 on a 100x50 view
     * gives a rect of 10,5 to 90,45.
     */
    public float insetFraction;

    public StateDrawableView(Context context) {
        super(context);
    }

    public final Paint createPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn on top of the background only while pressed. Shape values other than 1 or 2 draw
        // nothing.
        if (isPressed() && shape != 0) {
            float w = getWidth();
            float h = getHeight();
            float l = insetFraction * w;
            float t = insetFraction * h;
            float r = w - l;
            float b = h - t;
            rect.set(l, t, r, b);
            if (shape == 1) {
                canvas.drawRect(rect, paint);
            } else if (shape == 2) {
                canvas.drawOval(rect, paint);
            }
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (shape != 0) {
            invalidate();
        }
    }

    public StateDrawableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public StateDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StateListDrawable stateList = new StateListDrawable();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateDrawable);
        // Only attributes actually present are visited, so missing ones keep their field defaults.
        int count = a.getIndexCount();
        Drawable disabledDrawable = null;
        Drawable activatedDrawable = null;
        Drawable selectedDrawable = null;
        Drawable pressedDrawable = null;
        Drawable defaultDrawable = null;
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.StateDrawable_sd_disabled) {
                disabledDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.StateDrawable_sd_activated) {
                activatedDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.StateDrawable_sd_selected) {
                selectedDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.StateDrawable_sd_pressed) {
                pressedDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.StateDrawable_sd_default) {
                defaultDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.StateDrawable_sd_shape) {
                shape = a.getInt(attr, 0);
            } else if (attr == R.styleable.StateDrawable_sd_shadeColor) {
                paint.setColor(a.getColor(attr, 0));
            } else if (attr == R.styleable.StateDrawable_sd_shadeInset) {
                // Base and parent base of 1 make both "10%" and "10%p" yield 0.1.
                insetFraction = a.getFraction(attr, 1, 1, 0f);
            }
        }
        a.recycle();
        // StateListDrawable picks the first state set that matches, so priority follows this
        // order: disabled, activated, selected, pressed, then default. For example, a view that is
        // both selected and pressed shows the selected drawable.
        boolean hasStateDrawable = false;
        if (disabledDrawable != null) {
            // The negative attribute matches when the view is not enabled.
            stateList.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            hasStateDrawable = true;
        }
        if (activatedDrawable != null) {
            stateList.addState(new int[]{android.R.attr.state_activated}, activatedDrawable);
            hasStateDrawable = true;
        }
        if (selectedDrawable != null) {
            stateList.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            hasStateDrawable = true;
        }
        if (pressedDrawable != null) {
            stateList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            hasStateDrawable = true;
        }
        if (defaultDrawable != null) {
            // The empty state set matches every state, so it has to be added last to act as the
            // fallback.
            stateList.addState(new int[0], defaultDrawable);
            hasStateDrawable = true;
        }
        if (hasStateDrawable) {
            // Uses setBackground from API 16 and the older setBackgroundDrawable below it. If no
            // drawable attribute was given, the background is left untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(stateList);
            } else {
                setBackgroundDrawable(stateList);
            }
        }
    }
}
