/*
 * Reads up to five drawable attributes mapped to the disabled, activated, selected, pressed and
 * default states, and combines them into one StateListDrawable background. While the view is
 * pressed, it also paints a rectangle or oval overlay inset by a fraction of its size. The
 * three-argument constructor parses all attributes. setPressed triggers a redraw so onDraw can add
 * or remove the overlay.
 */
package com.sysavan.smartmark.ui.widget.simpledialog;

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

/**
 * StateDrawableView builds its background from state drawables and,
 * while pressed, draws a rectangle or oval overlay with the configured color.
 */
public class StateDrawableView extends View {
	private float insetFraction;
	private int shape;
	private Paint paint;
	private RectF rect;

	/**
	 * Skips attribute parsing, so no background is set and shape stays 0, which turns the overlay
	 * off.
	 */
	public StateDrawableView(Context context) {
		super(context);
        paint = createPaint();
        rect = new RectF();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public StateDrawableView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
        paint = createPaint();
        rect = new RectF();
		
		StateListDrawable sld = new StateListDrawable();
		
		// Stays true only when none of the five drawable attributes is present; in that case the
		// existing background is left untouched.
		boolean missing = true;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateDrawable);
		

		int cnt = ta.getIndexCount();
		Drawable d, p, s, a, f;
		f = a = s = p = d = null;

		// Visits only the attributes actually present. Indices 0 to 4 hold drawables, 5 the
		// overlay shape, 6 its color and 7 the inset fraction.
		for (int a0 = 0; a0 < cnt; ++a0) {
			int attr = ta.getIndex(a0);

			if (attr == 4) {
				f = ta.getDrawable(attr);
			} else if (attr == 3) {
				a = ta.getDrawable(attr);
			} else if (attr == 2) {
				s = ta.getDrawable(attr);
			} else if (attr == 1) {
				p = ta.getDrawable(attr);
			} else if (attr == 0) {
				d = ta.getDrawable(attr);
			} else if (attr == 5) {
				shape = ta.getInt(attr,0);
			} else if (attr == 6) {
				paint.setColor(ta.getColor(attr,0));
			} else if (attr == 7) {
				// With base and parent base of 1, a value of 10% yields 0.1; without the attribute
				// the inset stays 0.
				insetFraction = ta.getFraction(attr,1,1,0);
			}
		}
		ta.recycle();
		// Order matters: StateListDrawable uses the first entry whose states match. A disabled
		// view shows the disabled drawable even when pressed, and the empty-set default must come
		// last because it matches every state.
		if (f != null) { sld.addState(new int[] { -android.R.attr.state_enabled }, f); missing = false; }
		if (a != null) { sld.addState(new int[] { android.R.attr.state_activated}, a); missing = false; }
		if (s != null) { sld.addState(new int[] { android.R.attr.state_selected}, s); missing = false; }
		if (p != null) { sld.addState(new int[] { android.R.attr.state_pressed }, p); missing = false; }
		if (d != null) { sld.addState(new int[] { }, d); missing = false; }
		if (!missing) {
			// setBackground exists from API 16; older devices use the deprecated setter instead.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				setBackground(sld);
			else
				setBackgroundDrawable(sld);
		}
	}

	public StateDrawableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    /**
     * Anti-aliased paint with the default fill style; its color comes from attribute 6, otherwise
     * it keeps the Paint default.
     */
    private Paint createPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG |
                Paint.LINEAR_TEXT_FLAG |
                Paint.SUBPIXEL_TEXT_FLAG);
    }

	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (shape != 0) invalidate();  // Only if we are using shape as scrim ...
	}
	
	protected void onDraw(Canvas canvas) {
		if (isPressed() && shape != 0) {
            int width = getWidth();
            int height = getHeight();
            // Example: a 200 by 100 view with an inset of 0.1 draws into the rectangle from (20,
            // 10) to (180, 90).
            float dx = insetFraction * width;
            float dy = insetFraction * height;
    		rect.set(dx, dy, width - dx, height - dy);
    		// Shape 1 draws a rectangle and 2 an oval; any other nonzero value draws nothing.
    		switch (shape) {
    			case 1: canvas.drawRect(rect, paint); break;
    			case 2: canvas.drawOval(rect, paint); break;
    		}
		}
	}
}
