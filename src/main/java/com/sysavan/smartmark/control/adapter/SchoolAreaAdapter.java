/*
 * Lists schools in a ListView grouped under province headers. getCount records each province and
 * the first row where it appears. getView then shows a header made of the first letter and the
 * province name only on those first rows. getView depends on getCount having run first, since that
 * is where the header index is filled.
 */
package com.sysavan.smartmark.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.model.beans.AreaDataModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolAreaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Collects each new province name, in order of first appearance.
     */
    StringBuilder builder = new StringBuilder();
    private List<AreaDataModel.SchoolDataBean> list;
    private List<String> nameList = new ArrayList<>();
    /**
     * Runs in parallel with nameList: entry i is the row where province i first appears. For
     * provinces [A, A, B] the lists become [A, B] and [0, 2].
     */
    private List<Integer> positionList = new ArrayList<>();

    public SchoolAreaAdapter(Context context, List<AreaDataModel.SchoolDataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Builds the header index as a side effect, recording the first position of each province.
     * This relies on rows of one province being contiguous. Repeated calls add nothing, because
     * names already in nameList are skipped.
     */
    @Override
    public int getCount() {
        for (int i = 0; i < list.size(); i++) {
            AreaDataModel.SchoolDataBean area = list.get(i);
            String firstLetter = area.provinceFirstLetter;
            String schoolName = area.name;
            String provinceName = area.province;
            // "Seen" is tested against the recorded province names, so only an exact match
            // counts as already recorded.
            int position = nameList.indexOf(provinceName);
            if (position == -1) {
                builder.append(provinceName);
                nameList.add(provinceName);
                positionList.add(i);
            }
        }
        return list.size();
    }

    @Override
    public AreaDataModel.SchoolDataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag instead of inflating and looking up
        // views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.sm_view_item_area_list, null);
            holder.index = (TextView) convertView.findViewById(R.id.area_tv_index);
            holder.name = (TextView) convertView.findViewById(R.id.area_tv_school);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AreaDataModel.SchoolDataBean area = list.get(position);
        String firstLetter = area.provinceFirstLetter;
        String schoolName = area.name;
        String provinceName = area.province;
        // Only rows recorded in positionList get a header, so with [0, 2] rows 0 and 2 show one
        // and row 1 does not.
        if (nameList.contains(provinceName) && positionList.contains(position)) {
            //显示index部分
            holder.index.setVisibility(View.VISIBLE);
            holder.index.setText(firstLetter + "   " + provinceName);
        } else {
            // The header is hidden explicitly because a recycled row may still show one from its
            // earlier position.
            holder.index.setVisibility(View.GONE);
        }

        holder.name.setText(schoolName.trim());
        // Kept on the holder, which is the row view's tag, so the URL travels with the row.
        holder.url = area.url;

        return convertView;
    }

    public class ViewHolder {
        public TextView index;
        public TextView name;
        public String url;
    }
}
