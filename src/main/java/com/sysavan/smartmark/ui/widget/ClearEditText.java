/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. The constructor picks and sizes the
 * icon, then registers the view as its own focus and text listener. onFocusChange records focus
 * for onTextChanged, and both call setClearIconVisible, which replaces only the right slot.
 * Setting another focus listener from outside replaces this one, and the icon would then stop
 * following focus.
 */
package com.sysavan.smartmark.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.util.DensityUtils;

/**
 * 带清除功能的编辑框
 */
public class ClearEditText extends EditText implements TextWatcher,View.OnFocusChangeListener {

    //删除图片
    private Drawable clearIcon;

    /**
     * Set by onFocusChange and read by onTextChanged, so typing shows the icon only while the
     * field is focused.
     */
    private boolean hasFocus;

    private Context context;





    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initClearIcon();
    }

    /**
     * 初始化清除图标
     */
    private void initClearIcon() {
        //获取xml文件中设置的DrawableRight
        clearIcon = getCompoundDrawables()[2];
        // Index 2 is the right slot in Android's left, top, right, bottom order, so an XML
        // drawableRight takes precedence over the default icon. The bounds set next span -10dp to
        // 5dp across and 0 to 15dp down, a 15dp square, and setCompoundDrawables uses those bounds
        // as given.
        if (clearIcon == null) {
            //如果没有则使用我们自定义的图标
            clearIcon = getResources().getDrawable(R.drawable.icon_delete);

        }
        //调整到合适的大小
        clearIcon.setBounds(-DensityUtils.dpToPx(10f,context), 0, DensityUtils.dpToPx(5f,context), DensityUtils.dpToPx(15f,context));

        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);


    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // getTotalPaddingRight includes the drawable width and the drawable padding, so
                // the gap between the two edges is the icon area. With width 300, total right
                // padding 40 and plain padding 10, a release at x strictly between 260 and 290
                // clears the text.
                boolean flag = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < (getWidth() - getPaddingRight()));
                if (flag) {
                    // Clearing the text fires onTextChanged with an empty string, which hides the
                    // icon while the field is focused.
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so cursor placement and focus handling go on as usual.
        return super.onTouchEvent(event);
    }

    /**
     *焦点改变
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three slots are read back so that only the right drawable changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     *内容发生改变
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // 编辑框内容改变前回调
    }

    @Override
    public void afterTextChanged(Editable s) {

        // 编辑框内容改变后回调
    }




}
