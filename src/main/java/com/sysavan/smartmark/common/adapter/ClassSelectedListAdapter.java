/*
 * Shows a list of strings with one TextView row each. The base adapter creates the inner
 * ViewHolder reflectively, passing this adapter as its outer instance.
 */
package com.sysavan.smartmark.common.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;

import unnamed.ViewUtils;

/**
 * 班级名称列表Adapter
 *
 */
public class ClassSelectedListAdapter extends BaseRecyclerAdapter<String, ClassSelectedListAdapter.ViewHolder> {

	public class ViewHolder extends BaseViewHolder {

		public TextView classNameTv;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Called first so that the row's tag holds the string passed to the click listeners.
		super.onBindViewHolder(holder, position);
		ViewUtils.setTextIfNotEmpty(holder.classNameTv, getItemData(position));
	}

	@Override
	public int setViewHolderDefaultLayoutId() {
		return R.layout.adapter_class_selected_item;
	}
}
