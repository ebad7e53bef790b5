/*
 * Shows a teacher's homework list for a status string from the arguments (default "1"), using the
 * same refresh and load-more flow as the student list but with TeacherRequests.fetchHomeworkList.
 * loadRefreshData replaces the adapter rows from both cached and network results, so one refresh
 * can replace the list twice. loadMoreData appends only network results through onDataLoaded,
 * which calls rollbackPage when a page has no rows. Tapping a row opens that homework's student
 * submission list with the row's code, full score and question id.
 */
package com.sysavan.smartmark.homework.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.homework.adapter.TeacherHomeWorkListAdapter;
import com.sysavan.smartmark.homework.model.TeacherHomeWorkListModel;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.BaseListFragment;
import unnamed.EmptyUtils;
import unnamed.IntentNavigator;
import unnamed.ReportItemAnimator;
import unnamed.TeacherRequests;

/**
 * <p><b>Package</b>:com.sysavan.smartmark.homework.fragment </p>
 * <p><b>Class</b>: TeacherHomeWorkListFragment </p>
 * 老师作业列表fragment
 */

public class TeacherHomeWorkListFragment extends BaseListFragment<TeacherHomeWorkListModel> {

    public RecyclerView mXRecyclerView;

    /**
     * Sent with each request. Set only in initViews, where it falls back to "1" when the key is
     * missing.
     */
    public String status;
    public TeacherHomeWorkListAdapter adapter = new TeacherHomeWorkListAdapter();
    /**
     * Filled by a cast in initViews, so a host that is not an AppActivity fails there with
     * ClassCastException.
     */
    public AppActivity hostActivity;

    public static TeacherHomeWorkListFragment newInstance(String status) {
        TeacherHomeWorkListFragment fragment = new TeacherHomeWorkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void nextPage() {
        super.nextPage();
        //加载更多
        loadMoreData();
    }

    @Override
    public void onLoadFinished() {
        // Uses the adapter's rows, so rows already shown keep the empty view hidden after a failed
        // or empty load-more.
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        super.onLoadFinished();
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        //刷新
        loadRefreshData();
    }

    /**
     * 刷新数据
     */
    public final void loadRefreshData() {
        // Refresh requests getLoadLimit() rows and replaces the adapter contents through
        // onPageRefreshed.
        TeacherRequests.fetchHomeworkList(status, getPageNum(), getLoadLimit(), new JsonCallback<TeacherHomeWorkListModel>(TeacherHomeWorkListModel.class) {
            @Override
            public void onSuccess(TeacherHomeWorkListModel teacherHomeWorkListModel, Call call, Response response) {
                onPageRefreshed(teacherHomeWorkListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showErrorView();
            }

            @Override
            public void onCacheSuccess(TeacherHomeWorkListModel teacherHomeWorkListModel, Call call) {
                // A cached result replaces the rows straight away, and a later network success
                // replaces them again through onSuccess.
                super.onCacheSuccess(teacherHomeWorkListModel, call);
                //加载缓存数据
                onPageRefreshed(teacherHomeWorkListModel);
            }
        });
    }

    /**
     * 加载更多
     */
    public final void loadMoreData() {
        // Load-more asks for getPageSize() rows for the page number that nextPage has just moved
        // to.
        TeacherRequests.fetchHomeworkList(status, getPageNum(), getPageSize(), new JsonCallback<TeacherHomeWorkListModel>(TeacherHomeWorkListModel.class) {
            @Override
            public void onSuccess(TeacherHomeWorkListModel teacherHomeWorkListModel, Call call, Response response) {
                onDataLoaded(teacherHomeWorkListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A load-more error rolls the page back and ends the loading state; shown rows are kept.
                rollbackPage();
                finishRefreshing();
            }

            @Override
            public void onCacheSuccess(TeacherHomeWorkListModel teacherHomeWorkListModel, Call call) {
                // The cache holds the last list under one key for every page, so it is not
                // appended; only the network page is.
                super.onCacheSuccess(teacherHomeWorkListModel, call);
            }
        });

    }

    @Override
    public int getContentLayoutId() {
        // Uses the same layout resource as the student list.
        return R.layout.student_home_work_list_fragment;
    }

    public final void initRecyclerView() {
        // There is no null guard here: this relies on being called from initViews after
        // ButterKnife.bind has set mXRecyclerView.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setItemAnimator(new ReportItemAnimator());
        mXRecyclerView.setAdapter(adapter);

        //设置item点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<TeacherHomeWorkListModel.DataBean.RowsBean>() {
            @Override
            public void onItemClick(View view, TeacherHomeWorkListModel.DataBean.RowsBean data) {
                if (data == null) {
                    return;
                }

                // The activity comes from hostActivity, set in initViews.
                IntentNavigator.openStudentHomeWorkSubmitList(getFragmentActivity(TeacherHomeWorkListFragment.this), data.code, data.fullScore, data.questionId);
            }
        });
    }

    @Override
    public void onDataStale() {
        super.onDataStale();
        // A stale notice runs the superclass handling first, then a full refresh.
        refreshData();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (view != null) {
            ButterKnife.bind(this, view);

            Bundle bundle = getArguments();
            if (bundle != null) {
                status = bundle.getString("status", "1");
            }

            // Stored before initRecyclerView, because the click handler reads it through
            // getFragmentActivity.
            hostActivity = (AppActivity) getActivity();
            initRecyclerView();
        }

        // Runs even when view is null, unlike the binding and setup above it.
        setImmersionEnabled(true);
    }

    @Override
    public void onPageRefreshed(TeacherHomeWorkListModel loadedResult) {
        try {
            // A null result or data is ignored, so the previous rows stay, and the superclass is
            // still notified.
            adapter.setData(loadedResult.data.rows);
        } catch (Exception ignored) {
        }
        super.onPageRefreshed(loadedResult);
    }

    @Override
    public void onDataLoaded(TeacherHomeWorkListModel loadedResult) {
        try {
            // The arguments are evaluated before hasEmptyValue is called, so a null result or data
            // throws here and the catch rolls the page back. An empty rows list also rolls back
            // instead of appending.
            if(!EmptyUtils.hasEmptyValue(loadedResult, loadedResult.data, loadedResult.data.rows)) {
                adapter.addData(loadedResult.data.rows);
            }
            else {
                rollbackPage();
            }
        } catch (Exception e) {
            rollbackPage();
        }
        super.onDataLoaded(loadedResult);
    }

    /**
     * Returns null until initViews has run.
     */
    public static AppActivity getFragmentActivity(TeacherHomeWorkListFragment fragment) {
        return fragment.hostActivity;
    }
}
