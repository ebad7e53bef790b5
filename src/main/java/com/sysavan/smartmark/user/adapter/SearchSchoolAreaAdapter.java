/*
 * Shows a flat list of school search results. It uses the same row layout and holder as
 * SchoolAreaAdapter, with the province header always hidden. setData replaces the whole result
 * set.
 */
package com.sysavan.smartmark.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.DataAdapterImpl;
import com.sysavan.smartmark.user.model.AreaDataModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyUtils;

public class SearchSchoolAreaAdapter extends BaseAdapter implements DataAdapterImpl<AreaDataModel.SchoolDataBean> {

    public List<AreaDataModel.SchoolDataBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Clears first, so a null or empty result leaves an empty list and no rows.
     * notifyDataSetChanged runs in both cases.
     */
    @Override
    public void setData(List<AreaDataModel.SchoolDataBean> data) {
        list.clear();
        if (!EmptyUtils.isEmptyList(data)) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<AreaDataModel.SchoolDataBean> data) {

    }

    /**
     * Returns the live backing list; changes made through it are not followed by
     * notifyDataSetChanged.
     */
    @Override
    public List<AreaDataModel.SchoolDataBean> getData() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolAreaAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new SchoolAreaAdapter.ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.list_item_school_selection, null);
            holder.name = (TextView) convertView.findViewById(R.id.area_name);
            holder.index = (TextView) convertView.findViewById(R.id.area_index);
            convertView.setTag(holder);
        } else {
            holder = (SchoolAreaAdapter.ViewHolder) convertView.getTag();
        }


        final AreaDataModel.SchoolDataBean item = list.get(position);
        final String name = item.name;
        // Hidden on every bind, so no row shows a province header whatever the layout's default
        // is.
        holder.index.setVisibility(View.GONE);
        // Only the displayed text is trimmed; schoolName keeps the name as received.
        holder.name.setText(name.trim());
        holder.url = item.url;
        holder.schoolName = item.name;

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public AreaDataModel.SchoolDataBean getItem(int position) {
        return list.get(position);
    }

}
