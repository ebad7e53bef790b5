package com.sysavan.smartmark.common.widget;

import android.content.Context;

import zhouyou.flexbox.widget.BaseTagView;

/**
 * A tag holding a text item.
 */
public class StringTagView extends BaseTagView<String> {

    public StringTagView(Context context) {
        super(context);
    }
}
