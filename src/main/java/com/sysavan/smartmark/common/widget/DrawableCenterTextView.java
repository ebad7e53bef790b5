/*
 * Centers the text together with a left or right compound drawable. It measures the text, adds the
 * drawable padding and the drawable's intrinsic width, and shifts the canvas by half the unused
 * width before the normal text view drawing runs. Views with no side drawable draw unchanged.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {
	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DrawableCenterTextView(Context context) {
		this(context, null);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		float textWidth;
		float bodyWidth = 0;
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			Drawable drawableRight = drawables[2];
			// Top and bottom drawables are ignored, and with neither side drawable set the canvas
			// is not shifted at all.
			if (drawableLeft != null || drawableRight != null) {
				textWidth = getPaint().measureText(
						getText().toString());
				
				int drawablePadding = getCompoundDrawablePadding();
				
				// When both side drawables are set, only the left one counts toward the width.
				// Example: text 100 px, padding 8, icon 24 gives 132, and a 300 px wide view
				// shifts by (300 - 132) / 2 = 84.
				if (drawableLeft != null) {
					bodyWidth = textWidth + drawablePadding
							+ drawableLeft.getIntrinsicWidth();
				} else if (drawableRight != null) {
					bodyWidth = textWidth + drawablePadding
							+ drawableRight.getIntrinsicWidth();
					// For a right drawable, right padding takes up the unused width, so the
					// drawable sits just after the text before the shift is applied.
					setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				}
				// 将文字和图片整体居中绘制
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
