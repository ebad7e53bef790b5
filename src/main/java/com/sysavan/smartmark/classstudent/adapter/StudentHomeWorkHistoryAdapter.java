/*
 * Shows a student's homework submissions as list rows: title, question type, submission time, a
 * times-and-full-score line and a score badge. onCreateViewHolder inflates a row and sends its
 * clicks to the adapter. onBindViewHolder reads the row's RowsBean by position and fills the
 * holder's views. Each ViewHolder creates its ScoreBadgeHolder once, around the markStar layout,
 * so a bind only passes it new numbers.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import butterknife.BindView;

import unnamed.DateFormatUtils;
import unnamed.HtmlHelper;
import unnamed.ScoreBadgeHolder;
import unnamed.ViewUtils;
import unnamed.TextMeasure;

public class StudentHomeWorkHistoryAdapter extends BaseRecyclerAdapter<StudentHomeWorkListModel.DataBean.RowsBean,StudentHomeWorkHistoryAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params. The
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_homework_history, parent, false);
        // Every row created here reports its clicks to this adapter.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_student_homework_history;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The base class's binding for this position runs before the fields below are filled.
        super.onBindViewHolder(viewHolder, position);
        StudentHomeWorkListModel.DataBean.RowsBean rowsBean = getItemData(position);

        // questionType can be null. When it is, this row clears the type text here.
        if ( null != rowsBean.questionType )
        {
            ViewUtils.setTextIfNotEmpty(viewHolder.mClassesTextView, rowsBean.questionType.name );
        }
        else
        {
            viewHolder.mClassesTextView.setText("");
        }
        ViewUtils.setTextIfNotEmpty(viewHolder.mTitleTextView, rowsBean.taskName);
        ViewUtils.setBuilderText(viewHolder.mTimeRangeTextView, new StringBuilder("提交时间：").append(DateFormatUtils.formatDate(rowsBean.submitTime)));
        // The format string takes times first and fullScore second. HtmlHelper turns the result
        // into Spanned styled text before it is set.
        Spanned submitTimeSpanner = HtmlHelper.fromHtml(String.format(TextMeasure.getString(R.string.student_history_times_format), rowsBean.times, rowsBean.fullScore));
        ViewUtils.setSpannedText(viewHolder.mSubmitTimesTextView, submitTimeSpanner);

        // 分数
        viewHolder.mStarViewControl.bindScore(rowsBean.questionKind, rowsBean.score, rowsBean.fullScore, rowsBean.times);
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.item_title)
        public TextView mTitleTextView;

        @BindView(R.id.item_text)
        public TextView mClassesTextView;

        @BindView(R.id.item_submit_number)
        public TextView mSubmitTimesTextView;

        @BindView(R.id.mark_star)
        public RelativeLayout markStar;

        @BindView(R.id.time_range_tv)
        public TextView mTimeRangeTextView;

        public ScoreBadgeHolder mStarViewControl;

        public ViewHolder(View itemView) {
            super(itemView);
            // This relies on the base constructor having filled the bound fields; otherwise the
            // call throws NullPointerException. The time text is made visible for every row of
            // this list.
            mTimeRangeTextView.setVisibility(View.VISIBLE);
            // Built once per holder around the bound markStar layout and reused by every later
            // bind.
            mStarViewControl = new ScoreBadgeHolder(markStar);
        }
    }
}
