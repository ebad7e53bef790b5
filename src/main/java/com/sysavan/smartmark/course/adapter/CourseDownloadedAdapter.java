/*
 * Shows downloaded courses as expandable groups whose children are their cached sections, with
 * multi-select on both levels. Selection lives in the isSelected flags of the CacheCourseTable and
 * CacheSectionTable objects in data. Ticking a group pushes its flag down to every section through
 * selectGroup, and ticking a section recomputes its course flag in checkGroupSelectedState. After
 * each change, and on every bind, checkSelectedState reports to courseDownloadCallBack whether all
 * sections are selected and how many are. setData carries the flags over to reloaded objects that
 * equal current ones.
 */
package com.sysavan.smartmark.course.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.adapter.SimpleExpandableListAdapter;
import com.sysavan.smartmark.course.db.entity.CacheCourseTable;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataFetcher2;
import unnamed.DownloadCallback;
import unnamed.DownloadManager;
import unnamed.TimeUtils;
import unnamed.EmptyUtils;
import unnamed.ImageLoader;
import unnamed.ListViewHelper;
import unnamed.LogUtils;
import unnamed.ColorUtils;

/**
 * 已经下载的课程
 */
public class CourseDownloadedAdapter extends SimpleExpandableListAdapter<CacheCourseTable, CourseDownloadedAdapter
    .GroupHolder, CourseDownloadedAdapter.ChildHolder> implements View.OnClickListener {
    /**
     * 课程条目变更监听器
     */
    public DownloadCallback courseDownloadCallBack;
    /**
     * 多选状态
     */
    public boolean isMultiSelect = false;

    /**
     * 全选或全未选
     */
    public void selectAll(boolean isSelected) {
        // Goes through selectGroup for every course, so the sections follow the course flag. Each
        // course whose flags actually change triggers its own full refresh.
        for (int i = 0; i < data.size(); i++) {
            selectGroup(i, isSelected);
        }
    }

    /**
     * 开启（关闭）多选
     */
    public void enableMultiSelect(boolean isMultiSelect) {
        // The refresh is required because checkbox visibility is decided only while rows are
        // bound.
        this.isMultiSelect = isMultiSelect;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的课时
     */
    public List<CacheSectionTable> getSelectedSections() {
        // Collects selected sections course by course in list order, skipping courses without a
        // section list and null entries. Course-level flags are not consulted, so a course counts
        // only through its sections.
        List<CacheSectionTable> selectedSections = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CacheCourseTable courseModel = getGroup(i);
            if (courseModel.getSections() != null) {
                for (int j = 0; j < courseModel.getSections().size(); j++) {
                    CacheSectionTable tempSection = courseModel.getSections().get(j);
                    if (tempSection != null && tempSection.isSelected()) {
                        selectedSections.add(tempSection);
                    }
                }
            }
        }
        return selectedSections;
    }

    /**
     * 返回item布局id --->group
     *
     * @return 布局资源id
     */
    @Override
    public int getGroupLayoutId() {
        return R.layout.item_course_downloaded_group;
    }

    /**
     * 返回item布局id --->child
     *
     * @return 布局资源id
     */
    @Override
    public int getChildLayoutId() {
        return R.layout.item_course_downloaded_child;
    }

    /**
     * 创建group的ViewHolder -->group
     */
    @Override
    public GroupHolder createGroupViewHolder(View itemView) {
        return new GroupHolder(itemView);
    }

    /**
     * 创建child的ViewHolder -->child
     */
    @Override
    public ChildHolder createChildViewHolder(View itemView) {
        return new ChildHolder(itemView);
    }

    /**
     * 根据实际获取各个 groupHolder的属性与赋值 -->group
     */
    @Override
    public void bindGroupView(final int groupPosition, boolean isExpanded, GroupHolder groupHolder) {
        CacheCourseTable courseModel = getGroup(groupPosition);
        if (null != courseModel) {
            groupHolder.downloadedCourseNameTv.setText(safeGetString(courseModel.getName()));
            int sectionNumber = 0;
            if (courseModel.getSections() != null) {
                sectionNumber = courseModel.getSections().size();
            }
            // The summary is the section count, the literal 个文件, a separator and the formatted
            // total size. A course with a null section list counts as 0 files.
            String bottomDesc = sectionNumber + "个文件" + "  |  " + DataFetcher2.formatFileSize
                (courseModel.getTotalSize());
            groupHolder.courseDetailTv.setText(bottomDesc);
            // The cover image shows only when the course holds two or more sections; with 0 or 1
            // it is removed from the layout.
            groupHolder.courseThumbCoverIv.setVisibility(sectionNumber > 1 ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().loadImageWithContext(getContext(), courseModel.getThumbUrl(), groupHolder
                .courseThumbIv);
            // The old listener is cleared before setChecked because a recycled holder still
            // carries the listener of another course, which would otherwise fire selectGroup for
            // the wrong position.
            groupHolder.selectCheckBox.setOnCheckedChangeListener(null);
            groupHolder.selectCheckBox.setChecked(courseModel.isSelected());
            groupHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectGroup(groupPosition, isChecked);
                    checkSelectedState();
                }
            });
            //检查是否需要更新全选或全部未选
            checkSelectedState();
        }
        //选择框是否显示
        groupHolder.selectCheckBox.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        //展开指示箭头
        groupHolder.arrowIv.setBackgroundResource(isExpanded ? R.drawable.icon_arrow_expanded : R.drawable.icon_arrow_collapsed);
    }

    /**
     * 选中整个条目
     */
    private void selectGroup(int groupPosition, boolean isSelected) {
        // Sets the same flag on every section and then on the course. changed records whether any
        // flag differed, so a click that matches the current state does not redraw the whole list.
        CacheCourseTable courseModel = getGroup(groupPosition);
        if (courseModel != null) {
            boolean changed = false;
            if (courseModel.getSections() != null) {
                for (int i = 0; i < courseModel.getSections().size(); i++) {
                    CacheSectionTable sectionModel = courseModel.getSections().get(i);
                    if (isSelected != sectionModel.isSelected()) {
                        changed = true;
                    }
                    sectionModel.setSelected(isSelected);
                }
            }
            if (isSelected != courseModel.isSelected()) {
                changed = true;
            }
            courseModel.setSelected(isSelected);
            //是否需要刷新数据
            if (changed) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据实际获取各个 childHolder的属性与赋值 -->child
     */
    @Override
    public void bindChildView(int groupPosition, int childPosition, boolean isLastChild, ChildHolder childHolder) {
        CacheCourseTable courseTable = getGroup(groupPosition);
        // section_count is needed only to recognise the last child. When the course or its
        // sections are null it stays 0, so no row matches the last-child branch.
        int section_count = 0;
        if (null != courseTable && courseTable.getSections() != null) {
            section_count = courseTable.getSections().size();
        }
        //item背景
        if (childPosition == 0) {
            // The row backgrounds form a card: position 0 gets 10 of top space and the first-style
            // background, the final section gets the last-style background, and all others get the
            // middle one. With a single section, position 0 is also the last, and the first branch
            // wins.
            ListViewHelper.setTopSpace(childHolder.itemView, 10);
            childHolder.itemView.setBackgroundResource(R.drawable.bg_downloaded_child_first);
        } else if (childPosition == section_count - 1) {
            ListViewHelper.setTopSpace(childHolder.itemView, 0);
            childHolder.itemView.setBackgroundResource(R.drawable.bg_downloaded_child_last);
        } else {
            ListViewHelper.setTopSpace(childHolder.itemView, 0);
            childHolder.itemView.setBackgroundResource(R.drawable.bg_downloaded_child_middle);
        }
        final CacheSectionTable sectionData = getChild(groupPosition, childPosition);
        if (null != sectionData) {
            childHolder.downloadedSectionNameTv.setText(safeGetString(sectionData.getName()));
            // A section counts as present only if DownloadManager still reports its url as
            // downloaded. Otherwise the detail line shows the lost-file message in a lighter grey
            // and the row view is disabled.
            if (DownloadManager.getInstance().isDownloaded(sectionData.getUrl())) {
                childHolder.sectionDetailTv.setTextColor(ColorUtils.getColor(R.color.color_666666));
                childHolder.sectionDetailTv.setText(TimeUtils.formatDuration(sectionData.getDuration()) +
                    "  |  " + DataFetcher2.formatFileSize(sectionData.getFileSize()));
                childHolder.itemView.setEnabled(true);
            } else {
                childHolder.sectionDetailTv.setTextColor(ColorUtils.getColor(R.color.color_999999));
                childHolder.sectionDetailTv.setText("文件已丢失，请重新下载");
                childHolder.itemView.setEnabled(false);
            }
            // 处理多选框
            childHolder.selectCheckBox.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
            // Same order as in the group row: detach the recycled listener, restore the stored
            // flag, then attach a listener bound to this section.
            childHolder.selectCheckBox.setOnCheckedChangeListener(null);
            childHolder.selectCheckBox.setChecked(sectionData.isSelected());
            childHolder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The section flag changes first so that checkGroupSelectedState sees it. That
                    // may flip the course flag and refresh the list, and the overall state is
                    // reported after that.
                    sectionData.setSelected(isChecked);
                    checkGroupSelectedState(groupPosition);
                    //检查是否需要更新全选或全部未选
                    checkSelectedState();
                }
            });
            //检查是否需要更新全选或全部未选
            checkSelectedState();
            // One shared listener serves every child row. The tags give onClick the section and
            // its checkbox without needing positions.
            childHolder.itemView.setOnClickListener(this);
            childHolder.itemView.setTag(R.id.tag_data, sectionData);
            childHolder.itemView.setTag(R.id.tag_type, childHolder.selectCheckBox);
        }
    }

    /**
     * 检查条目选中状态
     */
    private void checkGroupSelectedState(int position) {
        // 检查条目选中状态
        boolean tempAllSelected = true;
        // The course is marked selected only when no section is unselected. With 3 sections and 2
        // ticked it stays false, and ticking the third makes it true. An empty section list leaves
        // the flag true.
        for (int i = 0; i < getGroup(position).getSections().size(); i++) {
            CacheSectionTable sectionTable = getChild(position, i);
            if (!sectionTable.isSelected()) {
                tempAllSelected = false;
                break;
            }
        }
        // The list is refreshed only when the course flag actually flips, which redraws the group
        // checkbox.
        if (tempAllSelected != getGroup(position).isSelected()) {
            getGroup(position).setSelected(tempAllSelected);
            notifyDataSetChanged();
        }
    }

    /**
     * 检查选中状态
     */
    private void checkSelectedState() {
        //检查是否需要改变全选按钮的状态
        boolean isAllSelected = true;
        // Starts from true and falls to false at the first unselected section. break leaves only
        // the inner loop, but the value cannot return to true. With no courses the callback
        // receives true and a count of 0.
        for (int i = 0; i < data.size(); i++) {
            CacheCourseTable courseTable = getGroup(i);
            if (courseTable.getSections() != null) {
                for (int j = 0; j < courseTable.getSections().size(); j++) {
                    CacheSectionTable sectionTable = courseTable.getSections().get(j);
                    if (sectionTable != null && !sectionTable.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
            }
        }
        if (courseDownloadCallBack != null) {
            courseDownloadCallBack.onItemSelected(isAllSelected, getSelectedSections().size());
        }
    }

    /**
     * 返回 child的数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // With no loaded courses every group reports zero children; otherwise the count comes from
        // the course's section list through getDataCount.
        if (EmptyUtils.isEmptyList(data)) {
            return 0;
        }
        return getDataCount(data.get(groupPosition).getSections());
    }

    /**
     * 设置课程条目回调
     */
    public void setCourseDownloadCallBack(DownloadCallback listener) {
        this.courseDownloadCallBack = listener;
    }

    @Override
    public void setData(List<CacheCourseTable> courseTables) {
        // 先保持已选课程的选中状态
        if (!EmptyUtils.isEmptyList(courseTables)) {
            // Selection survives a reload. Each incoming course that equals a current one, as
            // decided by its equals, copies that course's flag, and each of its sections copies
            // the flag of the equal current section. Unmatched courses and sections keep the flag
            // they arrived with.
            for (CacheCourseTable table : courseTables) {
                if (data.contains(table)) {
                    CacheCourseTable currentTable = data.get(data.indexOf(table));
                    table.setSelected(currentTable.isSelected());
                    List<CacheSectionTable> currentSections = currentTable.getSections();
                    for (CacheSectionTable section : table.getSections()) {
                        if (!EmptyUtils.isEmptyList(currentSections) && currentSections.contains(section)) {
                            section.setSelected(currentSections.get(currentSections.indexOf(section)).isSelected());
                        }
                    }
                }
            }
        }
        // The old objects are discarded only after their flags have been copied, which is why the
        // copy loop must run before clear.
        data.clear();
        data.addAll(courseTables);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<CacheCourseTable> courseTables) {
    }

    @Override
    public void onClick(View v) {
        // The row tags come from bindChildView. In multi-select mode, toggling the checkbox runs
        // its listener, which updates the section, the course and the callback. Otherwise the
        // section is passed to onItemClick.
        CacheSectionTable sectionTable = (CacheSectionTable) v.getTag(R.id.tag_data);
        CheckBox checkBox = (CheckBox) v.getTag(R.id.tag_type);
        if (isMultiSelect && checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            if (courseDownloadCallBack != null && sectionTable != null) {
                courseDownloadCallBack.onItemClick(sectionTable);
            }
        }
    }

    /**
     * 获取章节信息
     */
    @Override
    public CacheSectionTable getChild(int groupPosition, int childPosition) {
        // Any failure, such as an out-of-range index or a course without sections, is logged and
        // yields null, which bindChildView checks before using the result.
        try {
            return data.get(groupPosition).getSections().get(childPosition);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }


    /**
     * Views of a course group row; the fields are filled by
     * CourseDownloadedAdapter$GroupHolder_ViewBinding.
     */
    public class GroupHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public CheckBox selectCheckBox;
        public ImageView courseThumbCoverIv;
        public ImageView courseThumbIv;
        public TextView downloadedCourseNameTv;
        public TextView courseDetailTv;
        public ImageView arrowIv;

        public GroupHolder(View view) {
            super(view);
        }
    }

    /**
     * Views of a section row; the fields are filled by
     * CourseDownloadedAdapter$ChildHolder_ViewBinding.
     */
    public class ChildHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public CheckBox selectCheckBox;
        public TextView downloadedSectionNameTv;
        public TextView sectionTypeTv;
        public TextView sectionDetailTv;

        public ChildHolder(View view) {
            super(view);
        }
    }

}
