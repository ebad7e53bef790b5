/*
 * Student homework screen. Before the base view is created, it hands HomeWorkBaseFragment three
 * tab titles, matching refer ids and the STUDENT role, so each tab becomes a
 * StudentHomeWorkListFragment.
 */
package com.sysavan.smartmark.homework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生作业界面
 */

public class StudentHomeWorkFragment extends HomeWorkBaseFragment {

    private List<String> statusTitles = new ArrayList<String>() {{
        add("未完成");
        add("已完成");
        add("已截止");
    }};

    /**
     * Entry i goes with statusTitles entry i. Both lists hold three items, which passes the length
     * check in initViews.
     */
    private String[] statusReferIds = new String[]{"2", "1", "3"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHomeWorkData(statusTitles, statusReferIds, Role.STUDENT);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
