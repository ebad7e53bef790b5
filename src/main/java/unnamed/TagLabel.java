/*
 * Draws a rounded tag inside a line of text as a ReplacementSpan. getSize reserves a fixed width.
 * draw paints a filled rounded rectangle, then an optional outline, then the tag's own text
 * centred in it. Corner radius, stroke and typeface style are set after construction and are read
 * each time it draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

/**
 * 行内的圆角标签：给定底色、描边、字号和宽高，文字居中
 */
public class TagLabel extends ReplacementSpan {

    public final String text;
    private final int backgroundColor;
    private final int textSize;
    private final int textColor;
    private final int width;
    private final int height;
    /**
     * Zero until setCornerRadius is called, which gives square corners.
     */
    private float cornerRadius;
    private int strokeColor;
    private int strokeWidth;
    private int style = Typeface.NORMAL;

    public TagLabel(String text, int backgroundColor, int textSize, int textColor, int width, int height) {
        this.text = text == null ? "" : text;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
        this.textColor = textColor;
        this.width = width;
        this.height = height;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setStroke(int color, int width) {
        this.strokeColor = color;
        this.strokeWidth = width;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the width is reported and fm is left as it is, so the line height comes from the
        // surrounding text, not from height.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Works on a copy so the style, colour and size changes don't leak into the paint the
        // layout uses for the rest of the line.
        Paint tagPaint = new Paint(paint);
        float centerY = (top + bottom) / 2f;
        // The rectangle is centred on the middle of the line. For example, with top 0, bottom 40
        // and height 24 it runs from 8 to 32.
        RectF rect = new RectF(x, centerY - height / 2f, x + width, centerY + height / 2f);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tagPaint);
        // With the default stroke width of 0, the outline is skipped.
        if (strokeWidth > 0) {
            tagPaint.setStyle(Paint.Style.STROKE);
            tagPaint.setStrokeWidth(strokeWidth);
            tagPaint.setColor(strokeColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tagPaint);
        }
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(textColor);
        tagPaint.setTextSize(textSize);
        tagPaint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
        tagPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        // Draws this.text, not the characters the span covers. Subtracting half of ascent plus
        // descent from centerY puts the middle of the glyphs on the middle of the rectangle.
        canvas.drawText(this.text, rect.centerX(), centerY - (metrics.ascent + metrics.descent) / 2f, tagPaint);
    }
}
