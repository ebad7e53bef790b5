/*
 * Holds six SelectView widgets bound by ButterKnife and, once its view is created, hands them to a
 * new SelectViewManager along with the option list, whether the item list has at most six entries,
 * and the initial selection. The options reference passed to the manager is whatever setOptions
 * stored before onCreateView, so setOptions has to be called first. getSelectManager and
 * getSelectViews return null until the view has been created with a non-null root.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.ui.widget.selectview.SelectView;
import com.sysavan.smartmark.ui.widget.selectview.SelectViewManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseObjectFragment extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Starts as an empty list, so the default constructor counts as zero items; only its size is
     * read, when the manager is built.
     */
    private List<String> items = new ArrayList<>();
    private List<String> options;
    @BindView(R.id.sv1)
    SelectView sv1;
    @BindView(R.id.sv2)
    SelectView sv2;
    @BindView(R.id.sv3)
    SelectView sv3;
    @BindView(R.id.sv4)
    SelectView sv4;
    @BindView(R.id.sv5)
    SelectView sv5;
    @BindView(R.id.sv6)
    SelectView sv6;

    private ArrayList<SelectView> selectViews;

    private int initialSelection;

    public ChooseObjectFragment() {
    }

    /**
     * Both values are held in fields rather than in fragment arguments, which is why the lint
     * check on this constructor is suppressed.
     */
    @SuppressLint("ValidFragment")
    public ChooseObjectFragment(List<String> items, int initialSelection) {
        this.items = items;
        this.initialSelection = initialSelection;
    }

    /**
     * Stores the reference only; if this runs after onCreateView, the manager already built keeps
     * the value it was given.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    SelectViewManager selectManager;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_choose_object;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class returns no view, nothing is bound and the manager and view list stay
        // null.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
            selectViews = new ArrayList<>();
            selectViews.clear();
            // The add order fixes the index order the manager sees: sv1 is index 0 and sv6 is
            // index 5.
            selectViews.add(sv1);
            selectViews.add(sv2);
            selectViews.add(sv3);
            selectViews.add(sv4);
            selectViews.add(sv5);
            selectViews.add(sv6);
            // The fourth argument is true for 0 to 6 items and false from 7 up; for example, 6
            // items gives true and 7 gives false.
            selectManager = new SelectViewManager(getHostActivity(), selectViews, options, items.size() <= 6, initialSelection);
        }
        return rootView;
    }

    public SelectViewManager getSelectManager() {
        return selectManager;
    }

    public List<SelectView> getSelectViews() {
        return selectViews;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the six SelectView fields back to null through the generated binding.
        unbinder.unbind();
    }
}
