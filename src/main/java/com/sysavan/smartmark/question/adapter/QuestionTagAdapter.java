/*
 * Builds a flexbox tag view for each string, with the same padding, text size, centring and
 * ellipsizing for every tag. Each tag takes the adapter's default and selected drawables and text
 * colours. Empty strings count as null items. A tag matches an item when their strings are equal.
 */
package com.sysavan.smartmark.question.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sysavan.smartmark.common.widget.StringTagView;

import java.util.List;

import unnamed.DensityUtil2;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.widget.BaseTagView;

public class QuestionTagAdapter extends TagAdapter<StringTagView, String> {
    public QuestionTagAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public QuestionTagAdapter(Context context, List<String> datas, List<String> preCheckedList) {
        super(context, datas, preCheckedList);
    }

    @Override
    public BaseTagView<String> addTag(String data) {
        StringTagView tagView = new StringTagView(this.getContext());
        // 16 dp left and right and 8 dp top and bottom, converted to pixels for this context's
        // density.
        tagView.setPadding(DensityUtil2.dip2px(16.0F, this.getContext()), DensityUtil2.dip2px(8.0F, this.getContext()),
                DensityUtil2.dip2px(16.0F, this.getContext()), DensityUtil2.dip2px(8.0F, this.getContext()));
        TextView textView = tagView.getTextView();
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            // A long tag is cut in the middle, so its start and end stay visible.
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

            // The 48 dp minimum width keeps short tags from becoming narrower than a tap target.
            textView.setMinWidth(DensityUtil2.dip2px(48.0F, this.getContext()));
        }
        tagView.setItemDefaultDrawable(this.itemDefaultDrawable);
        tagView.setItemSelectDrawable(this.itemSelectDrawable);
        tagView.setItemDefaultTextColor(this.itemDefaultTextColor);
        tagView.setItemSelectTextColor(this.itemSelectTextColor);
        tagView.setItem(data);
        return tagView;
    }

    @Override
    public boolean checkIsItemNull(String item) {
        // Both null and "" count as empty.
        return TextUtils.isEmpty(item);
    }

    @Override
    public boolean checkIsItemSame(StringTagView tagView, String item) {
        // A null tag view is compared as "", so it matches only an empty item and not a null one.
        String oldItem = tagView == null ? "" : tagView.getItem();
        return TextUtils.equals(oldItem, item);
    }
}
