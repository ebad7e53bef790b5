/*
 * Shows one block per subject. setData clears all children and calls addSubject for each subject
 * in list order. Each block shows the trimmed subject name and a two-column grid of that subject's
 * textbooks, backed by its own PracticeBookAdapter. A textbook click in any grid is forwarded to
 * the single bookClickListener.
 */
package com.sysavan.smartmark.practice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.practice.adapter.PracticeBookAdapter;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;

import java.util.List;

import unnamed.LogUtils;
import unnamed.TextMeasure;

/**
 * 按学科列出教材
 */

public class PracticeClassifyView extends LinearLayout {

    /**
     * Shared by every subject's adapter and null until it is set. It is read at click time, so a
     * listener set after setData still receives clicks.
     */
    public BaseRecyclerAdapter.OnRecyclerViewItemClickListener<OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean> bookClickListener;

    public PracticeClassifyView(Context context) {
        super(context);
    }

    public PracticeClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据
     *
     * @param items subjects
     */
    public void setData(List<OnlinePracticeExamModel.PracticeExam.SubjectsBean> items) {
        // Clearing first makes repeated calls replace the subjects instead of appending to them. A
        // null list throws here, outside addSubject's try block.
        removeAllViews();
        for (OnlinePracticeExamModel.PracticeExam.SubjectsBean bean : items) {
            addSubject(bean);
        }
    }

    /**
     * 生成学科布局，其中包括学科名称和该学科的教材列表
     */
    public final void addSubject(OnlinePracticeExamModel.PracticeExam.SubjectsBean subject) {
        try {
            // Because the root is null, the item layout's own root layout params are not applied.
            // addView at the end gives the block default params instead.
            View subjectView = LayoutInflater.from(getContext()).inflate(R.layout.item_practice_subject, null);
            TextView subjectTv = subjectView.findViewById(R.id.subject_name_tv);
            subjectTv.setText(TextMeasure.trimOrEmpty(subject.name));
            RecyclerView bookRecyclerView = subjectView.findViewById(R.id.book_recycler_view);
            // The span count of 2 lays textbooks out two per row. For example, five books fill
            // three rows, and the last row holds one book.
            bookRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            BaseRecyclerAdapter<OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean,
                    PracticeBookAdapter.ViewHolder> bookAdapter = new PracticeBookAdapter();
            bookAdapter.setData(subject.textBooks);
            bookRecyclerView.setAdapter(bookAdapter);
            bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean>() {
                @Override
                public void onItemClick(View view, OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean data) {
                    // Clicks are ignored while no listener is set.
                    if (bookClickListener != null) {
                        bookClickListener.onItemClick(view, data);
                    }
                }
            });
            // The block is added only after every step has succeeded, so a subject that fails
            // partway adds nothing.
            addView(subjectView);
        } catch (Exception e) {
            // A failure such as a null subject or a missing child view is logged and only that
            // subject is skipped. The loop in setData goes on with the rest.
            LogUtils.logThrowable(e);
        }
    }

    /**
     * 设置点击教材的回调
     */
    public void setOnPracticeBookClickListener(BaseRecyclerAdapter.OnRecyclerViewItemClickListener<OnlinePracticeExamModel.PracticeExam.SubjectsBean.TextBooksBean> listener) {
        bookClickListener = listener;
    }
}
