/*
 * Fills each exam row from its list item: the name, the id, a labelled list of class names, a
 * submitted-of-total count, and an open-to-close time range. The submit count is shown only when
 * the item has a class list and is hidden otherwise. Row views come from ViewHolder, whose fields
 * are set by the separate binding class.
 */
package com.sysavan.smartmark.exam.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.exam.model.ExamListModel;

import unnamed.DateUtils;
import unnamed.HtmlHelper;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

public class ExamAdapter extends BaseRecyclerAdapter<ExamListModel.DataBean.RowsBean, ExamAdapter.ViewHolder> {
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_exam;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExamListModel.DataBean.RowsBean itemData = getItemData(position);
        ViewUtils.setTextIfNotEmpty(holder.mTitleTextView, itemData.name);
        ViewUtils.setTextIfNotEmpty(holder.mHomeWorkIdTextView, itemData.id);
        // Each class name is followed by two spaces, so classes A and B give the label, then "A  B
        // " with trailing spaces; with no classes only the label is shown.
        StringBuilder classNames = new StringBuilder("班级：");
        Spanned submitTimes = null;
        // When classes is null, submitTimes stays null and the count view is hidden further down.
        if (itemData.classes != null) {
            for (int i = 0; i < itemData.classes.size(); i++)
                classNames.append(itemData.classes.get(i).name).append("  ");
            // The format receives the submitted count first, then the total, and the result goes
            // through fromHtml so the string resource can carry markup.
            submitTimes = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.exam_submit_count_format), itemData.examSubmitCount, itemData.examStudentCount));
        }
        ViewUtils.setBuilderText(holder.mClassesTextView, classNames);
        // Both branches set visibility, because a recycled holder may still carry the state of an
        // earlier row.
        if (submitTimes != null) {
            ViewUtils.setSpannedText(holder.mSubmitTimesTextView, submitTimes);
            ViewUtils.setViewVisible(holder.mSubmitTimesTextView, true);
        } else {
            ViewUtils.setViewVisible(holder.mSubmitTimesTextView, false);
        }

        // Both times are divided by 1000 before formatting, so a stored 1500000 is passed on as
        // 1500.
        ViewUtils.setBuilderText(holder.mTimeRangeTextView,
                new StringBuilder("起止时间：")
                        .append(DateUtils.formatDate(itemData.openTime / 1000))
                        .append("—")
                        .append(DateUtils.formatDate(itemData.closeTime / 1000)));
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView mTitleTextView;
        public TextView mHomeWorkIdTextView;
        public TextView mClassesTextView;
        public TextView mSubmitTimesTextView;
        public TextView mTimeRangeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
