/*
 * Teacher homework screen. Before the base view is created, it hands HomeWorkBaseFragment three
 * tab titles, matching refer ids and the TEACHER role, so each tab becomes a
 * TeacherHomeWorkListFragment.
 */
package com.sysavan.smartmark.homework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师作业界面
 */

public class TeacherHomeWorkFragment extends HomeWorkBaseFragment {

    private List<String> statusTitles = new ArrayList<String>() {{
        add("未开始");
        add("进行中");
        add("已截止");
    }};

    /**
     * Entry i goes with statusTitles entry i, in this order. Both lists hold three items, which
     * passes the length check in initViews.
     */
    private String[] statusReferIds = new String[]{"3", "1", "2"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHomeWorkData(statusTitles, statusReferIds, Role.TEACHER);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
