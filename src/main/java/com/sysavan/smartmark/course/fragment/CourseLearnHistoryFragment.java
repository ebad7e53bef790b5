/*
 * Shows the user's course learning history as a paged RecyclerView list and opens a product when a
 * row is tapped. refreshData and nextPage each let RefreshFragment update its page state first,
 * then send a CourseApi request. The request callbacks go into onDataLoaded or onLoadMoreSuccess,
 * which replace or append rows in the one adapter before passing the model to super. finishRefresh
 * and finishLoadMore then show or hide the empty view, depending on whether the adapter holds any
 * rows. onVisibleResumed starts a refresh, and onDestroyView clears the view cache.
 */
package com.sysavan.smartmark.course.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.adapter.CourseLearnHistoryAdapter;
import com.sysavan.smartmark.course.model.CourseLearnHistoryModel;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.CourseApi;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorLogger;
import unnamed.DataUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResponseCallback;
import unnamed.Router;

public final class CourseLearnHistoryFragment extends RefreshFragment<CourseLearnHistoryModel> {
    public static final CourseLearnHistoryFragment.Companion Companion = new CourseLearnHistoryFragment.Companion((DefaultConstructorMarker)null);
    /**
     * Map from view id to the looked-up View, filled lazily by findCachedView and emptied by
     * clearViewCache.
     */
    private HashMap viewCache7;
    /**
     * The one adapter, shared by both load paths and by both empty-view checks; its contents
     * decide whether the empty view shows.
     */
    private final CourseLearnHistoryAdapter adapter = new CourseLearnHistoryAdapter();
    /**
     * Static accessor that lets the anonymous click listener reach the host activity.
     */
    public static final UmengActivity activityOf(CourseLearnHistoryFragment fragment) {
        return fragment.getHostActivity();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onVisibleResumed() {
        super.onVisibleResumed();
        // Each visible resume that super reports sends a fresh refresh request.
        this.refreshData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView mRecyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        Intrinsics.checkNotNullExpressionValue(mRecyclerView, "mRecyclerView");
        FragmentActivity activity = this.getActivity();
        // When the fragment is attached, the layout manager gets the application context; when it
        // is detached, it gets null.
        mRecyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(activity != null ? activity.getApplicationContext() : null)));
        mRecyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        Intrinsics.checkNotNullExpressionValue(mRecyclerView, "mRecyclerView");
        mRecyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener)(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item) {
                // The cast needs every adapter item to be a LearnHistoryBean.
                this.onLearnHistoryClick(itemView, (CourseLearnHistoryModel.LearnHistoryBean)item);
            }

            public final void onLearnHistoryClick(View view, CourseLearnHistoryModel.LearnHistoryBean learnHistoryBean) {
                // String concatenation turns the product id into the route argument, so productId
                // 42 becomes "42".
                Router.openProduct((Context)CourseLearnHistoryFragment.activityOf(CourseLearnHistoryFragment.this), "" + learnHistoryBean.productId);
            }
        }));
    }

    private final void loadRefreshData() {
        // Refresh request that reads the page from getPage() and the size from getLimit(), both
        // taken after super.refreshData has run.
        CourseApi.fetchLearnHistory(this.getPage(), this.getLimit(), (ResponseCallback)(new JsonCallback(CourseLearnHistoryModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                this.handleSuccess((CourseLearnHistoryModel)result, call, response);
            }

            public void handleSuccess(CourseLearnHistoryModel model, Call call, Response response) {
                CourseLearnHistoryFragment.this.onDataLoaded(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ErrorLogger.log((Throwable)e);
                // On error, only the refresh is ended, so the rows already held stay and the
                // empty-view check in finishRefresh runs against them.
                CourseLearnHistoryFragment.this.finishRefresh();
            }
        }));
    }

    /**
     * Replaces the rows whenever the model carries a data list, even an empty one.
     */
    @Override
    public void onDataLoaded(CourseLearnHistoryModel model) {
        // A null model or null data leaves the current rows untouched; super is still called
        // either way.
        if (model != null && model.data != null) {
            this.adapter.setData(model != null ? model.data : null);
        }

        super.onDataLoaded(model);
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
        // Runs after super so the empty view reflects the rows left once the refresh has ended.
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

    }

    /**
     * Load-more request. Success goes through onLoadMoreSuccess. Failure is logged, rolls the
     * page back and ends load-more without changing the rows.
     */
    private final void loadNextPage() {
        CourseApi.fetchLearnHistory(this.getPage(), this.getPageSize(), (ResponseCallback)(new JsonCallback(CourseLearnHistoryModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                this.handleSuccess((CourseLearnHistoryModel)result, call, response);
            }

            public void handleSuccess(CourseLearnHistoryModel model, Call call, Response response) {
                CourseLearnHistoryFragment.this.onLoadMoreSuccess(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ErrorLogger.log((Throwable)e);
                CourseLearnHistoryFragment.this.onLoadMoreFailed();
                CourseLearnHistoryFragment.this.finishLoadMore();
            }
        }));
    }

    @Override
    public void onLoadMoreSuccess(CourseLearnHistoryModel model) {
        // Rows are appended only when the model and its data list are both non-null; otherwise the
        // load is reported through onLoadMoreFailed, and super runs in both cases.
        if (DataUtils.allNotNull(model, model != null ? model.data : null)) {
            this.adapter.addData(model != null ? model.data : null);
        } else {
            this.onLoadMoreFailed();
        }

        super.onLoadMoreSuccess(model);
    }

    @Override
    public void finishLoadMore() {
        super.finishLoadMore();
        // Same empty-view rule as finishRefresh, applied after a load-more ends.
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

    }

    /**
     * super runs first, so getPage() in loadRefreshData reads the page state super has just set.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        this.loadRefreshData();
    }

    @Override
    public void nextPage() {
        // Same order as refreshData, so loadNextPage reads the page state super has just set.
        super.nextPage();
        this.loadNextPage();
    }

    // Looks up a view by id once and caches it.
    @Override
    public View findCachedView(int id) {
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap();
        }

        View view = (View)this.viewCache7.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            // A missing view is stored as null, but the next get also returns null, so the lookup
            // is tried again.
            this.viewCache7.put(id, found);
            view = found;
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache7 != null) {
            this.viewCache7.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps the next view hierarchy from getting View
        // objects cached from the old one.
        this.clearViewCache();
    }

    public static final class Companion {
        /**
         * Plain factory; the fragment takes no arguments.
         */
        public final CourseLearnHistoryFragment newInstance() {
            return new CourseLearnHistoryFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
