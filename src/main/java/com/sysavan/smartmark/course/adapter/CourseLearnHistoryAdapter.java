/*
 * Shows learning-history entries, one row per LearnHistoryBean, with an image, a name, a progress
 * text and a time text. Rows are filled in onBindViewHolder after the base adapter's own binding.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.course.model.CourseLearnHistoryModel;

import unnamed.ImageLoader;
import unnamed.ListViewHelper;
import unnamed.ViewUtils;

/**
 * 学习记录
 */
public class CourseLearnHistoryAdapter extends BaseRecyclerAdapter<CourseLearnHistoryModel.LearnHistoryBean, CourseLearnHistoryAdapter.ViewHolder> {

    /**
     * 返回item布局id
     */
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_course_learn_history;
    }

    /**
     * 根据实际获取各个holder的属性与赋值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseLearnHistoryModel.LearnHistoryBean learnHistoryModel = getItemData(position);
        ImageLoader.getInstance().loadImageWithContext(getContext(), learnHistoryModel.getImageUrl(), holder.courseLogoImageView);
        ViewUtils.setTextIfNotEmpty(holder.courseNameTextView, learnHistoryModel.name);
        ViewUtils.setTextIfNotEmpty(holder.courseLearnProgressTextView, learnHistoryModel.getLearnProgressString());
        ViewUtils.setTextIfNotEmpty(holder.courseLearnTimeTextView, learnHistoryModel.getLearnTimeString());

        // Only the final row gets 10 of bottom space; with 5 items, position 4 gets it. Every
        // other row resets to 0, because holders are recycled and may carry the space from an
        // earlier last row.
        if (position == getItemCount() - 1) {
            ListViewHelper.setBottomSpace(holder.itemView, 10);
        } else {
            ListViewHelper.setBottomSpace(holder.itemView, 0);
        }
    }

    /**
     * Views of a history row; the fields are filled by
     * CourseLearnHistoryAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ImageView courseLogoImageView;

        public TextView courseNameTextView;

        public TextView courseLearnProgressTextView;

        public TextView courseLearnTimeTextView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
