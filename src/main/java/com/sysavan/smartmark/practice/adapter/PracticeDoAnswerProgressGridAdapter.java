/*
 * Draws a grid of numbered cells, one per question, each styled by that question's answer state.
 * The state array is held by reference. setData(int[]) swaps it in and redraws, but
 * setData(position, state) writes one entry without redrawing, so callers must call
 * notifyDataSetChanged afterwards. getView recycles cells through a ViewHolder kept in the cell's
 * tag.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavan.smartmark.R;

import unnamed.ViewUtils;

public class PracticeDoAnswerProgressGridAdapter extends BaseAdapter
{
    //每道题的答题状态
    public int[] data;



    public void setData(int[] data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    public int[] getData()
    {
        return data;
    }


    @Override
    public int getCount()
    {
        // A null array counts as empty, so getView and getItem are never asked for a position when
        // no data is set.
        return data == null ? 0 : data.length;
    }

    @Override
    public Integer getItem(int position)
    {
        return data[position];
    }

    /**
     * Negative or out-of-range positions and a null array are ignored. A write also changes the
     * array held by whoever passed it to setData.
     */
    public void setData(int position, int state)
    {
        if (position >= 0 && data != null && data.length > position)
        {
            data[position] = state;
        }
    }
    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView tv;
        ViewHolder holder;
        if (convertView == null)
        {
             // Only a fresh cell is inflated and has its TextView looked up; recycled cells reuse
             // the holder stored in their tag.
             convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_practice_report_district_card_gv, null);

             tv=(TextView) convertView.findViewById(R.id.tv);
             holder=new ViewHolder();
             holder.tv=tv;
             convertView.setTag(holder);


        }
        else
        {
            holder=(ViewHolder) convertView.getTag();
        }



        // Cells are numbered from 1, so position 0 shows "1".
        ViewUtils.setBuilderText(holder.tv,new StringBuilder().append(position+1));
        // Only WRONG (4) and RIGHT (3) have their own look. DEFAULT, ANSWERED and any other value
        // get the unanswered style.
        switch (getItem(position))
        {
            case AnswerState.WRONG:

                ViewUtils.setViewBackgroundResource(
                        holder.tv,R.drawable.bg_grid_item_wrong_answer);
                ViewUtils.setTextColorRes(holder.tv,R.color.color_red);

                break;
            case AnswerState.RIGHT:

                ViewUtils.setViewBackgroundResource(
                        holder.tv,R.drawable.bg_grid_item_right_answer);
                ViewUtils.setTextColorRes(holder.tv,R.color.white);
                break;
            default:
                ViewUtils.setViewBackgroundResource(
                        holder.tv,R.drawable.bg_grid_item_no_answer);
                ViewUtils.setTextColorRes(holder.tv,R.color.text_color_666666);
                break;
        }

        return convertView;
    }

    public class ViewHolder
    {
        public TextView tv;

        private ViewHolder() {}
    }


    /**
     * State codes stored in the data array; the values are not consecutive and there is no code 2.
     */
    public static class AnswerState
    {
        //未答题
        public static final int DEFAULT =0;
        //回答过,但不知道对不对
        public  static final int ANSWERED =1;
        //错误
        public static final int WRONG = 4;
        //正确
        public static final int RIGHT =3;

    }
}
