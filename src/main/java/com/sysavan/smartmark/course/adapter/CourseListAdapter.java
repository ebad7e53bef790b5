/*
 * Supplies course rows to a recycler list. Each bound row loads the course image and fills name,
 * introduction and teacher text from the item at its position. setItemPadding stores four spacing
 * values that onBindViewHolder applies to every row, but only the last row gets the bottom value.
 * Rows then stack without a bottom gap and the list ends with one. The row layout comes from
 * setViewHolderDefaultLayoutId, and the generated binding fills the ViewHolder fields.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.course.model.CourseListModel;

import unnamed.ImageLoader;
import unnamed.ListViewHelper;
import unnamed.ViewUtils;

/**
 * 课列表界面的adapter
 *
 */
public class CourseListAdapter extends BaseRecyclerAdapter<CourseListModel.Rows, CourseListAdapter.ViewHolder> {

    public int itemLeftMargin;
    public int itemRightMargin;
    public int itemTopMargin;
    public int itemBottomMargin;

    /**
     * Values are only stored here; they take effect on rows bound after the call, and are applied
     * as padding through ListViewHelper.setItemPadding.
     */
    public void setItemPadding(int itemLeftMargin, int itemRightMargin, int itemTopMargin, int itemBottomMargin) {
        this.itemLeftMargin = itemLeftMargin;
        this.itemRightMargin = itemRightMargin;
        this.itemTopMargin = itemTopMargin;
        this.itemBottomMargin = itemBottomMargin;
    }

    @Override
    public void clearData() {
        super.clearData();
        // Redraws the list right after the base adapter drops its items, so visible rows don't
        // keep showing removed data.
        notifyDataSetChanged();
    }

    @Override
    public int setViewHolderDefaultLayoutId(){
        return R.layout.item_course_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseListModel.Rows item = getItemData(position);
        ImageLoader.getInstance().loadImageWithContext(getContext(),item.getImageUrl(),holder.courseLogoImageView);
        ViewUtils.setTextIfNotEmpty(holder.courseNameTextView,item.name);
        ViewUtils.setTextIfNotEmpty(holder.courseIntroduceTextView,item.introduction);
        ViewUtils.setTextIfNotEmpty(holder.courseTeachersTextView,item.getTeachers());
        // With 5 items, position 4 receives itemBottomMargin and positions 0 to 3 receive a bottom
        // of 0, so the gap appears only after the final row.
        if (position == getItemCount() - 1) {
            ListViewHelper.setItemPadding(holder.itemView, itemLeftMargin, itemRightMargin, itemTopMargin, itemBottomMargin);
        } else {
            ListViewHelper.setItemPadding(holder.itemView, itemLeftMargin, itemRightMargin, itemTopMargin, 0);
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder{

        public ImageView courseLogoImageView;
        public TextView courseNameTextView;
        public TextView courseTeachersTextView;
        public TextView courseIntroduceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
