// Stand-in for the percent layouts' helper (zhy's percent-support-extends, not served by Maven
// Central): reads a child's layout_widthPercent / layout_heightPercent and, before the parent
// measures, turns them into pixel sizes of the parent's measured space.
package com.zhy.android.percent.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only layout_widthPercent and layout_heightPercent are read, as fractions of the parent's own
 * space; zhy's helper also handles percent margins, text size and min/max sizes, and percentages
 * of the other axis such as "50%w".
 */
public class PercentLayoutHelper {

    /** A child's percentages; a negative value means "not set". */
    public static class PercentInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
    }

    public interface PercentLayoutParams {
        PercentInfo getPercentLayoutInfo();
    }

    public static PercentInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentInfo info = new PercentInfo();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        info.widthPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        info.heightPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        a.recycle();
        return info;
    }

    public static void adjustChildren(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - parent.getPaddingTop() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
            if (!(params instanceof PercentLayoutParams)) {
                continue;
            }
            PercentInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
            if (info.widthPercent >= 0 && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                params.width = Math.round(width * info.widthPercent);
            }
            if (info.heightPercent >= 0 && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                params.height = Math.round(height * info.heightPercent);
            }
        }
    }
}
