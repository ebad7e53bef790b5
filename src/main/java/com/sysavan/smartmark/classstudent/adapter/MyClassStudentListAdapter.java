/*
 * Binds each student row from ClassStudentListModel rows. It shows the name, homework total,
 * completed and submitted counts, exam total and completed counts, and the student number, then
 * sets a top margin by position. Each count goes through a string resource and HTML parsing before
 * reaching its view.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.model.ClassStudentListModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import unnamed.DensityUtil2;
import unnamed.HtmlHelper;
import unnamed.ListViewHelper;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

public class MyClassStudentListAdapter extends BaseRecyclerAdapter<ClassStudentListModel.DataBean.RowsBean, MyClassStudentListAdapter.ViewHolder> {
    
    /**
     * The views in this layout are assigned to the holder fields by the generated binding class.
     */
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_my_class_student;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ClassStudentListModel.DataBean.RowsBean rowsBean = getItemData(position);
        
        ViewUtils.setTextIfNotEmpty(holder.itemTitle, rowsBean.name);
    
        // Each count is placed into its string resource with String.format and then parsed as
        // HTML, so markup in the resource styles the number.
        Spanned homeworkNumberTextContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.format_class_homework_count),  rowsBean.taskCount));
        ViewUtils.setSpannedText(holder.homeworkNumberTv, homeworkNumberTextContent);
    
        Spanned homeworkCompleteNumberTextContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.format_class_finish_count),  rowsBean.taskCompleteCount));
        ViewUtils.setSpannedText(holder.homeworkCompleteNumberTv, homeworkCompleteNumberTextContent);
    
        Spanned homeworkSubmitNumberTextContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.format_class_submit_count),  rowsBean.taskSubmitCount));
        ViewUtils.setSpannedText(holder.homeworkSubmitNumberTv, homeworkSubmitNumberTextContent);
    
        Spanned examNumberTextContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.format_class_exam_count),  rowsBean.examCount));
        ViewUtils.setSpannedText(holder.examNumberTv, examNumberTextContent);
    
        // Exam completion reuses format_class_finish_count, the same format as homework
        // completion.
        Spanned examCompleteNumberTextContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.format_class_finish_count),  rowsBean.examCompleteCount));
        ViewUtils.setSpannedText(holder.examCompleteNumberTv, examCompleteNumberTextContent);
        
        // Without a number the id view is cleared.
        if (rowsBean.number != null) {
            // A number of 2021001 shows as "学号 2021001".
            StringBuilder numberBuilder = new StringBuilder("学号 ").append(rowsBean.number);
            ViewUtils.setBuilderText(holder.itemIdnumber, numberBuilder);
        } else {
            // Cleared explicitly because holders are recycled and would otherwise keep the
            // previous row's number.
            holder.itemIdnumber.setText("");
        }
        
        // Only the first row gets the 4dp top margin; the others keep the layout's 8dp.
        if (position == 0) {
            ListViewHelper.setItemTopMargin(holder.itemView, DensityUtil2.dpToPx(4.0F));
        } else {
            ListViewHelper.setItemTopMargin(holder.itemView, DensityUtil2.dpToPx(8.0F));
        }
    }
    
    /**
     * Its view fields are assigned by the generated ViewBinding class.
     */
    public class ViewHolder extends BaseViewHolder {
        public TextView itemTitle;
        public TextView itemIdnumber;
        public TextView homeworkNumberTv;
        public TextView homeworkCompleteNumberTv;
        public TextView homeworkSubmitNumberTv;
        public TextView examNumberTv;
        public TextView examCompleteNumberTv;
        
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
