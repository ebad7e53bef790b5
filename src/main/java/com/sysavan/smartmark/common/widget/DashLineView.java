/*
 * Draws one horizontal dashed line across the vertical middle of the view, inset by
 * paddingHorizontal on each side. The color and inset come from XML attributes, with defaults of
 * black and 0, and can be changed through setters that request a redraw. updatePaint runs on every
 * draw so that a new lineColor takes effect.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.R;

import unnamed.DensityUtil2;

/**
 * 虚线水平View
 */

public class DashLineView extends View {
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path linePath = new Path();
    public int lineColor;
    public int paddingHorizontal;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DashLineView);
        lineColor = typedArray.getColor(R.styleable.DashLineView_dash_line_color, 0xFF000000);
        paddingHorizontal = (int) typedArray.getDimension(R.styleable.DashLineView_dash_line_padding_horizontal, 0);
        typedArray.recycle();

        updatePaint();
    }

    public final void updatePaint() {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        // The dashes and gaps are 15 px each with a 3 px stroke; none of these are scaled by
        // density.
        linePaint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer half of the height, so a view 7 px tall draws the line at y 3.
        int centerVertical = getHeight() / 2;

        updatePaint();

        linePath.reset();
        linePath.moveTo(paddingHorizontal, centerVertical);
        linePath.lineTo(getWidth() - paddingHorizontal, centerVertical);
        canvas.drawPath(linePath, linePaint);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setPaddingLeftAndRight(int dpValue) {
        // The XML attribute is a dimension already in pixels, but this setter takes dp and
        // converts it.
        paddingHorizontal = DensityUtil2.dpToPx(dpValue, getContext());
        invalidate();
    }
}
