/*
 * Custom percent-based layout that shows a per-section score table. It inflates its own content
 * into itself and lets ButterKnife fill rowLayout and totalScoreTv through
 * ExamScoreTableLayout_ViewBinding. Each setData call rebuilds the table, calling addScoreRow once
 * per ScorePoint, summing the scores and writing the formatted total.
 */
package com.sysavan.smartmark.exam.ui.ExamScoreTable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import unnamed.EmptyUtils;
import unnamed.ScorePoint;
import unnamed.NumberUtils;

public class ExamScoreTableLayout extends PercentRelativeLayout {
    /**
     * Set by the view binding, and null before binding or after unbind, which is why every method
     * checks it before use.
     */
    public PercentLinearLayout rowLayout;
    public TextView totalScoreTv;

    public ExamScoreTableLayout(Context context) {
        super(context);
        initView();
    }

    public ExamScoreTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Inflating with this as parent attaches the table content directly, so the bind call that
        // follows can find rowLayout and totalScoreTv inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_exam_score_table, this);
        ButterKnife.bind(this);
    }

    public void setData(List<ScorePoint> items) {
        if (rowLayout != null) {
            // Clears earlier rows so repeated calls replace the table instead of appending to it.
            rowLayout.removeAllViews();
        }
        float totalScore = 0.0F;
        // A null or empty list leaves no rows and a total of 0.
        if (!EmptyUtils.isEmptyList(items)) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                View view = addScoreRow(i, items.get(i));
                // Scores are summed even when no row view was added; for scores 3.5 and 4.0 the
                // total passed on is 7.5.
                totalScore += items.get(i).score;
                if (i == size - 1) {
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.exam_table_bottom_selector);
                    }
                }
            }
        }
        if (totalScoreTv != null) {
            totalScoreTv.setText(NumberUtils.formatOneDecimal(totalScore));
        }
    }

    public final View addScoreRow(int index, ScorePoint item) {
        if (rowLayout == null) {
            return null;
        }
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_exam_score_row, null);
        if (itemView != null) {
            TextView sectionTv = itemView.findViewById(R.id.sectionTv);
            TextView scoreTv = itemView.findViewById(R.id.scoreTv);
            TextView fullScoreTv = itemView.findViewById(R.id.fullScoreTv);

            if (sectionTv != null) {
                // Rows are numbered from 1, so index 0 shows "1".
                sectionTv.setText(String.valueOf(index + 1));
            }
            if (scoreTv != null) {
                scoreTv.setText(NumberUtils.formatOneDecimal(item.score));
            }
            if (fullScoreTv != null) {
                fullScoreTv.setText(NumberUtils.formatOneDecimal(item.fullScore));
            }
            rowLayout.addView(itemView);
        }
        return itemView;
    }
}
