package com.sysavan.smartmark.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import unnamed.EmptyUtils;

/**
 * 可扩展的listview简单的适配器
 *  * <p>
 *  * 泛型说明：
 *  * T: 基类数据的泛型
 *  * GroupVH：groupView里面的viewholder
 *  * ChildVH：childView里面的viewholder
 *
 */
public abstract class SimpleExpandableListAdapter<T, GroupVH, ChildVH>
        extends BaseExpandableListAdapter implements DataAdapterImpl<T> {

    /** 数据源 */
    public List<T> data = new ArrayList<>();

    /** context */
    public Context context;

    /**
     * 获取数据源
     *
     * @return java.util.List<T>
     */
    @Override
    public List<T> getData() {
        return data;
    }

    /**
     * 设置数据源
     *
     * @param data      数据源
     */
    @Override
    public void setData(List<T> data) {
        // Null or empty input is ignored: the list is not cleared and no notify is sent, so this
        // cannot be used to empty the adapter.
        if (EmptyUtils.isEmptyList(data)) return;

        this.data.clear();
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public T getGroup(int groupPosition) {
        // Out-of-range positions are logged and return null instead of throwing.
        try {
            return data.get(groupPosition);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * 获取Group数量
     *
     * @return int Group size
     */
    @Override
    public int getGroupCount() {
        return getDataCount(data);
    }

    /**
     * Gets the ID of the group, which is its position.
     *
     * @param groupPosition the position of the group
     * @return the group ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions, so an id names a slot rather than a particular item.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // context is refreshed on every call and stays null until the first view is built.
        this.context = parent.getContext();

        GroupVH groupVH;
        if (convertView == null) {
            // Inflating with a null parent drops the root view's layout_* attributes from the XML.
            convertView = LayoutInflater.from(context).inflate(getGroupLayoutId(), null);
            groupVH = createGroupViewHolder(convertView);
            // The holder is stored in the tag and read back when this view is reused, so the tag
            // must always be a GroupVH.
            convertView.setTag(groupVH);
        } else {
            groupVH = (GroupVH) convertView.getTag();
        }

        bindGroupView(groupPosition, isExpanded, groupVH);
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // context is refreshed on every call.
        this.context = parent.getContext();

        ChildVH childVH;
        if (convertView == null) {
            // As with groups, the null parent drops the root's layout_* attributes.
            convertView = LayoutInflater.from(context).inflate(getChildLayoutId(), null);
            childVH = createChildViewHolder(convertView);
            // The tag of a child view must always be a ChildVH, because it is cast on reuse.
            convertView.setTag(childVH);
        } else {
            childVH = (ChildVH) convertView.getTag();
        }

        bindChildView(groupPosition, childPosition, isLastChild, childVH);
        return convertView;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object.
     * @see #getGroupId(int) #getChildId(int, int)
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returns the context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Gets the number of data set, if list is null or has no item, returns 0
     *
     * @param data list
     * @return int the size of list
     */
    public <T> int getDataCount(List<T> data) {
        // This T is the method's own type parameter and hides the class's T, so a list of any type
        // is accepted.
        if (EmptyUtils.isEmptyList(data)) {
            return 0;
        }
        return data.size();
    }

    /**
     * Safe get a empty string if the input string is empty
     *
     * @param string string
     * @return string
     */
    public String safeGetString(String string) {
        return EmptyUtils.isEmptyString(string) ? "" : string;
    }

    /**
     * 获取存放group信息的layout id
     *
     * @return layout id
     */
    public abstract int getGroupLayoutId();

    /**
     * 获取存放child信息的layout id
     *
     * @return layout id
     */
    public abstract int getChildLayoutId();

    /**
     * 创建放置group内容的view holder
     *
     * @param itemView itemView group的view
     * @return ViewHolder
     */
    public abstract GroupVH createGroupViewHolder(View itemView);

    /**
     * 创建放置child内容的view holder
     *
     * @param itemView itemView child的view
     * @return ViewHolder
     */
    public abstract ChildVH createChildViewHolder(View itemView);

    /**
     * 绑定group视图到holder
     *
     * @param groupPosition the position of the group that contains the child
     * @param isExpanded    whether this group is expanded or not
     * @param holder        GroupVH
     */
    public abstract void bindGroupView(int groupPosition, boolean isExpanded, GroupVH holder);

    /**
     * 绑定child视图到holder
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @param isLastChild   whether the child is the last of its group
     * @param holder        ChildVH
     */
    public abstract void bindChildView(int groupPosition, int childPosition,
                                          boolean isLastChild, ChildVH holder);
}
