/*
 * Binds a list of test results into rows that show question type, name, a score text and a star
 * background. onBindViewHolder chooses the score text by questionKind. Kind 1 shows a draft label
 * when times is 0. Kind 3 treats score -1 as still being marked and -2 as failed. In the other
 * cases the score is formatted to at most one decimal and the star image comes from getStarLevel.
 * Each row's model is stored as the item view's tag, so the single click listener can hand it to
 * the registered item listener.
 */
package com.sysavan.smartmark.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.ResourceConst;
import com.sysavan.smartmark.model.beans.MyTestListModel;

import java.text.DecimalFormat;
import java.util.List;

public class MyTestListRecycleAdapter extends RecyclerView.Adapter<MyTestListRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<MyTestListModel.Data.Rows> data;
    /**
     * Status words are drawn at 12 and numeric scores at 18; setTextSize with a plain number uses
     * scaled pixels.
     */
    private final int TEXT_SIZE = 12;
    private final int NUMBER_SIZE = 18;

    public MyTestListRecycleAdapter(Context mContext, List<MyTestListModel.Data.Rows> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_item_mytest_recycleview, parent, false);

        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyTestListModel.Data.Rows rows = data.get(position);
        holder.title.setText(rows.questionType);
        holder.from.setText(rows.name);
        // "#.#" drops a trailing zero and keeps one decimal, so 7.0 shows as "7" and 7.5 as "7.5".
        DecimalFormat df = new DecimalFormat("#.#");
        float score = rows.score;
        // Worked out for every row, even when a status label is shown instead of the number.
        int stars = getStarLevel(score, rows.fullScore);
        if (rows.questionKind == 1) {
            if (rows.times == 0) {
                holder.score.setTextSize(TEXT_SIZE);
                holder.score.setText("草稿");
                holder.markStar.setBackgroundResource(ResourceConst.starRes[0]);
            } else if (rows.times > 0) {
                holder.score.setTextSize(NUMBER_SIZE);
                holder.score.setText(df.format(score));
                holder.markStar.setBackgroundResource(ResourceConst.starRes[stars]);
            }
        } else if (rows.questionKind == 2) {
            holder.score.setTextSize(NUMBER_SIZE);
            holder.score.setText(df.format(score));
            holder.markStar.setBackgroundResource(ResourceConst.starRes[stars]);
        } else if (rows.questionKind == 3) {
            // -1 and -2 are status markers rather than real scores; only other values are shown as
            // numbers.
            if (rows.score == -1) {
                holder.score.setTextSize(TEXT_SIZE);
                holder.score.setText("批改中");
                holder.markStar.setBackgroundResource(ResourceConst.starRes[0]);
            } else if (rows.score == -2) {
                holder.score.setTextSize(TEXT_SIZE);
                holder.score.setText("失败");
                holder.markStar.setBackgroundResource(ResourceConst.starRes[0]);
            } else {
                holder.score.setTextSize(NUMBER_SIZE);
                holder.score.setText(df.format(score));
                holder.markStar.setBackgroundResource(ResourceConst.starRes[stars]);
            }
        }
        // The tag is read back in onClick to identify which result was tapped.
        holder.itemView.setTag(data.get(position));
    }

    /**
     * @param score     分数
     * @param fullScore 满分
     * @return 0-0星, 1-1星, 2-2星, 3-3星
     */
    private int getStarLevel(float score, int fullScore) {
        // With fullScore 20 the cut points are 12 and 16: 11 gives 1 star, 12 gives 2, 16 and 20
        // give 3, and a negative score or one above 20 gives 0.
        if (score >= 0 && score < fullScore * 0.6) {
            return 1;
        } else if (score >= fullScore * 0.6 && score < fullScore * 0.8) {
            return 2;
        } else if (score >= fullScore * 0.8 && score <= fullScore) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is registered.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (MyTestListModel.Data.Rows) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MyTestListModel.Data.Rows data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, endTime, startTime, from, score;
        public RelativeLayout markStar;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.item_title);
            from = (TextView) v.findViewById(R.id.item_text);
            markStar = (RelativeLayout) v.findViewById(R.id.mark_star);
            score = (TextView) v.findViewById(R.id.mark_score);
        }
    }
}
