/*
 * Fills rows of a student list with name, student number, the student's classes, and assigned and
 * submitted homework counts. onBindViewHolder reads the row by position and writes each bound
 * view.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.model.StudentListModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import butterknife.BindView;

import unnamed.HtmlHelper;
import unnamed.ViewUtils;
import unnamed.TextMeasure;

public class StudentListAdapter extends BaseRecyclerAdapter<StudentListModel.DataBean.RowsBean, StudentListAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        StudentListModel.DataBean.RowsBean model = getItemData(position);
        // Class names are joined with two spaces after each one; classes named A and B give "A  B
        // ".
        StringBuilder builder = new StringBuilder();
        if (null != model.classes && model.classes.size() > 0) {
            for (int i = 0; i < model.classes.size(); i++) {
                builder.append(model.classes.get(i).name);
                builder.append("  ");
            }
        }
        // The label prefix is added only if something was appended. A null or empty classes list
        // gets the public-class text instead. So does a list whose names are all empty strings. A
        // null name appends the text null.
        if (builder.length() > 0) {
            builder.insert(0, "班级：");
        } else {
            builder.append("班级：公共班级");
        }
        ViewUtils.setBuilderText(viewHolder.classesTextView, builder);
        // Each count fills a placeholder in its own format resource. The result becomes styled
        // Spanned text.
        Spanned submitTimeSpanner = HtmlHelper.fromHtml(String.format(TextMeasure.getString(R.string.student_submitted_amount_format), model.submitAmount));
        Spanned totalSubmitTimeSpanner = HtmlHelper.fromHtml(String.format(TextMeasure.getString(R.string.student_task_amount_format), model.taskAmount));

        ViewUtils.setTextIfNotEmpty(viewHolder.titleTextView, model.name);
        ViewUtils.setSpannedText(viewHolder.totalHomeworkTextView, totalSubmitTimeSpanner);
        ViewUtils.setSpannedText(viewHolder.submitTimesTextView, submitTimeSpanner);
        // number is appended as it is, so a null number shows as null after the label.
        ViewUtils.setBuilderText(viewHolder.idnumberTextView, new StringBuilder("学号：").append(model.number));
    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_student_list;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.item_title)
        public TextView titleTextView;
        @BindView(R.id.item_idnumber)
        public TextView idnumberTextView;
        @BindView(R.id.item_text)
        public TextView classesTextView;
        @BindView(R.id.item_total_number)
        public TextView totalHomeworkTextView;
        @BindView(R.id.item_submit_number)
        public TextView submitTimesTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Relies on the bound fields being set by the base constructor. The student-number
            // text is made visible for every row.
            idnumberTextView.setVisibility(View.VISIBLE);
        }
    }
}
