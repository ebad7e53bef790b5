/*
 * Binds each exam row from an ExamListModel row. It shows the exam name, the paper's full score,
 * the submit time and a score badge built from the answer sheet's score and status. Rows without
 * an answer sheet fall back to a badge score of 0, status -1 and time "-". Each row then gets a
 * top margin by position.
 */
package com.sysavan.smartmark.classstudent.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.exam.model.ExamListModel;

import unnamed.DateUtils;
import unnamed.DensityUtil2;
import unnamed.HtmlHelper;
import unnamed.ListViewHelper;
import unnamed.ScoreBadgeHolder;
import unnamed.TextMeasure;
import unnamed.ViewUtils;

public class ClassStudentExamListAdapter extends BaseRecyclerAdapter<ExamListModel.DataBean.RowsBean, ClassStudentExamListAdapter.ViewHolder> {
    
    
    @Override
    public int setViewHolderDefaultLayoutId() {
        return R.layout.item_class_student_exam;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ExamListModel.DataBean.RowsBean exam = getItemData(position);
        
        // The full score stays 0 when the exam has no paper.
        int score = 0;
        if (exam.examPaper != null) {
            score = exam.examPaper.score;
        }
        
        float starScore = 0f;
        int status;
        String time = "-";
        if (exam.answerSheet != null) {
            starScore = exam.answerSheet.score;
            status = exam.answerSheet.status;
            // Only a positive commitedAt is formatted; it is divided by 1000 first, so 90,000
            // becomes 90. Zero or less keeps "-".
            if (exam.answerSheet.commitedAt > 0) {
                long milliseconds = exam.answerSheet.commitedAt;
                time = DateUtils.formatDate(milliseconds / 1000);
            }
        } else {
            // -1 marks a missing answer sheet when passed on to the badge together with a score of
            // 0.
            status = -1;
        }
        
        ViewUtils.setTextIfNotEmpty(holder.itemTitle, exam.name);
        // The paper score is placed into the string resource with String.format, then parsed as
        // HTML, so markup in the resource styles the number.
        Spanned textContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.student_exam_score_format), score));
        ViewUtils.setSpannedText(holder.itemText, textContent);
        Spanned submitContent = HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.format_exam_submit_time), time));
        ViewUtils.setSpannedText(holder.itemSubmitTime, submitContent);
        
        // The badge receives the sheet score, the paper score and the status together.
        holder.scoreStarViewController.bindScoreWithRedo(starScore, score, status);
        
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
        
        public TextView itemText;
    
        public RelativeLayout markStar;
    
        public TextView itemSubmitTime;
        
        /**
         * Wraps markStar to draw the score badge; created once per holder and reused by each bind.
         */
        public ScoreBadgeHolder scoreStarViewController;
        
        public ViewHolder(View itemView) {
            super(itemView);
            scoreStarViewController = new ScoreBadgeHolder(markStar);
        }
    }
}
