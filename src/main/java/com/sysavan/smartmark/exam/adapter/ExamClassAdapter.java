/*
 * Fills each class row of an exam with the class title, the highest and lowest score against the
 * full score, an average-score badge, and a submitted-of-total count. fullScore is shared by every
 * row and defaults to 100 until setFullScore changes it. The change takes effect only for rows
 * bound afterwards.
 */
package com.sysavan.smartmark.exam.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.exam.model.ExamClassListModel;

import unnamed.HtmlHelper;
import unnamed.ScoreBadgeHolder;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

public class ExamClassAdapter extends BaseRecyclerAdapter<ExamClassListModel.DataBean.ClassDataBean, ExamClassAdapter.ViewHolder> {
    /**
     * Used in both the score range text and the badge, so it should match the exam's real maximum.
     */
    public int fullScore = 100;

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_exam_class;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public TextView itemTitle;
        public TextView itemSubmitNumber;
        public TextView itemScore;
        public RelativeLayout markStar;
        public ScoreBadgeHolder starViewControl = new ScoreBadgeHolder(markStar);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Does not rebind visible rows; the new value appears only in rows bound after the call.
     */
    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExamClassListModel.DataBean.ClassDataBean itemData = getItemData(position);
        ViewUtils.setTextIfNotEmpty(holder.itemTitle,
                TextMeasure.formatResString(R.string.exam_class_title_format, new Object[]{itemData.name}));
        // Format arguments are the maximum score, the minimum score and then fullScore, in that
        // order.
        Spanned score = HtmlHelper.fromHtml(
                TextMeasure.formatResString(R.string.exam_score_range_format, new Object[]{itemData.getFormatMaxScore(),
                        itemData.getFormatMinScore(), fullScore}));
        ViewUtils.setSpannedText(holder.itemScore, score);
        // The badge is bound only when the holder has one.
        if (holder.starViewControl != null) {
            holder.starViewControl.bindScore(2,
                    itemData.getAverageScore(),
                    fullScore, 1);
        }
        // Submitted count comes before total count, matching the format used by the exam list.
        Spanned submitTimes = HtmlHelper.fromHtml(
                String.format(TextMeasure.getStringRes(R.string.exam_submit_count_format),
                        itemData.getSubmitStudentCount(), itemData.getTotalStudentCount()));
        ViewUtils.setSpannedText(holder.itemSubmitNumber, submitTimes);
    }
}
