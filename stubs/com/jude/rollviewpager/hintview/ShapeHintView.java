// Stand-in for RollViewPager's drawable hint view (see com.jude.rollviewpager.RollPagerView): one
// mark per page, drawn with the normal drawable, and the current page's with the focus drawable.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] marks = new ImageView[0];
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public abstract Drawable makeNormalDrawable();

    public abstract Drawable makeFocusDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        marks = new ImageView[length];
        for (int i = 0; i < length; i++) {
            marks[i] = new ImageView(getContext());
            marks[i].setImageDrawable(makeNormalDrawable());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = gap;
            params.rightMargin = gap;
            addView(marks[i], params);
        }
        current = -1;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int index) {
        if (index < 0 || index >= marks.length) {
            return;
        }
        if (current >= 0 && current < marks.length) {
            marks[current].setImageDrawable(makeNormalDrawable());
        }
        marks[index].setImageDrawable(makeFocusDrawable());
        current = index;
    }
}
