/*
 * Adapter for recommended questions, where the base adapter creates holders from the item layout
 * id returned here. Each bind copies a row's question type and name into the holder and sets the
 * bottom margin by position.
 */
package com.sysavan.smartmark.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.home.model.QuestionRecommendModel;

import unnamed.ListViewHelper;
import unnamed.ViewUtils;

public class QuestionRecommendListAdapter extends BaseRecyclerAdapter<
        QuestionRecommendModel.Rows, QuestionRecommendListAdapter.ViewHolder> {

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.view_question_recommend_item;
    }

    @Override
    public void onBindViewHolder(QuestionRecommendListAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The row at this position supplies questionType to fromTv and questionName to titleTv.
        QuestionRecommendModel.Rows data = getItemData(position);
        ViewUtils.setTextIfNotEmpty(holder.fromTv, data.questionType);
        ViewUtils.setTextIfNotEmpty(holder.titleTv, data.questionName);
        // Only the last position gets the bottom margin of 10. Other positions have it reset to 0
        // here.
        if (position == getItemCount() - 1) {
            ListViewHelper.setBottomMargin(holder.itemView, 10);
        } else {
            // With 3 items, positions 0 and 1 get 0 and position 2 gets 10; the reset is needed
            // because holders are reused.
            ListViewHelper.setBottomMargin(holder.itemView, 0);
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public TextView titleTv;
        public TextView fromTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
