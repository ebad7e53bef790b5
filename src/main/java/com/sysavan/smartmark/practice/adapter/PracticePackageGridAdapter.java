/*
 * Shows practice packages in a grid, each cell holding a package name whose text size is chosen
 * for half the grid width. setData copies the incoming list into an internal list and redraws.
 * getView recycles cells through a ViewHolder in the view's default tag. It also tags each cell
 * with its package under tag_data so click handling can find which package was tapped.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.DataAdapterImpl;
import com.sysavan.smartmark.practice.model.PracticePackageModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.PreferenceHelper2;
import unnamed.TextMeasure;

public class PracticePackageGridAdapter extends BaseAdapter
        implements DataAdapterImpl<PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean>
{


    /**
     * Owned by the adapter: setData copies into it, while getData hands out this same list.
     */
    public List<PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean> data = new ArrayList<>();

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // Passing the parent without attaching lets the layout's own params apply while
            // leaving attachment to the grid.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_practice_that_semester_question_gv,parent,false);
            holder = new ViewHolder();
            holder.questionNameTv = (TextView) convertView.findViewById(R.id.practiceQuestionName_tv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();

        }
        // Tagged on every bind, so a recycled cell carries the package it now shows.
        convertView.setTag(R.id.tag_data,getItem(position));
        // The name view is null if the layout lacks that id; the cell then shows no name.
        if (holder.questionNameTv != null)
        {
            //减去间隔
            int screenWith = (int)DensityUtil2.pxToDp(
                    PreferenceHelper2.getInt("SCREEN_WITH",0)-
                            DensityUtil2.getDimen(R.dimen.x111));
            //取一半后再减去边距
            int fitWith = screenWith / 2 - (int)DensityUtil2.pxToDp(DensityUtil2.getDimen(R.dimen.x41));
            // fitWith is in dp. The stored pixel width minus x111 is converted to dp and
            // truncated, then halved. The x41 margin, converted and truncated, is then subtracted.
            // For 300 dp and a 20.5 dp margin that is 150 - 20 = 130.
            int fitSize = TextMeasure.chooseFittingSize(getItem(position).name,12,11,fitWith);
            holder.questionNameTv.setTextSize(fitSize);
            holder.questionNameTv.setText(getItem(position).name);
        }



        return convertView;
    }

    @Override
    public void setData(List<PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean> data)
    {

        // Clearing before copying means that passing getData() back in leaves the grid empty,
        // because clear also empties the source.
        this.data.clear();
        if (!EmptyUtils.isEmptyList(data))
        {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean> data)
    {

    }

    @Override
    public List<PracticePackageModel.DataBean.QuestionPackageListBean.PracticePackageBean> getData()
    {
        return data;
    }


    public class ViewHolder
    {
        public TextView questionNameTv;

        private ViewHolder() {}
    }
}
