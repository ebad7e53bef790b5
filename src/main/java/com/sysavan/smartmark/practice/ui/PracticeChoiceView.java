/*
 * A checkable answer-choice row. Each of the three constructors inflates the same layout into this
 * frame, binds its child views and starts with the normal background. setChecked switches between
 * the checked look (checked background, white index text) and the normal look (normal background,
 * primary-colored index text), and toggle goes through it. setChoiceIndex and setChoiceText fill
 * the two labels through the TextMeasure helpers.
 */
package com.sysavan.smartmark.practice.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.smartmark.R;

import unnamed.ColorUtils;
import unnamed.TextMeasure;

/**
 * 自定义选项View.
 */
public class PracticeChoiceView extends FrameLayout implements Checkable {
    @BindView(R.id.choice_index_tv)
    public TextView choiceIndexTv;
    @BindView(R.id.choice_text_tv)
    public TextView choiceTextTv;
    @BindView(R.id.choice_item)
    public LinearLayout choiceItem;

    /**
     * Holds the checked state. Only setChecked keeps the background and text color in step with
     * it, so writing this public field directly leaves the look unchanged.
     */
    public boolean checked = false;

    public PracticeChoiceView(Context context) {
        super(context);
        initView();
    }

    public PracticeChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PracticeChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The layout must be inflated before ButterKnife.bind, because the bound ids exist only in
        // the inflated children.
        inflate(getContext(), R.layout.sm_view_practice_choice, this);
        ButterKnife.bind(this);
        setBackgroundResource(R.drawable.bg_practice_choice_normal);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is stored before the styling branch, so isChecked already returns the new
        // value while the look is being updated.
        this.checked = checked;
        if (this.checked) {
            setBackgroundResource(R.drawable.bg_practice_choice_checked);
            choiceIndexTv.setTextColor(Color.WHITE);
        } else {
            setBackgroundResource(R.drawable.bg_practice_choice_normal);
            choiceIndexTv.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked rather than flipping the field, so the background and index
        // color follow the new state.
        setChecked(!isChecked());
    }

    /**
     * 设置选项角标值
     *
     * @param index 选项index
     */
    public void setChoiceIndex(int index) {
        choiceIndexTv.setText(TextMeasure.indexToLetter(index));
    }

    /**
     * 设置选项文本
     *
     * @param text 选项文本
     */
    public void setChoiceText(String text) {
        choiceTextTv.setText(TextMeasure.trimOrEmpty(text));
    }
}
