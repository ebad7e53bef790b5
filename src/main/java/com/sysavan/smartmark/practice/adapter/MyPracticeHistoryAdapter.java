/*
 * Lists a user's practice history in a RecyclerView and reports button taps as a mode code plus
 * the tapped record. onBindViewHolder picks which buttons a row shows from the record's status. It
 * stores the record and a mode code in the tags of each visible button and makes the adapter
 * itself the click listener of all three. onClick reads those two tags back and forwards them to
 * the listener set through setOnPracticeItemClickListener. If no listener is set, taps are only
 * logged.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.practice.model.PracticeHistoryModel;

import unnamed.TimeUtils;
import unnamed.LogUtils;
import unnamed.ViewUtils;

public class MyPracticeHistoryAdapter
        extends BaseRecyclerAdapter<PracticeHistoryModel.DataBean.PracticeHistoryBean, MyPracticeHistoryAdapter.ViewHolder>
{



    /**
     * Receives every button tap; it stays null until setOnPracticeItemClickListener is called.
     */
    public OnPracticeItemClickListener onPracticeItemClickListener;

    @Override
    public int setViewHolderDefaultLayoutId()
    {
        return R.layout.item_practice_history;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        ViewUtils.setTextIfNotEmpty(holder.practiceNameTv, getItemData(position).name);
        // The creation timestamp is formatted and shown after a fixed Chinese label.
        ViewUtils.setTextIfNotEmpty(holder.practiceTimeTv, "创建时间：" + TimeUtils.formatDate(getItemData(position).createdAt));

        holder.rePracticeBtn.setOnClickListener(this);
        holder.seeReportBtn.setOnClickListener(this);
        holder.continuePracticeBtn.setOnClickListener(this);

        // Status 0 shows only the continue button, with mode 0. Any other status hides continue
        // and shows re-practice (mode 2) and see-report (mode 1). Both branches set the visibility
        // of all three buttons, so a recycled row never keeps buttons from the record it showed
        // before.
        if (getItemData(position).status == 0)
        {
            ViewUtils.setViewVisible(holder.rePracticeBtn, false);
            ViewUtils.setViewVisible(holder.seeReportBtn, false);

            ViewUtils.setViewVisible(holder.continuePracticeBtn, true);
            holder.continuePracticeBtn.setTag(R.id.tag_data, getItemData(position));
            holder.continuePracticeBtn.setTag(R.id.tag_mode, 0);

        }
        else
        {
            ViewUtils.setViewVisible(holder.rePracticeBtn, true);
            ViewUtils.setViewVisible(holder.seeReportBtn, true);

            ViewUtils.setViewVisible(holder.continuePracticeBtn, false);
            holder.rePracticeBtn.setTag(R.id.tag_mode, 2);
            holder.rePracticeBtn.setTag(R.id.tag_data, getItemData(position));
            holder.seeReportBtn.setTag(R.id.tag_mode, 1);
            holder.seeReportBtn.setTag(R.id.tag_data, getItemData(position));
        }
    }


    @Override
    public void onClick(View view)
    {
        try
        {
            // Unboxing a missing tag_mode tag, or calling a listener that was never set, throws
            // NullPointerException. The catch below logs it, so the tap is dropped rather than
            // crashing the app.
            int tripMode = (int) view.getTag(R.id.tag_mode);
            PracticeHistoryModel.DataBean.PracticeHistoryBean selectedData =
                    (PracticeHistoryModel.DataBean.PracticeHistoryBean) view.getTag(R.id.tag_data);
            onPracticeItemClickListener.onItemClick(tripMode, selectedData);
        }
        catch (NullPointerException npe)
        {
            LogUtils.logThrowable(npe);
        }
    }

    public void setOnPracticeItemClickListener(OnPracticeItemClickListener onPracticeItemClickListener)
    {
        this.onPracticeItemClickListener = onPracticeItemClickListener;
    }

    /**
     * mode is 0 for continue, 1 for see report and 2 for re-practice, as assigned in
     * onBindViewHolder; data is the record bound to the tapped row.
     */
    public interface OnPracticeItemClickListener
    {
        void onItemClick(int mode, PracticeHistoryModel.DataBean.PracticeHistoryBean data);
    }


    /**
     * Its public view fields are assigned by MyPracticeHistoryAdapter$ViewHolder_ViewBinding, and
     * that must happen before onBindViewHolder reads them.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder
    {
        public TextView practiceNameTv;
        public TextView practiceTimeTv;
        public Button continuePracticeBtn;
        public Button rePracticeBtn;
        public Button seeReportBtn;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
