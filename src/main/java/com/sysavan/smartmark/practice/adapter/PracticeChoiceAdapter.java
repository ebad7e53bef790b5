/*
 * A list adapter over a private copy of the choice texts, with one PracticeChoiceView per row
 * holding its index and text. setData replaces the copy and refreshes the list; null leaves it
 * empty. getView reuses a recycled row only when that row is a PracticeChoiceView.
 */
package com.sysavan.smartmark.practice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysavan.smartmark.practice.ui.PracticeChoiceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题选项列表，每行一个 PracticeChoiceView（可勾选，随 ListView 的选中状态变化）
 */
public class PracticeChoiceAdapter extends BaseAdapter {

    private final List<String> data = new ArrayList<>();

    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a choice only while the data stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PracticeChoiceView choiceView = convertView instanceof PracticeChoiceView
                ? (PracticeChoiceView) convertView : new PracticeChoiceView(parent.getContext());
        // The index is set on every bind, because a reused row still holds the index of its
        // earlier position.
        choiceView.setChoiceIndex(position);
        choiceView.setChoiceText(getItem(position));
        return choiceView;
    }
}
