package com.sysavan.smartmark.exam.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.exam.adapter.ExamAdapter;
import com.sysavan.smartmark.exam.model.ExamListModel;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ExamApi;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DataUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResponseCallback;
import unnamed.Router;

/**
 * Paged exam list filtered by the status argument. Refresh replaces the rows; the next page
 * appends to them.
 */
public class ExamListFragment extends RefreshFragment<ExamListModel> {
    public static final ExamListFragment.Companion Companion = new ExamListFragment.Companion((DefaultConstructorMarker)null);
    /**
     * Read from the arguments in initView and passed unchanged to every fetch. It is null if the
     * fragment was created without arguments.
     */
    private String status;
    private HashMap viewCache9;
    private final ExamAdapter adapter = new ExamAdapter();
    public static final UmengActivity activityOf(ExamListFragment fragment) {
        return fragment.getHostActivity();
    }

    @Override
    protected int dispatchLazyLoad() {
        return R.layout.sm_fragment_common_refresh_list;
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
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        String statusArg;
        if (arguments != null) {
            statusArg = arguments.getString("status");
        } else {
            statusArg = null;
        }

        this.status = statusArg;
        RecyclerView mRecyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        Intrinsics.checkNotNullExpressionValue(mRecyclerView, "mRecyclerView");
        mRecyclerView.setLayoutManager((android.support.v7.widget.RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this.getContext())));
        mRecyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        Intrinsics.checkNotNullExpressionValue(mRecyclerView, "mRecyclerView");
        mRecyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener)(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item) {
                this.onRowClick(itemView, (ExamListModel.DataBean.RowsBean)item);
            }

            public final void onRowClick(View view, ExamListModel.DataBean.RowsBean rows) {
                // Rows without an examPaper are ignored, because the score comes from that object.
                if ((rows != null ? rows.examPaper : null) != null) {
                    Router.openExamPaper((Context)ExamListFragment.activityOf(ExamListFragment.this), rows.id, rows.name, rows.examPaper.score);
                }

            }
        }));
    }

    /**
     * super runs first, so getPage() reflects the page super has just advanced to.
     */
    @Override
    public void nextPage() {
        super.nextPage();
        ExamApi.fetchExams(this.getPage(), this.getPageSize(), this.status, (ResponseCallback)(new JsonCallback(ExamListModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                this.handleSuccess((ExamListModel)result, call, response);
            }

            public void handleSuccess(ExamListModel model, Call call, Response response) {
                ExamListFragment.this.onLoadMoreSuccess(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request is routed into onLoadMoreSuccess with a null model, so the same
                // post-processing, including super.onLoadMoreSuccess, still runs.
                super.onError(call, response, e);
                ExamListFragment.this.onLoadMoreSuccess((ExamListModel)null);
            }
        }));
    }

    @Override
    public void refreshData() {
        super.refreshData();
        ExamApi.fetchExams(this.getPage(), this.getLimit(), this.status, (ResponseCallback)(new JsonCallback(ExamListModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                this.handleSuccess((ExamListModel)result, call, response);
            }

            public void handleSuccess(ExamListModel model, Call call, Response response) {
                ExamListFragment.this.onDataLoaded(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed refresh shows the error view instead of changing the adapter.
                super.onError(call, response, e);
                ExamListFragment.this.showErrorView();
            }
        }));
    }

    /**
     * The empty view is toggled from the adapter contents before super runs.
     */
    @Override
    public void finishRefresh() {
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.finishRefresh();
    }

    @Override
    public void onDataLoaded(ExamListModel model) {
        // Slot 0 holds the model and slot 1 holds data.rows. A null at any level leaves slot 1
        // null instead of throwing.
        Object[] values = new Object[2];
        values[0] = model;
        ExamListModel.DataBean data;
        if (model != null && (data = model.data) != null) {
            values[1] = data.rows;
        } else {
            values[1] = null;
        }

        if (!DataUtils.allNotNull(values)) {
            this.adapter.setData(model != null && (data = model.data) != null ? data.rows : null);
        }

        super.onDataLoaded(model);
    }

    @Override
    public void onLoadMoreSuccess(ExamListModel model) {
        // Same null-tolerant extraction as onDataLoaded. onLoadMoreFailed is called in the other
        // branch, and super runs either way.
        Object[] values = new Object[2];
        values[0] = model;
        ExamListModel.DataBean data;
        if (model != null && (data = model.data) != null) {
            values[1] = data.rows;
        } else {
            values[1] = null;
        }

        if (!DataUtils.allNotNull(values)) {
            this.adapter.addData(model != null && (data = model.data) != null ? data.rows : null);
        } else {
            this.onLoadMoreFailed();
        }

        super.onLoadMoreSuccess(model);
    }

    // Looks up a view by id once and caches it.
    @Override
    public View findCachedView(int id) {
        // The map is created lazily on first lookup.
        if (this.viewCache9 == null) {
            this.viewCache9 = new HashMap();
        }

        View view = (View)this.viewCache9.get(id);
        if (view == null) {
            View root = this.getView();
            // Returns null without caching while no view exists.
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            // A null result is stored but not treated as a hit, so a missing id is looked up again
            // on every call.
            this.viewCache9.put(id, found);
            view = found;
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache9 != null) {
            this.viewCache9.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // Drops cached views so a recreated view is looked up afresh.
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        public final ExamListFragment newInstance(final String status) {
            // status must be non-null here, although initView still tolerates missing arguments.
            Intrinsics.checkNotNullParameter(status, "status");
            ExamListFragment fragment = new ExamListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", status);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
