/*
 * Binds one row per student submission: name, class, student number, a submit count or a
 * not-submitted state, a submission time or a reminder, and a score badge. The badge also needs
 * the question kind and the full score. These are held on the adapter and set by the caller
 * through setters, not taken from each row. Row margins depend on position, so the list gets extra
 * space at its top and bottom ends.
 */
package com.sysavan.smartmark.homework.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.homework.model.HomeWorkSubmitListModel;

import unnamed.DateUtils;
import unnamed.HtmlHelper;
import unnamed.ListViewHelper;
import unnamed.ScoreBadgeHolder;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

/**
 * 学生作业提交列表适配器
 */

public class StudentHomWorkSubmitListAdapter extends BaseRecyclerAdapter<HomeWorkSubmitListModel.DataBean.RowsBean, StudentHomWorkSubmitListAdapter.ViewHolder> {

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.list_item_exam_info_paper;
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView mTitleTextView;
        public TextView mClassesTextView;
        public TextView mSubmitTimesTextView;
        public RelativeLayout markStarView;
        public TextView mTimeRangeTextView;

        public TextView mIdnumberTextView;

        public ScoreBadgeHolder mStarViewControl;

        /**
         * The time and student-number views are made visible here once per holder, and the score
         * badge wraps markStarView for the holder's lifetime.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.setViewVisible(mTimeRangeTextView, true);
            ViewUtils.setViewVisible(mIdnumberTextView, true);
            mStarViewControl = new ScoreBadgeHolder(markStarView);
        }
    }

    /**
     * Both default to 0 until their setters run, so rows bound before that pass 0 to the score
     * badge.
     */
    public int questionKind;
    public int fullScore;


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HomeWorkSubmitListModel.DataBean.RowsBean itemData = getItemData(position);

        ViewUtils.setTextIfNotEmpty(holder.mTitleTextView, itemData.studentName);     //学生姓名
        ViewUtils.setTextIfNotEmpty(holder.mClassesTextView, TextMeasure.formatText("班级：%s", itemData.className));       //显示班级
        ViewUtils.setTextIfNotEmpty(holder.mIdnumberTextView, TextMeasure.formatText("学号：%s", itemData.studentNumber));     //学生学号

        Spanned submitTimes = null;
        // A positive submitTimes counts as submitted and shows the formatted submit time. Zero or
        // a negative value shows the not-submitted label and a reminder in the time line.
        if (itemData.submitTimes > 0) {
            submitTimes = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.student_submit_list_count_format), itemData.submitTimes));
            ViewUtils.setBuilderText(holder.mTimeRangeTextView, new StringBuilder("提交时间：").append(DateUtils.formatDate(itemData.submittedAt)));
        } else {
            submitTimes = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.student_submit_state_format), "未提交"));
            ViewUtils.setTextIfNotEmpty(holder.mTimeRangeTextView, "请提醒同学尽快完成作业！");
        }
        ViewUtils.setSpannedText(holder.mSubmitTimesTextView, submitTimes);
        holder.mStarViewControl.bindScoreWithDraft(questionKind, itemData.score, fullScore, itemData.submitTimes, false);

        // Each branch sets both margins, so a holder bound again at another position keeps no
        // margin from before. A single-row list takes only the first branch, giving top 12 and
        // bottom 0.
        if (position == 0) {
            ListViewHelper.setTopMargin(holder.itemView, 12);
            ListViewHelper.setBottomMargin(holder.itemView, 0);
        } else if (position == getItemCount() - 1) {
            ListViewHelper.setTopMargin(holder.itemView, 8);
            ListViewHelper.setBottomMargin(holder.itemView, 12);
        } else {
            ListViewHelper.setTopMargin(holder.itemView, 8);
            ListViewHelper.setBottomMargin(holder.itemView, 0);
        }
    }

    public int getFullScore() {
        return fullScore;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public int getQuestionKind() {
        return questionKind;
    }

    public void setQuestionKind(int questionKind) {
        this.questionKind = questionKind;
    }
}
