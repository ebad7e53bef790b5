/*
 * Page that lays out six SelectView widgets and gives them, as an ordered list, to a
 * SelectViewGroupManager. The manager also receives the text list set through addData, the index
 * and a flag that is true when totalData has six or fewer items. Other code reads the manager and
 * the view list back through the two getters after onCreateView has run.
 */
package com.sysavan.smartmark.control.fragment;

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
import com.sysavan.smartmark.ui.widget.selectview.SelectViewGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment ---选题Fragment
 */
public class ChooseObjectFragment extends BaseFragment {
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
    int type;
    /**
     * Starts empty, so with the no-arg constructor totalData.size() is 0 and the flag passed to
     * the manager is true.
     */
    private List<String> totalData = new ArrayList<String>();
    private List<String> textData;
    private int index;
    private Unbinder mButterKnife;//视图绑定

    public ChooseObjectFragment() {
    }

    /**
     * Arguments are kept in fields, not in a Bundle. When the system recreates the fragment
     * through the no-arg constructor, totalData is the empty list and index is 0.
     */
    @SuppressLint("ValidFragment")
    public ChooseObjectFragment(List<String> TotalData, int index) {
        this.totalData = TotalData;
        this.index = index;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * This has to be called before onCreateView, because textData is read only when the manager is
     * built there.
     */
    public void addData(List<String> textData) {
        this.textData = textData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_choose_object;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class inflates the layout, so sv1 to sv6 are filled from
        // that root view.
        mButterKnife = ButterKnife.bind(this, rootView);
        viewList = new ArrayList<>();
        viewList.clear();
        viewList.add(sv1);
        viewList.add(sv2);
        viewList.add(sv3);
        viewList.add(sv4);
        viewList.add(sv5);
        viewList.add(sv6);
        // The last flag compares the total count with the six widgets. With 4 items it is true,
        // and with 8 items it is false.
        manager = new SelectViewGroupManager(getHoldingActivity(),
                viewList, this.textData, this.totalData.size() <= 6, index);
        return rootView;
    }

    private ArrayList<SelectView> viewList;
    SelectViewGroupManager manager;

    public SelectViewGroupManager getSelectViewGroupManager() {
        return manager;
    }

    public List<SelectView> getViewList() {
        return viewList;
    }

    @Override
    public void onDestroy() {
        // The unbinder is assigned in onCreateView, so this relies on the view having been
        // created.
        super.onDestroy();
        //解绑
        mButterKnife.unbind();
    }
}
