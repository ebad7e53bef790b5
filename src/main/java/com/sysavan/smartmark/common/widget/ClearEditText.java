/*
 * Text input that shows a clear icon as its right compound drawable while it has focus and holds
 * text. Releasing a tap inside that icon's area empties the field. Focus and text change
 * callbacks, which it registers on itself, put clearIcon into the right slot or take it out.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.sysavan.smartmark.R;

import unnamed.DensityUtil2;

/**
 * 自定义可清除所有输入内容的EditText
 */
public class ClearEditText extends TextInputEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    public Drawable clearIcon;

    /**
     * 控件是否有焦点
     */
    public boolean focused;

    public ClearEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    /**
     * 初始化清除按钮
     */
    public final void initClearIcon() {
        //获取EditText的DrawableRight,图标未定义时为null
        clearIcon = getCompoundDrawables()[2];
        // If the layout gives no right drawable, the default delete icon is used.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_icon_delete);
        }
        //调整图标的位置
        clearIcon.setBounds(-DensityUtil2.dpToPx(10, getContext()), 0, DensityUtil2.dpToPx(5, getContext()), DensityUtil2.dpToPx(15, getContext()));
        //默认隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框内容变化的监听
        addTextChangedListener(this);
    }

    /**
     * 控件获取焦点/失去焦点时回调
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is remembered so that onTextChanged can tell whether the icon may be shown.
        this.focused = hasFocus;
        if (hasFocus) {
            //控件获取到焦点，如果内容不空显示删除按钮
            setClearIconVisible(getText().length() > 0);
        } else {
            //控件失去焦点，隐藏删除按钮
            setClearIconVisible(false);
        }
    }

    /**
     * 输入框内容变化时回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays hidden, even when the text is set in code.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 处理删除图标的点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so the field clears when the finger lifts. The event still
        // goes to the superclass afterward, so normal cursor handling runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot is null while the icon is hidden, so taps there do nothing then.
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the strip between the content's right edge and the right
                // padding, which is where the compound drawable sits. For example, width 300,
                // total right padding 60 and right padding 10 accept x between 240 and 290.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除按钮的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
