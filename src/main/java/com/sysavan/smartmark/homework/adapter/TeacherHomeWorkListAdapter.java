/*
 * Binds one row per homework published by a teacher: class line, title, submission statistics,
 * homework code and start and end time. The class line and the statistics text depend on the row's
 * type. The holder lets the user long-press the homework code to copy it to the clipboard.
 */
package com.sysavan.smartmark.homework.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.homework.model.TeacherHomeWorkListModel;

import unnamed.ClipboardUtils;
import unnamed.DateUtils;
import unnamed.HtmlHelper;
import unnamed.LogUtils;
import unnamed.TextMeasure;
import unnamed.ToastUtil;
import unnamed.ViewUtils;

/**
 * 教师作业列表适配器
 */

public class TeacherHomeWorkListAdapter extends BaseRecyclerAdapter<TeacherHomeWorkListModel.DataBean.RowsBean, TeacherHomeWorkListAdapter.ViewHolder> {
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.list_item_homework_class;
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView mTitleTextView;
        public TextView mClassesTextView;
        public TextView mTimeRangeTextView;
        public TextView mSubmitTimesTextView;
        public TextView mHomeWorkIdTextView;


        public ViewHolder(final View itemView) {
            super(itemView);
            // The statistics view is made visible once per holder, and the long-click listener is
            // registered only when the code view was found.
            ViewUtils.setViewVisible(mSubmitTimesTextView, true);
            if (mHomeWorkIdTextView != null) {
                mHomeWorkIdTextView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Any exception from reading the text or copying is logged and swallowed,
                        // and returning false leaves the long press unconsumed by this handler.
                        try {
                            //长按后，复制到粘贴板
                            if (ClipboardUtils.copyText(mHomeWorkIdTextView.getText().toString()))
                                ToastUtil.getInstance().showToast("作业号已复制成功！");
                        } catch (Exception exception) {
                            LogUtils.logThrowable(exception);
                        }
                        return false;
                    }
                });
            }
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final TeacherHomeWorkListModel.DataBean.RowsBean itemData = getItemData(position);
        Spanned studentSubmitSum = null;
        StringBuilder classAll = new StringBuilder("班级：");
        // Type 2 lists every class name, each followed by two spaces, and counts submissions
        // against students; classes A and B give 班级：A  B  . A type-2 row with null classes keeps
        // only the prefix and a null statistics line.
        if (itemData.type == 2 && itemData.classes != null) {
            for (int i = 0; i < itemData.classes.size(); i++) {
                classAll.append(itemData.classes.get(i).name).append("  ");
            }
            studentSubmitSum = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.student_submit_sum_format), itemData.submitAmount, itemData.studentAmount));
        }

        // Type 1 marks the row as a public homework and shows only the submit amount. Any type
        // other than 1 or 2 leaves just the prefix and passes null statistics to setSpannedText.
        if (itemData.type == 1) {
            classAll.append("公共作业");
            studentSubmitSum = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.teacher_synch_homework_submit_format), itemData.submitAmount));
        }
        ViewUtils.setBuilderText(holder.mClassesTextView, classAll);    //班级信息
        ViewUtils.setTextIfNotEmpty(holder.mTitleTextView, itemData.questionName);     //作业名称
        ViewUtils.setSpannedText(holder.mSubmitTimesTextView, studentSubmitSum);           //学生统计
        ViewUtils.setTextIfNotEmpty(holder.mHomeWorkIdTextView, itemData.code);     //作业号
        ViewUtils.setBuilderText(holder.mTimeRangeTextView, new StringBuilder("起止时间：").append(DateUtils.formatDate(itemData.startTime)).append("—").append(DateUtils.formatDate(itemData.endTime)));     //开始结束时间
    }
}
