/*
 * Shows textbook names in a RecyclerView and sizes each name's text for a width derived from the
 * screen. That width is half the screen width left after a fixed margin, and the screen width is
 * read from a stored preference. The preference must therefore be saved before rows are bound.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;

import unnamed.DensityUtil2;
import unnamed.PreferenceHelper2;
import unnamed.TextMeasure;

public class PracticeBookAdapter
        extends BaseRecyclerAdapter<OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean, PracticeBookAdapter.ViewHolder>
{

    @Override
    public int setViewHolderDefaultLayoutId()
    {
        return R.layout.item_practice_exam_book;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The base class binds first; this override only adds the name text and its size.
        super.onBindViewHolder(holder, position);
        if (holder.practiceBookNameTv != null)
        {
            String text = TextMeasure.trimOrEmpty(getItemData(position).name);
            // 屏幕宽度减去边距后取一半
            int width = (int) DensityUtil2.pxToDp(
                    PreferenceHelper2.getInt("SCREEN_WITH", 0) -
                            DensityUtil2.getDimen(R.dimen.x150))/2;
            // The width is in dp. The stored pixel width minus the x150 dimension is converted to
            // dp, truncated to int, then halved with integer division, so 181.6 dp becomes 181 and
            // then 90. With no stored width, the default of 0 makes this width negative.
            int nSize = TextMeasure.chooseFittingSize(text,12,11,width);
            // setTextSize with a bare number uses sp units.
            holder.practiceBookNameTv.setTextSize(nSize);
            holder.practiceBookNameTv.setText(text);
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder
    {

        public TextView practiceBookNameTv;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
