/*
 * Lists sections that are queued or downloading, with a progress bar and a state text on each row
 * and an optional multi-select mode. Selection is stored in each CacheSectionTable's isSelected
 * flag. Checkbox changes, row clicks in multi-select mode and selectAll all write that flag, and
 * checkSelectedState then tells courseDownloadCallBack whether every row is selected and how many
 * are. setData keeps the flags of sections that reappear after a reload.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.widget.ProgressLayout;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheTableHelper;
import unnamed.ColorUtils;
import unnamed.DataFetcher2;
import unnamed.DownloadCallback;
import unnamed.EmptyUtils;
import unnamed.ViewUtils;

public class CourseDownloadingAdapter extends BaseRecyclerAdapter<CacheSectionTable, CourseDownloadingAdapter
    .ViewHolder> {

    /**
     * 课程条目变更监听器
     */
    public DownloadCallback<CacheSectionTable> courseDownloadCallBack;
    /**
     * 多选状态
     */
    public boolean isMultiSelect = false;

    /**
     * 全选或全未选
     */
    public void selectAll(boolean isSelected) {
        // All flags are written first and the list is redrawn once. The callback hears about the
        // change when the rows rebind and call checkSelectedState.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * 开启（关闭）多选
     */
    public void enableMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的课时
     */
    public List<CacheSectionTable> getSelectedSections() {
        // Returns the selected rows in list order; its size is the count passed to the callback.
        List<CacheSectionTable> selectedSections = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                selectedSections.add(getData().get(i));
            }
        }
        return selectedSections;
    }

    /**
     * 返回item布局id
     */
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_course_downloading;
    }

    /**
     * 根据实际获取各个holder的属性与赋值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        setViewByDownloadState(getItemData(position), holder);
        ViewUtils.setTextIfNotEmpty(holder.downloadSectionNameTv, getItemData(position).getName());
        ViewUtils.setViewVisible(holder.selectCheckBox, isMultiSelect);
        holder.selectCheckBox.setTag(position);
        // The new listener replaces the recycled one before setChecked runs. Restoring the stored
        // flag therefore fires only this row's listener, which writes the same value back and
        // reports the state.
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getItemData(position).setSelected(isChecked);
                checkSelectedState();
            }
        });
        //检查是否需要更新全选或全部未选
        checkSelectedState();
        holder.selectCheckBox.setChecked(getItemData(position).isSelected());
        // The untagged position and the data tag are read back by onClick.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.tag_data, getItemData(position));
        holder.itemView.setOnClickListener(this);
    }

    /**
     * 检查选中状态
     */
    private void checkSelectedState() {
        // Stops at the first unselected row. With an empty list the callback receives true and 0.
        boolean isAllSelected = true;
        for (int i = 0; i < getData().size(); i++) {
            if (!getData().get(i).isSelected()) {
                isAllSelected = false;
                break;
            }
        }
        if (courseDownloadCallBack != null) {
            courseDownloadCallBack.onItemSelected(isAllSelected, getSelectedSections().size());
        }
    }

    /**
     * 设置view根据下载状态
     */
    private void setViewByDownloadState(CacheSectionTable sectionTable, ViewHolder holder) {
        String stateDesc;
        int descColor;
        int progressColor = ColorUtils.getColor(R.color.colorPrimary);
        // Progress is scaled by 1000 and truncated, so 0.4567 becomes 456.
        int currentProgress = (int) (sectionTable.getProgress() * 1000);
        // Each state code sets the text and its colour. Only codes 4 and 6 also switch the bar
        // from the primary colour to the error colour, and any code not listed falls to the
        // default text.
        switch (sectionTable.getState()) {
            case 1:
                descColor = progressColor;
                stateDesc = "准备下载";
                break;
            case 2:
                descColor = progressColor;
                // A negative CacheTableHelper.downloadSpeed blanks the text; otherwise it is shown
                // as a formatted size per second.
                if (CacheTableHelper.downloadSpeed < 0) {
                    stateDesc = "";
                } else {
                    stateDesc = DataFetcher2.formatFileSize(CacheTableHelper.downloadSpeed) + "/S";
                }
                break;
            case 5:
                descColor = progressColor;
                stateDesc = "已暂停";
                break;
            case 3:
                descColor = progressColor;
                stateDesc = "下载完成";
                break;
            case 4:
                descColor = ColorUtils.getColor(R.color.color_999999);
                progressColor = ColorUtils.getColor(R.color.download_error_text);
                stateDesc = "下载出错,点击重试";
                break;
            case 6:
                descColor = ColorUtils.getColor(R.color.color_999999);
                progressColor = ColorUtils.getColor(R.color.download_error_text);
                stateDesc = "空间不足，清理后重试";
                break;
            default:
                descColor = ColorUtils.getColor(R.color.color_666666);
                stateDesc = "等待中...";
        }
        // All four settings run for every state, so a recycled row never keeps the look of a
        // previous state.
        holder.downloadProgress.setLoadedColor(progressColor);
        holder.downloadProgress.setCurrentProgress(currentProgress);
        holder.downloadStateTv.setTextColor(descColor);
        holder.downloadStateTv.setText(stateDesc);
    }

    /**
     * Stores the callback used for selection reports and normal row clicks; null silences both.
     */
    public void setCourseDownloadCallBack(DownloadCallback listener) {
        this.courseDownloadCallBack = listener;
    }

    @Override
    public void setData(List<CacheSectionTable> sectionTables) {
        // 先保持已选课时的选中状态
        if (!EmptyUtils.isEmptyList(sectionTables)) {
            // Each incoming section that equals a current one copies its selected flag before the
            // old list is cleared. New sections keep their own flag.
            for (CacheSectionTable table : sectionTables) {
                if (getData().contains(table)) {
                    table.setSelected(getData().get(getData().indexOf(table)).isSelected());
                }
            }
        }
        clearData();
        getData().addAll(sectionTables);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        CacheSectionTable sectionTable = (CacheSectionTable) v.getTag(R.id.tag_data);
        if (sectionTable != null) {
            if (isMultiSelect) {
                // In multi-select mode the flag is toggled directly and only this row is rebound.
                // Its setChecked then reports the new state through the checkbox listener.
                // Otherwise the section goes to onItemClick.
                int position = (int) v.getTag();
                sectionTable.setSelected(!sectionTable.isSelected());
                notifyItemChanged(position);
            } else {
                if (courseDownloadCallBack != null) {
                    courseDownloadCallBack.onItemClick(sectionTable);
                }
            }
        }
    }

    /**
     * Views of a downloading row; the fields are filled by
     * CourseDownloadingAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public CheckBox selectCheckBox;
        public TextView downloadSectionNameTv;
        public TextView downloadStateTv;
        public ProgressLayout downloadProgress;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
