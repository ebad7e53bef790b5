/*
 * Shared base for the recommend lists: it holds the request type and the app-wide cache and
 * switches the type from the sub-type radio group. initView hides the group when no course server
 * is reported, or otherwise registers this fragment as its listener. It then fetches the cache
 * instance and runs the first refreshData. With pull refresh and load-more off, loads happen only
 * at view setup and on type changes.
 */
package com.sysavan.smartmark.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.HashMap;

import unnamed.CacheManager;

/**
 * - PackageName: com.sysavan.smartmark.home.fragment
 * - FileName: RecommendFragment
 * - 推荐列表
 */
public abstract class RecommendFragment<M> extends RefreshFragment<M> implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set to 1 or 2 in this class; subclasses read it through getRequestType and set it before
     * initView.
     */
    private int type = 1;
    /**
     * Null until initView runs, which is why callers check it before use.
     */
    private CacheManager cache;

    public final int getRequestType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    protected final CacheManager getCache() {
        return this.cache;
    }

    /**
     * The listed id selects type 1 and any other id type 2, then the list reloads; subclasses may
     * override this mapping.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the id of the checked radio button
        if (checkedId == 2131690119) {
            this.type = 1;
        } else {
            this.type = 2;
        }
        this.refreshData();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sm_fragment_commend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        if (!AccountManager.checkHasCourseServer()) {
            RadioGroup radioGroup = (RadioGroup) this.findCachedView(R.id.subRecommendTypeRadioGroup);
            // Null-checked because the inflated view may not contain the group.
            if (radioGroup != null) {
                radioGroup.setVisibility(View.GONE);
            }
        } else {
            ((RadioGroup) this.findCachedView(R.id.subRecommendTypeRadioGroup)).setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) this);
        }

        // Assigned before refreshData, which reads the cache through getCache.
        CacheManager cacheManager = CacheManager.getInstance((Context) SMApp.getInstance());

        this.cache = cacheManager;
        // The first load runs as part of view setup.
        this.refreshData();
    }

    /**
     * Lazy id-to-view map; a view that has been found is reused until clearViewCache.
     */
    public View findCachedView(int id) {
        if (this.viewCache12 == null)
            this.viewCache12 = new HashMap();
        View view = (View) this.viewCache12.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null)
                view = null;
            else {
                view = rootView.findViewById(id);
                this.viewCache12.put(id, view);
            }
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache12 != null)
            this.viewCache12.clear();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    private HashMap viewCache12;

}
