package com.sysavan.smartmark.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sysavan.smartmark.common.widget.StringTagView;

import java.util.List;

import unnamed.DensityUtil2;
import unnamed.TextMeasure;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.widget.BaseTagView;

/**
 * Builds tag views for a flexbox tag list of strings. addTag creates one StringTagView per item,
 * sizes and styles its text, then copies the adapter's default and selected drawables and text
 * colors onto it. checkIsItemNull treats null or empty strings as empty items. checkIsItemSame
 * matches a tag view to a string by the item text the view holds.
 */
public class CourseTagAdapter extends TagAdapter<StringTagView, String> {
    public CourseTagAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public CourseTagAdapter(Context context, List<String> defalutDatas, List<String> datas) {
        super(context, defalutDatas, datas);
    }

    @Override
    public boolean checkIsItemNull(String item) {
        return TextUtils.isEmpty(item);
    }

    @Override
    public BaseTagView<String> addTag(String item) {
        StringTagView tagView = new StringTagView(getContext());
        TextView itemTextView = tagView.getTextView();
        if (itemTextView != null) {
            itemTextView.setPadding(DensityUtil2.dp2px(8F, getContext()), 0, DensityUtil2.dp2px(8F, getContext()), 0);
            // The returned value is used as an sp text size below, and 14 is the size the next
            // check compares against.
            int fontSize = TextMeasure.chooseFittingSize(item, 14, 12, 48);
            // When the size is not 14, the same 8dp side padding is set again, so both paths end
            // with equal padding.
            if (fontSize != 14) {
                itemTextView.setPadding(DensityUtil2.dp2px(8F, getContext()), 0, DensityUtil2.dp2px(8F, getContext()), 0);
            }
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            itemTextView.setGravity(Gravity.CENTER);
            itemTextView.setMaxLines(2);
            // Every tag gets a fixed 64dp by 28dp box with at most two centered lines and 0.85
            // line spacing, so tags line up whatever their text.
            itemTextView.setWidth(DensityUtil2.dp2px(64F, getContext()));
            itemTextView.setHeight(DensityUtil2.dp2px(28F, getContext()));
            itemTextView.setLineSpacing(0, 0.85F);
        }
        tagView.setItemDefaultDrawable(itemDefaultDrawable);
        tagView.setItemSelectDrawable(itemSelectDrawable);
        tagView.setItemDefaultTextColor(itemDefaultTextColor);
        tagView.setItemSelectTextColor(itemSelectTextColor);
        tagView.setItem(item);
        return tagView;
    }

    @Override
    public boolean checkIsItemSame(StringTagView itemTv, String item) {
        // A null view compares as "", so it matches an empty item but not a null one, because
        // TextUtils.equals("", null) is false.
        String itemStr = itemTv == null ? "" : itemTv.getItem();
        return TextUtils.equals(itemStr, item);
    }
}
