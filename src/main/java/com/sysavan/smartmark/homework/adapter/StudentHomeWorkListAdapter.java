/*
 * Binds one row per homework assigned to a student: type label, title, score badge, start and end
 * time, submit count, full score and a state label. The row layout is chosen from status. Because
 * optional view lookups may leave fields null, several view writes are guarded by a null check.
 */
package com.sysavan.smartmark.homework.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import unnamed.DateUtils;
import unnamed.HtmlHelper;
import unnamed.ScoreBadgeHolder;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

/**
 * 学生作业列表适配器
 */

public class StudentHomeWorkListAdapter extends BaseRecyclerAdapter<StudentHomeWorkListModel.DataBean.RowsBean, StudentHomeWorkListAdapter.ViewHolder> {

    @Override
    public int setViewHolderDefaultLayoutId() {
        // Only the exact string "1" picks the paper layout. The default "2", any other value and
        // null all pick the test layout, since "1".equals(null) is false.
        return "1".equals(status) ? R.layout.list_item_exam_info_paper : R.layout.list_item_exam_info_test;
    }

    public String status = "2";

    /**
     * Only stores the value; setViewHolderDefaultLayoutId reads it each time it is called.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView titleTextView;
        public TextView typeTextView;
        public TextView submitTimesTextView;
        public RelativeLayout markStarView;
        public TextView scoreTextView;
        public TextView timeRangeTextView;
        public TextView stateLabelTextView;

        public ScoreBadgeHolder starViewControl;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.setViewVisible(timeRangeTextView, true);
            starViewControl = new ScoreBadgeHolder(markStarView);
        }
    }

    @Override
    public void onBindViewHolder(StudentHomeWorkListAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        StudentHomeWorkListModel.DataBean.RowsBean itemData = getItemData(position);

        StudentHomeWorkListModel.DataBean.RowsBean.QuestionTypeBean homeworkTypeInfo = itemData.questionType;
        // The type label is cleared when the row has no question type.
        if (holder.typeTextView != null)
            holder.typeTextView.setText(homeworkTypeInfo != null && homeworkTypeInfo.name != null ? homeworkTypeInfo.name : "");

        //设置作业名称
        String homeWorkTitle = itemData.taskName;
        if (holder.titleTextView != null)
            holder.titleTextView.setText(homeWorkTitle != null ? homeWorkTitle : "");

        // The badge takes score, full score and times straight from the row, unlike the submission
        // list, which uses adapter-wide values.
        holder.starViewControl.bindScore(itemData.questionKind, itemData.score, itemData.fullScore, itemData.times);

        // Both dates go through DateUtils.formatDate and are joined by a dash after the prefix, as
        // in 起止时间：start—end.
        StringBuilder timeRangeString = new StringBuilder("起止时间：").append(DateUtils.formatDate(itemData.startTime)).append("—").append(DateUtils.formatDate(itemData.endTime));
        ViewUtils.setBuilderText(holder.timeRangeTextView, timeRangeString);

        //提交次数
        if (holder.submitTimesTextView != null) {
            // The format string receives times first and fullScore second, in that order.
            Spanned submitTimesInfo = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.student_submit_info_format), itemData.times, itemData.fullScore));
            ViewUtils.setSpannedText(holder.submitTimesTextView, submitTimesInfo);
        }

        //满分分值
        if (holder.scoreTextView != null) {
            Spanned scoreInfo = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.student_score_info_format), itemData.fullScore));
            ViewUtils.setSpannedText(holder.scoreTextView, scoreInfo);
        }

        if (holder.stateLabelTextView != null) {
            // Only a score of exactly -3 shows the rewrite label and its background; every other
            // score, including other negatives, shows the unfinished label. Both branches set text
            // and background, so a rebound holder never keeps the other state.
            if (itemData.score == -3.0F) {
                holder.stateLabelTextView.setText("重写");
                holder.stateLabelTextView.setBackgroundResource(R.drawable.label_exam_rewrite);
            } else {
                holder.stateLabelTextView.setText("未完成");
                holder.stateLabelTextView.setBackgroundResource(R.drawable.label_exam_uncomplete);
            }
        }
    }
}
