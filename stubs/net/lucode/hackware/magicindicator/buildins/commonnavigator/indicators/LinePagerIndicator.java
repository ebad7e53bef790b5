// Stand-in for MagicIndicator's line indicator (see CommonNavigator): a bar along the bottom of the
// selected title, as wide as the title (MODE_MATCH_EDGE), its text (MODE_WRAP_CONTENT) or a fixed
// line width (MODE_EXACTLY), sliding as the pager is dragged.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> titleBounds = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = dp(3);
        lineWidth = dp(10);
        paint.setColor(0xFF1FAF6E);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the first colour is used; MagicIndicator's line indicator blends the listed colours as
     * the pages change.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    private float[] lineEdges(int index) {
        Rect bounds = titleBounds.get(index);
        float center = bounds.exactCenterX();
        float half = bounds.width() / 2f;
        if (mode == MODE_EXACTLY) {
            half = lineWidth / 2f;
        } else if (mode == MODE_WRAP_CONTENT && getParent() != null) {
            // Text width is measured here from the TextView in the title row, whereas
            // MagicIndicator takes it from titles that report their content bounds.
            View title = ((android.view.ViewGroup) getParent()).getChildAt(0);
            if (title instanceof android.view.ViewGroup && index < ((android.view.ViewGroup) title).getChildCount()) {
                View child = ((android.view.ViewGroup) title).getChildAt(index);
                if (child instanceof TextView) {
                    half = Math.min(half, ((TextView) child).getPaint().measureText(((TextView) child).getText().toString()) / 2f);
                }
            }
        }
        return new float[]{center - half, center + half};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty() || position >= titleBounds.size()) {
            return;
        }
        float[] from = lineEdges(position);
        float[] to = position + 1 < titleBounds.size() ? lineEdges(position + 1) : from;
        float left = from[0] + (to[0] - from[0]) * offset;
        float right = from[1] + (to[1] - from[1]) * offset;
        float bottom = getHeight() - yOffset;
        canvas.drawRoundRect(new RectF(left, bottom - lineHeight, right, bottom), roundRadius, roundRadius, paint);
    }
}
