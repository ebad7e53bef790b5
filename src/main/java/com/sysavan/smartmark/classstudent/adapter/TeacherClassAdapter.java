/*
 * Shows a teacher's classes as rows: class name, student count, task and exam counts, and creation
 * time. onBindViewHolder reads the TeacherClassBean at the position and formats each value into
 * its view.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.model.TeacherClassModel;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;

import butterknife.BindView;

import unnamed.DateFormatUtils;
import unnamed.HtmlHelper;
import unnamed.ViewUtils;
import unnamed.TextMeasure;

public class TeacherClassAdapter extends BaseRecyclerAdapter<TeacherClassModel.DataBean.TeacherClassBean,TeacherClassAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        // getItemData is called again for each value. Every call uses the same position, so all
        // values come from one bean.
        ViewUtils.setTextIfNotEmpty(viewHolder.classNameTextView, getItemData(position).className);
        // studentsCount fills the single placeholder of the format resource, and the result
        // becomes styled text.
        Spanned classStudentNumber = HtmlHelper.fromHtml(String.format(TextMeasure.getString(R.string.teacher_class_students_format), getItemData(position).studentsCount));
        ViewUtils.setSpannedText(viewHolder.classStudentNumberTextView, classStudentNumber);

        // tasksCount fills the first placeholder and examCount the second.
        Spanned classDetail = HtmlHelper.fromHtml(String.format(TextMeasure.getString(R.string.teacher_class_detail_format),
                getItemData(position).tasksCount, getItemData(position).examCount));
        ViewUtils.setSpannedText(viewHolder.classDetailTextView, classDetail);

        // createTime is formatted by DateFormatUtils and shown after the fixed creation label.
        ViewUtils.setBuilderText(viewHolder.timeRangeTextView, new StringBuilder("创建时间：").append(DateFormatUtils.formatDate(getItemData(position).createTime)));
    }

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_teacher_class;
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.classNameTextView)
        public TextView classNameTextView;
        @BindView(R.id.classDetailTextView)
        public TextView classDetailTextView;
        @BindView(R.id.classStudentNumberTextView)
        public TextView classStudentNumberTextView;
        @BindView(R.id.timeRangeTextView)
        public TextView timeRangeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
