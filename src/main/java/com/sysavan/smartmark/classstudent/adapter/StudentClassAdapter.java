/*
 * Shows a list of class names, one per row, where each item is the name string itself bound into a
 * single TextView.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import unnamed.ViewUtils;

public class StudentClassAdapter
        extends BaseRecyclerAdapter<String, StudentClassAdapter.ViewHolder> {
    
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_student_class;
    }
    
    @Override
    public void onBindViewHolder(StudentClassAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String className = getItemData(position);
        // The item is the displayed text; there is no model object to unpack.
        ViewUtils.setTextIfNotEmpty(holder.studentClassNameTextView, className);
    }
    
    /**
     * Its single view field is assigned by the generated ViewBinding class.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView studentClassNameTextView;
        
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
