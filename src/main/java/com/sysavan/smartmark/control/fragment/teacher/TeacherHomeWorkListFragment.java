/*
 * Shows the homework list for one status in a single-column recycler, pages through HomeworkApi,
 * and opens a question's detail when a row is tapped. onCreateView builds the view once, reuses it
 * afterwards, and registers a RefreshFlagStore key for the status. onStart and setUserVisibleHint
 * reload when that key has a refresh pending. refreshData resets to page 1 and fetchFirstPage
 * replaces homeworkList; loadMore advances pageIndex and fetchNextPage appends, stepping pageIndex
 * back on error. After a first page with rows, a guide hint is posted over guidePositionView while
 * a preference flag is still true.
 */
package com.sysavan.smartmark.control.fragment.teacher;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.helper.AccountHelper;
import com.sysavan.smartmark.helper.ActivityHelper;
import com.sysavan.smartmark.helper.RefreshFlagStore;
import com.sysavan.smartmark.control.adapter.HomeWorkListAdapter2;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment2;
import com.sysavan.smartmark.model.beans.TeacherHomeWorkListModel;
import com.sysavan.smartmark.network.api.HomeworkApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.ui.widget.guideview.GuideView;
import com.sysavan.smartmark.util.DensityUtils;
import com.sysavan.smartmark.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TeacherHomeWorkListFragment extends BaseFragment2 {


    @BindView(R.id.mRecyclerView)
    RecyclerView mXRecyclerView;

    @BindView(R.id.guideView)
    View guidePositionView;

    /**
     * 1-based page sent to HomeworkApi: loadMore raises it before the request, a failed next page
     * lowers it again, and refreshData resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Read from the "status" argument, and also used to pick the refresh key.
     */
    private String status;
    /**
     * This same list instance is given to the adapter, so it is only changed in place with clear
     * and addAll, never reassigned.
     */
    private List<TeacherHomeWorkListModel.DataBean.RowsBean> homeworkList = new ArrayList<>();
    private HomeWorkListAdapter2 adapter;

    private View rootView;

    private AppActivity activity;

    private GuideView guideView;

    /**
     * Set once a first page has shown rows and cleared by refreshData; setUserVisibleHint only
     * tries the guide while it is true.
     */
    private boolean hasLoaded;

    /**
     * Key for this status in RefreshFlagStore; it stays 0 until onCreateView has run.
     */
    private int refreshKey;

    /**
     * Status goes into the arguments Bundle so that onCreateView can read it back even when the
     * fragment is recreated by the system.
     */
    public static TeacherHomeWorkListFragment newInstance(String status){
        TeacherHomeWorkListFragment fragment = new TeacherHomeWorkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cached, so binding setup, the adapter and the refresh-key registration run
        // only on the first call for this fragment instance.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);

            if (rootView != null) {
                ButterKnife.bind(this, rootView);

                Bundle bundle = getArguments();
                if (bundle != null) {
                    // "1" is used only when the bundle lacks the key; with no arguments at all,
                    // status stays null.
                    status = bundle.getString("status", "1");
                }

                activity = (AppActivity) getActivity();

                initRecyclerView();

                // Must come after status is read, because the key is derived from it.
                refreshKey = RefreshFlagStore.getRefreshKey(status);
                RefreshFlagStore.registerRefreshKeys(refreshKey);
            }
        }
        // Binds again on every call, including when the cached root is returned, so the view
        // fields are set even after an earlier binding was cleared.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        // A pending flag leads to one reload through the base class's lazyLoad, then the flag is
        // cleared so the next start does not reload again.
        if (RefreshFlagStore.isRefreshPending(refreshKey)) {
            lazyLoad();
            RefreshFlagStore.clearRefreshPending(refreshKey);
        }
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Work is done only while the base class reports the fragment as active; a pending refresh
        // here goes through refreshData, which restarts at page 1.
        if (isFragmentActive()) {
            if (RefreshFlagStore.isRefreshPending(refreshKey)) {
                refreshData();
                RefreshFlagStore.clearRefreshPending(refreshKey);
            }
            // The guide is only retried after a first page with rows has been shown.
            if (hasLoaded) {
                showGuide();
            }
        }

    }

    @Override
    public void loadMore() {
        // Incremented before the request so fetchNextPage asks for the next page; for example,
        // after page 1 it requests page 2, and if that fails pageIndex returns to 1.
        pageIndex++;

        fetchNextPage();
        super.loadMore();
    }

    private void initRecyclerView() {

        // A span count of 1 makes the staggered grid a single vertical column.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new HomeWorkListAdapter2(homeworkList);
        mXRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HomeWorkListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TeacherHomeWorkListModel.DataBean.RowsBean rowsBean) {

                // Rows without data are ignored; otherwise the detail opens with the row's code,
                // fullScore and questionId.
                if (rowsBean != null) {
                    ActivityHelper
                            .openQuestionDetail(activity, rowsBean.code, rowsBean.fullScore,
                                    rowsBean.questionId);
                }
            }
        });
    }

    /**
     * Uses the current pageIndex, which refreshData has already set to 1. A cached result also
     * replaces the list, so cached rows can show first and then be replaced by the network rows.
     */
    private void fetchFirstPage() {

        HomeworkApi.getHomeworkList(status, pageIndex, new ResponseCallback<TeacherHomeWorkListModel>(TeacherHomeWorkListModel.class) {
            @Override
            public void onCacheSuccess(TeacherHomeWorkListModel results, Call call) {

                super.onCacheSuccess(results, call);
                replaceList(results);
            }

            @Override
            public void onSuccess(TeacherHomeWorkListModel results, Call call, Response response) {

                replaceList(results);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error the list keeps its previous rows, and showFirstPageResult only decides
                // between the empty view and the rows.
                showFirstPageResult();
            }
        });
    }

    /**
     * A null result or null data leaves the list unchanged, but the first-page result handling
     * still runs.
     */
    private void replaceList(TeacherHomeWorkListModel results) {

        if (results != null && results.data != null) {
            homeworkList.clear();
            homeworkList.addAll(results.data.rows);
            adapter.notifyDataSetChanged();
        }
        showFirstPageResult();
    }

    @Override
    protected void showFirstPageResult() {
        super.showFirstPageResult();
        // An empty list shows the empty view; otherwise hasLoaded is set and the guide is
        // attempted.
        if (homeworkList.size() < 1) {
            showEmptyView();
        } else {
            hideEmptyView();
            hasLoaded = true;
            showGuide();
        }
    }

    @Override
    protected void showMorePageResult() {
        super.showMorePageResult();
        if (homeworkList.size() < 1) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Page and flag are reset before fetching, so the request asks for page 1.
        pageIndex = 1;
        hasLoaded = false;
        fetchFirstPage();
    }

    /**
     * A cached result is handed only to the base class and is not appended; only onSuccess adds
     * rows.
     */
    private void fetchNextPage() {

        HomeworkApi.getHomeworkList(status, pageIndex, new ResponseCallback<TeacherHomeWorkListModel>(TeacherHomeWorkListModel.class) {
            @Override
            public void onCacheSuccess(TeacherHomeWorkListModel results, Call call) {
                super.onCacheSuccess(results, call);
            }

            @Override
            public void onSuccess(TeacherHomeWorkListModel results, Call call, Response response) {
                appendList(results);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Rolling back means the next loadMore asks for the same page again.
                pageIndex--;
                showMorePageResult();
            }
        });
    }

    private void appendList(TeacherHomeWorkListModel results) {
        if (results != null && results.data != null) {
            // Rows are appended as given. Only the network callback appends; a cached result is
            // not appended, so a page is never added twice.
            homeworkList.addAll(results.data.rows);
            adapter.notifyDataSetChanged();
        }
        showMorePageResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns early unless the activity and anchor view exist, the fragment is active, a user is
     * logged in, and FIRST_SHOW_HOMEWORK_GUIDE is still true, which is its default when never set.
     */
    private void showGuide() {
        if (activity == null || guidePositionView == null) {
            return;
        }

        if (!isFragmentActive()) {
            return;
        }

        if (!AccountHelper.isLogin()) {
            return;
        }

        if (!PreferenceUtil.getBoolean("FIRST_SHOW_HOMEWORK_GUIDE", true)) {
            return;
        }

        // Posted 500 ms later on the anchor view. The null and active checks run again at that
        // time, so at most one guide is built per fragment instance and none appears if the
        // fragment has become inactive during the delay.
        guidePositionView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (guideView == null && isFragmentActive()) {
                    View customView = LayoutInflater.from(activity).inflate(R.layout.sm_layout_guide_hint_view, null);

                    customView.findViewById(R.id.know_it_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The enter and exit calls bracket the click handling for the tracing
                            // agent.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (guideView != null) {
                                guideView.dismiss();
                                // The preference is cleared only from this button, so the guide
                                // keeps appearing for new fragment instances until the button is
                                // pressed.
                                PreferenceUtil.putBoolean("FIRST_SHOW_HOMEWORK_GUIDE", false);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    guideView = new GuideView.Builder(activity)
                            .setTargetView(guidePositionView)
                            .setCustomView(customView)
                            .setRadius(DensityUtils.dipToPx(10.0F, activity))
                            .setOffset(DensityUtils.dipToPx(70.0F, activity))
                            .setGravity(41)
                            .build();
                    guideView.show();
                }
            }
        }, 500);
    }
}
