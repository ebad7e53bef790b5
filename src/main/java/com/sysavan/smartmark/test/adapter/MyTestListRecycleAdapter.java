/*
 * Fills the rows of the user's test list from one MyTestListModel row per position. Each bind
 * writes the question type, title, score badge, submit time and an HTML-formatted submit-count
 * line into a recycled row view. Rows are inflated from the layout id the base adapter asks for.
 */
package com.sysavan.smartmark.test.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.test.model.MyTestListModel;

import unnamed.DateUtils;
import unnamed.HtmlHelper;
import unnamed.ScoreBadgeHolder;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

public class MyTestListRecycleAdapter extends BaseRecyclerAdapter<MyTestListModel.Data.Rows, MyTestListRecycleAdapter.ViewHolder> {
  public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public TextView mTitleTextView;
    public TextView mClassesTextView;
    public TextView mSubmitTimesTextView;
    public TextView mTimeRangeTextView;
    public View markStarView;
    public ScoreBadgeHolder mStarViewControl;

    public ViewHolder(View itemView) {
      super(itemView);
      ViewUtils.setViewVisible(mTimeRangeTextView, true);
      // One badge controller per holder wraps the star view and is reused every time the holder is
      // rebound.
      mStarViewControl = new ScoreBadgeHolder(markStarView);
    }
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    MyTestListModel.Data.Rows model = getItemData(position);

    MyTestListModel.Data.QuestionType questionType = model.questionType;
    // A null or empty question type or question name leaves the matching view blank.
    holder.mClassesTextView.setText(null);
    if (questionType != null) {
      ViewUtils.setTextIfNotEmpty(holder.mClassesTextView, questionType.name);
    }

    String questionName = model.questionName;
    // Clearing before the conditional set matters because holders are recycled; without it a row
    // with no name would keep the previous row's title.
    holder.mTitleTextView.setText(null);
    if (questionName != null) {
      ViewUtils.setTextIfNotEmpty(holder.mTitleTextView, questionName);
    }
    // The badge gets the question kind, earned score, full score and submit count together so it
    // can render from all four.
    holder.mStarViewControl.bindScore(model.questionKind, model.score, model.fullScore, model.times);
    ViewUtils.setTextIfNotEmpty(
        holder.mTimeRangeTextView,
        TextMeasure.formatResString(R.string.format_my_submit_time, DateUtils.formatDate(model.submitTime)));
    // This view may be absent from the holder, so the submit-count line is written only when it
    // exists.
    if (holder.mSubmitTimesTextView != null) {
      // The format resource receives the submit count first and the full score second, both ints.
      // For example, times 2 and fullScore 100 fill its two placeholders in that order.
      String format = String.format(TextMeasure.getStringRes(R.string.format_my_submit_times), model.times, model.fullScore);
      // The formatted string is parsed as HTML, so the resource can carry markup that shows up as
      // styled spans.
      Spanned spanned = HtmlHelper.fromHtml(format);
      ViewUtils.setSpannedText(holder.mSubmitTimesTextView, spanned);
    }
  }

  @Override
  public int setViewHolderDefaultLayoutId() {
    return R.layout.layout_item_my_test;
  }
}
