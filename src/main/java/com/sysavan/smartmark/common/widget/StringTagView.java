/*
 * A tag view for plain string options; it only adds a constructor to BaseTagView typed on String.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;

import zhouyou.flexbox.widget.BaseTagView;

/**
 * 文字标签：显示一个字符串选项
 */
public class StringTagView extends BaseTagView<String> {

    public StringTagView(Context context) {
        super(context);
    }
}
