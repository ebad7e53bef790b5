/*
 * Lists a class's students with id number, name, submit time and score, and can reorder them by
 * any of the last three. Missing submit times are marked by Long.MIN_VALUE or Long.MAX_VALUE, and
 * missing scores by -126 or Float.MAX_VALUE. Each toggle sorts the backing list in place and
 * rewrites these markers to the extreme that places them after real values in the requested
 * direction. It then refreshes the list and returns the opposite direction for the caller to pass
 * next time. Rows show "-" for missing values, and a row without a score is disabled.
 */
package com.sysavan.smartmark.exam.adapter;

import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.exam.model.ExamClassListModel;

import java.util.Collections;
import java.util.Comparator;

import unnamed.ColorUtils;
import unnamed.DateUtils;
import unnamed.EmptyUtils;
import unnamed.NumberUtils;

public class ExamStudentSubmitAdapter extends BaseRecyclerAdapter<ExamClassListModel.DataBean.ClassDataBean.StudentsBean, ExamStudentSubmitAdapter.ViewHolder> {
    /**
     * Threshold base for score colouring; a score below 60% of it is shown in the fail colour.
     */
    public int fullScore = 100;

    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_exam_student_submit;
    }

    /**
     * Swaps one missing-time marker for the other: with asc 1, MIN_VALUE becomes MAX_VALUE, and
     * with asc -1, MAX_VALUE becomes MIN_VALUE. Real times pass through unchanged.
     */
    private long changeLongNullValue(long timeValue, int asc) {
        if (timeValue == Long.MIN_VALUE || timeValue == Long.MAX_VALUE)
            return asc > 0 ? Long.MAX_VALUE : Long.MIN_VALUE;
        else
            return timeValue;
    }

    /**
     * Same idea for scores: with asc 1 a missing score becomes Float.MAX_VALUE, otherwise -126, so
     * it ranks below any score above -126.
     */
    private float changeFloatNullValue(float score, int asc) {
        if (EmptyUtils.floatEquals(score, -126) || EmptyUtils.floatEquals(score, Float.MAX_VALUE))
            return asc > 0 ? Float.MAX_VALUE : -126f;
        else
            return score;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    /**
     * Multiplying by asc reverses the order for -1. An asc of 0 makes every pair equal, so the
     * stable sort leaves the list as it was. Passing 1 sorts ascending and returns -1.
     */
    public int toggleSortIdNumber(int asc) {
        Collections.sort(getData(), new Comparator<ExamClassListModel.DataBean.ClassDataBean.StudentsBean>() {
            @Override
            public int compare(ExamClassListModel.DataBean.ClassDataBean.StudentsBean student1,
                               ExamClassListModel.DataBean.ClassDataBean.StudentsBean student2) {
                return asc * NumberUtils.compareStrings(student1.userNumber, student2.userNumber);
            }
        });
        notifyDataSetChanged();
        return -asc;
    }

    public int toggleSortScore(int asc) {
        Collections.sort(getData(), new Comparator<ExamClassListModel.DataBean.ClassDataBean.StudentsBean>() {
            @Override
            public int compare(ExamClassListModel.DataBean.ClassDataBean.StudentsBean student1,
                               ExamClassListModel.DataBean.ClassDataBean.StudentsBean student2) {
                // The marker is written back into the student, so after sorting the stored value
                // depends on the last direction used; onBindViewHolder accepts both markers for
                // this reason.
                student1.score = changeFloatNullValue(student1.score, asc);
                student2.score = changeFloatNullValue(student2.score, asc);
                return asc * NumberUtils.compareFloats(student1.score, student2.score);
            }
        });
        notifyDataSetChanged();
        return -asc;
    }

    public int toggleSortSubmitTime(int asc) {
        Collections.sort(getData(), new Comparator<ExamClassListModel.DataBean.ClassDataBean.StudentsBean>() {
            @Override
            public int compare(ExamClassListModel.DataBean.ClassDataBean.StudentsBean student1,
                               ExamClassListModel.DataBean.ClassDataBean.StudentsBean student2) {
                // Rewrites missing submit times the same way before comparing, so students without
                // a submission end up after the rest in either direction.
                student1.commitedAt = changeLongNullValue(student1.commitedAt, asc);
                student2.commitedAt = changeLongNullValue(student2.commitedAt, asc);
                return asc * NumberUtils.compareLongs(student1.commitedAt, student2.commitedAt);
            }
        });
        notifyDataSetChanged();
        return -asc;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExamClassListModel.DataBean.ClassDataBean.StudentsBean itemData = getItemData(position);
        if (holder.nameTv != null) {
            if (itemData.name != null) {
                holder.nameTv.setText(itemData.name);
            } else {
                holder.nameTv.setText("-");
            }
        }
        if (holder.submitTimeTv != null) {
            // Both markers mean the student has not submitted, whichever direction the last sort
            // used.
            if (itemData.commitedAt == Long.MIN_VALUE || itemData.commitedAt == Long.MAX_VALUE) {
                holder.submitTimeTv.setText("-");
            } else {
                // The time value is passed straight to the formatter, with no division.
                holder.submitTimeTv.setText(DateUtils.formatDateWithPattern(itemData.commitedAt, "yy/MM/dd HH:mm"));
            }
        }
        if (holder.scoreTv != null) {
            // A missing score disables the row, and the else branch re-enables it so recycled
            // holders do not keep the disabled state.
            if (EmptyUtils.floatEquals(itemData.score, -126) || EmptyUtils.floatEquals(itemData.score, Float.MAX_VALUE)) {
                holder.scoreTv.setText("-");
                holder.itemView.setEnabled(false);
            } else {
                holder.scoreTv.setText(NumberUtils.formatOneDecimal(itemData.score));
                // With fullScore 100 the cut-off is 60: 59.9 gets the fail colour and 60.0 gets
                // colorPrimary.
                int scoreColor = itemData.score < 0.6f * fullScore
                        ? R.color.exam_score_fail : R.color.colorPrimary;
                holder.scoreTv.setTextColor(ColorUtils.getColor(scoreColor));
                holder.itemView.setEnabled(true);
            }
        }
        if (holder.idNumberTv != null) {
            if (itemData.userNumber != null) {
                holder.idNumberTv.setText(itemData.userNumber);
            } else {
                holder.idNumberTv.setText("-");
            }
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView idNumberTv;
        public TextView nameTv;
        public TextView submitTimeTv;
        public TextView scoreTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
