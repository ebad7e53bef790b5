/*
 * RecyclerView adapter for recommended courses, where the base adapter supplies the item layout id
 * and the row data. onBindViewHolder copies the image, name, introduction and teachers into the
 * holder's views. Spacing around each card comes from four margin fields that setItemPadding
 * stores and that are applied on every bind. They must be set before items are bound, or the list
 * must be refreshed for new values to show.
 */
package com.sysavan.smartmark.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.home.model.CourseRecommendModel;

import unnamed.ImageLoader;
import unnamed.ListViewHelper;
import unnamed.ViewUtils;

public class CourseRecommendListAdapter extends BaseRecyclerAdapter<
        CourseRecommendModel.Data, CourseRecommendListAdapter.ViewHolder> {
    public int itemLeftMargin;
    public int itemRightMargin;
    public int itemTopMargin;
    public int itemBottomMargin;

    @Override
    public void clearData() {
        // Notifies after clearing so the list on screen empties at once instead of showing stale
        // rows.
        super.clearData();
        notifyDataSetChanged();
    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.view_item_course_recommend;
    }

    /**
     * Values are only stored here and are passed to ListViewHelper.setMargins in left, right, top,
     * bottom order when each item is bound.
     */
    public void setItemPadding(int left, int right, int top,
                               int bottom) {
        itemLeftMargin = left;
        itemRightMargin = right;
        itemTopMargin = top;
        itemBottomMargin = bottom;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseRecommendModel.Data data = getItemData(position);
        ImageLoader.getInstance().loadImageWithContext(getContext(), data.getImageUrl(), holder.courseLogoImageView);
        ViewUtils.setTextIfNotEmpty(holder.courseNameTextView, data.name);
        ViewUtils.setTextIfNotEmpty(holder.courseIntroduceTextView, data.introduction);
        ViewUtils.setTextIfNotEmpty(holder.courseTeachersTextView,
                data.getTeachers());
        // Only the last item keeps the bottom margin and every other item gets 0, so with 5 items
        // only position 4 gets itemBottomMargin. The else branch is needed because holders are
        // reused, and a card that was once last would otherwise keep its bottom margin.
        if (position == getItemCount() - 1) {
            ListViewHelper.setMargins(holder.itemView,
                    itemLeftMargin,
                    itemRightMargin,
                    itemTopMargin,
                    itemBottomMargin);
        } else {
            ListViewHelper.setMargins(holder.itemView,
                    itemLeftMargin,
                    itemRightMargin,
                    itemTopMargin,
                    0);
        }
    }


    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ImageView courseLogoImageView;
        public TextView courseNameTextView;
        public TextView courseTeachersTextView;
        public TextView courseIntroduceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
