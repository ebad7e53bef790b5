// Stand-in for zhy's PercentLinearLayout (see PercentLayoutHelper): a LinearLayout whose children may
// be sized as a percentage of it.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes set here stay in the children's params, whereas zhy's layout restores the
        // original params after layout and remeasures children measured too small.
        PercentLayoutHelper.adjustChildren(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentParams(getContext(), attrs);
    }

    public static class PercentParams extends LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
        private final PercentLayoutHelper.PercentInfo info;

        public PercentParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            info = PercentLayoutHelper.getPercentLayoutInfo(context, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentInfo getPercentLayoutInfo() {
            return info;
        }
    }
}
