/*
 * Lists schools grouped by province and shows a province header above the first school of each
 * province. getCount also does the grouping: it records each new province name and the position
 * where that name first appears. getView then shows the header only at those recorded positions.
 * Because headers mark only first appearances, a province whose schools are not adjacent gets a
 * single header.
 */
package com.sysavan.smartmark.user.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.user.model.AreaDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAreaAdapter extends BaseAdapter {

    public List<AreaDataModel.SchoolDataBean> list;

    public StringBuilder builder = new StringBuilder();
    /**
     * nameList and positionList are filled together by getCount and are never cleared, so they
     * keep the first-seen positions from every call.
     */
    public List<String> nameList = new ArrayList<>();
    public List<Integer> positionList = new ArrayList<>();

    public SchoolAreaAdapter(List<AreaDataModel.SchoolDataBean> list) {
        this.list = list;
    }

    /**
     * Example: provinces [A, A, B] give nameList [A, B] and positionList [0, 2]. Later calls find
     * every province already recorded and add nothing.
     */
    @Override
    public int getCount() {
        String province;
        for (int i = 0; i < list.size(); i++) {
            province = list.get(i).province;
            // A province counts as seen if its name is already recorded in nameList.
            if (!nameList.contains(province)) {
                builder.append(province);
                nameList.add(province);
                positionList.add(i);
            }
        }
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.list_item_school_selection, null);
            holder.index = (TextView) convertView.findViewById(R.id.area_index);
            holder.name = (TextView) convertView.findViewById(R.id.area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final AreaDataModel.SchoolDataBean item = list.get(position);

        final String provinceFirstLetter = item.provinceFirstLetter;
        final String name = item.name;
        final String provinceName = item.province;

        // The nameList check alone is true for every row. positionList limits the header to first
        // positions, such as rows 0 and 2 in the example above.
        if (nameList.contains(provinceName) && positionList.contains(position)) {
            holder.index.setVisibility(View.VISIBLE);
            holder.index.setText(new StringBuilder(provinceFirstLetter).append("   ").append(provinceName));
        } else {
            holder.index.setVisibility(View.GONE);
        }
        holder.name.setText(name);
        // Stored on the holder, which is the view's tag, so they can be read back from a row view.
        holder.url = item.url;
        holder.schoolName = item.name;

        return convertView;
    }

    public static class ViewHolder {
        public TextView index;
        public TextView name;
        public String url;
        public String schoolName;
    }

    @Override
    public AreaDataModel.SchoolDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
