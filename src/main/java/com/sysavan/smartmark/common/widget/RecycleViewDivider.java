/*
 * Reserves and paints a divider strip dividerHeight pixels thick for each RecyclerView item.
 * getItemOffsets makes room for the strip below each item, and onDraw picks one of the two draw
 * helpers by orientation. Each helper walks the children currently attached and works out the
 * strip's bounds from the child's edge and margin. It then paints the strip with the drawable, the
 * paint, or both, whichever is non-null.
 */
package com.sysavan.smartmark.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

	private int dividerHeight;
	private Drawable divider;
	private Paint paint;
	private int orientation;

	private static final int[] attrs = new int[] { android.R.attr.listDivider };

	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// The reserved space is always on the bottom, whichever orientation onDraw later uses.
		outRect.set(0, 0, 0, dividerHeight);
	}

	public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
		super.onDraw(c, parent, state);
		// VERTICAL draws bars to the right of each child through drawHorizontal; any other value
		// draws strips under each child through drawVertical.
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawHorizontal(c, parent);
		} else {
			drawVertical(c, parent);
		}
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Example: a child with bottom 200, bottomMargin 8 and dividerHeight 2 gets a strip
			// from y 208 to 210 across the padded width.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + dividerHeight;
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			if (paint != null) {
				c.drawRect(left, top, right, bottom, paint);
			}
		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The bar starts just past the child's right margin and runs the parent's full padded
			// height.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + dividerHeight;
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
			if (paint != null) {
				c.drawRect(left, top, right, bottom, paint);
			}
		}
	}
}
