package com.sysavan.smartmark.practice.adapter;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

import java.util.List;

import unnamed.ColorUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TextMeasure;

/**
 * Tab adapter over practice exams: one tab per exam, titled with the exam's name, with no badge or
 * icon.
 */
public final class PracticeAdapter
        implements TabAdapter
{
    public List<? extends OnlinePracticeExamModel.PracticeExam> data;

    @Override
    public int getCount()
    {
        // data cannot be null here, because both the constructor and setData reject null.
        return this.data.size();
    }

    @Override
    public ITabView.TabTitle getTitle(int position)
    {
        ITabView.TabTitle.Builder builder = new ITabView.TabTitle.Builder();
        builder.setContent(TextMeasure.trimOrEmpty(this.data.get(position).name));
        builder.setTextColor(ColorUtils.getColor(R.color.color_main_green), ColorUtils.getColor(R.color.color_main_green));
        ITabView.TabTitle title = builder.build();


        // Fails if build() returned null. The message string only labels that failure.
        Intrinsics.checkExpressionValueIsNotNull(title, "ITabView.TabTitle.Builde\u2026\n                .build()");
        return title;
    }


    @Override
    public ITabView.TabBadge getBadge(int position)
    {
        return null;
    }

    @Override
    public ITabView.TabIcon getIcon(int position)
    {
        return null;
    }

    @Override
    public int getBackground(int position)
    {
        return R.drawable.suspension_arrow_bg;
    }



    public final List<OnlinePracticeExamModel.PracticeExam> getData()
    {
        // Returns the held list itself, cast past its wildcard type. It is not a copy.
        return (List) this.data;
    }

    public final void setData(List<? extends OnlinePracticeExamModel.PracticeExam> list)
    {
        // Rejecting null keeps getCount and getTitle from ever reading a null list.
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.data = list;
    }

    public PracticeAdapter(List<? extends OnlinePracticeExamModel.PracticeExam> data)
    {
        Intrinsics.checkParameterIsNotNull(data, "data");

        this.data = data;
    }
}
