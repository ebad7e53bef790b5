/*
 * Lists question rows. Each row shows the question name as its title and its type as the source
 * line, and only the last row gets extra bottom margin.
 */
package com.sysavan.smartmark.question.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.adapter.DataAdapterImpl;
import com.sysavan.smartmark.question.model.QuestionsListModel;

import unnamed.ListViewHelper;
import unnamed.ViewUtils;

public class QuestionListRecycleAdapter extends BaseRecyclerAdapter<QuestionsListModel.QuestionListBean.Rows, QuestionListRecycleAdapter.ViewHolder>
        implements DataAdapterImpl<QuestionsListModel.QuestionListBean.Rows>, View.OnClickListener {

    public class ViewHolder extends BaseViewHolder {
        public TextView titleTv;

        public TextView fromTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_question_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        QuestionsListModel.QuestionListBean.Rows valueBean = this.getItemData(position);
        // setTextIfNotEmpty leaves a recycled view's old text in place when the value is empty, as
        // far as its name and use show.
        ViewUtils.setTextIfNotEmpty(holder.titleTv, valueBean.questionName);
        ViewUtils.setTextIfNotEmpty(holder.fromTv, valueBean.type);
        // The margin is reset to 0 on the other rows because holders are reused. Without the
        // reset, a former last row would keep its margin of 12.
        if (position == getData().size() - 1){
            ListViewHelper.setBottomMargin(holder.itemView, 12);
        } else {
            ListViewHelper.setBottomMargin(holder.itemView, 0);
        }
    }
}
