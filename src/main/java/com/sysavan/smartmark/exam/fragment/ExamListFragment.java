/*
 * Lists exams filtered by a status string and opens an exam's class list when a row is tapped.
 * newInstance stores the status in the arguments, and initViews copies it into a field that every
 * ExamApi request sends. refreshData replaces the rows through onRefreshSuccess, and nextPage
 * appends them through onLoadMoreSuccess. A failed load-more goes through the same success path
 * with a null model, so the page is rolled back. onLoadFinished shows or hides the empty view from
 * the adapter's rows, and the view cache is cleared in onDestroyView.
 */
package com.sysavan.smartmark.exam.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.exam.adapter.ExamAdapter;
import com.sysavan.smartmark.exam.model.ExamListModel;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.BaseListFragment;
import unnamed.DataUtils;
import unnamed.EmptyUtils;
import unnamed.ExamApi;
import unnamed.Navigator;

public class ExamListFragment extends BaseListFragment<ExamListModel> {
    public static final ExamListFragment.Companion Companion = new ExamListFragment.Companion();
    /**
     * Read from the arguments in initViews and passed unchanged to every fetch. It is null if the
     * fragment was created without arguments.
     */
    private String status;
    /**
     * Map from view id to View, filled lazily by findCachedView and cleared in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * The one adapter, shared by refresh, load-more and the empty-view check.
     */
    private final ExamAdapter adapter = new ExamAdapter();
    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_common_refresh_list;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        String statusArg;
        if (arguments != null) {
            // The "status" key must match the one written by Companion.newInstance.
            statusArg = arguments.getString("status");
        } else {
            statusArg = null;
        }

        this.status = statusArg;
        RecyclerView mRecyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mRecyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        mRecyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item) {
                this.onRowClick(itemView, (ExamListModel.DataBean.RowsBean)item);
            }

            public final void onRowClick(View view, ExamListModel.DataBean.RowsBean rows) {
                // Rows without an examPaper are ignored on tap, because the score passed along
                // comes from examPaper.
                if ((rows != null ? rows.examPaper : null) != null) {
                    Navigator.openExamClassList(ExamListFragment.this.getContext(), rows.id, rows.name, rows.examPaper.score);
                }

            }
        });
    }

    /**
     * super runs first, so getPageNum() reflects the page super has just advanced to.
     */
    @Override
    public void nextPage() {
        super.nextPage();
        // Load-more request sized by getPageSize() and filtered by the current status.
        ExamApi.getExamListByPage(this.getPageNum(), this.getPageSize(), this.status, new JsonCallback(ExamListModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                this.handleSuccess((ExamListModel)result, call, response);
            }

            public void handleSuccess(ExamListModel model, Call call, Response response) {
                ExamListFragment.this.onLoadMoreSuccess(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Passing null sends the failure through onLoadMoreSuccess's rollback branch, and
                // super.onLoadMoreSuccess still runs.
                ExamListFragment.this.onLoadMoreSuccess((ExamListModel)null);
            }
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Refresh request sized by getLoadLimit(); the page number is read after super.refreshData
        // has run.
        ExamApi.getExamListByPage(this.getPageNum(), this.getLoadLimit(), this.status, new JsonCallback(ExamListModel.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                this.handleSuccess((ExamListModel)result, call, response);
            }

            public void handleSuccess(ExamListModel model, Call call, Response response) {
                ExamListFragment.this.onRefreshSuccess(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A refresh error shows the error view and leaves the existing rows in place.
                ExamListFragment.this.showErrorView();
            }
        });
    }

    @Override
    public void onLoadFinished() {
        // Decides the empty view before super finishes the load, based only on what the adapter
        // now holds.
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.onLoadFinished();
    }

    @Override
    public void onRefreshSuccess(ExamListModel model) {
        // values[0] holds the model and values[1] its rows, or null when model or data is missing.
        Object[] values = new Object[2];
        values[0] = model;
        ExamListModel.DataBean data;
        if (model != null && (data = model.data) != null) {
            values[1] = data.rows;
        } else {
            values[1] = null;
        }

        // Only the rows are checked here, so a non-null empty list still replaces the current
        // rows, while null leaves them as they are.
        if (values[1] != null) {
            this.adapter.setData(model != null && (data = model.data) != null ? data.rows : null);
        }

        super.onRefreshSuccess(model);
    }

    @Override
    public void onLoadMoreSuccess(ExamListModel model) {
        // Same null-tolerant extraction as onRefreshSuccess. rollbackPage is called in the other
        // branch, and super runs either way.
        Object[] values = new Object[2];
        values[0] = model;
        ExamListModel.DataBean data;
        if (model != null && (data = model.data) != null) {
            values[1] = data.rows;
        } else {
            values[1] = null;
        }

        if (!EmptyUtils.hasEmptyValue(values)) {
            this.adapter.addData(model != null && (data = model.data) != null ? data.rows : null);
        } else {
            this.rollbackPage();
        }

        super.onLoadMoreSuccess(model);
    }

    // Looks up a view by id once and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            this.viewCache.put(id, found);
            view = found;
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        /**
         * A null status is stored as null and later read back as null by initViews.
         */
        public final ExamListFragment newInstance(final String status) {
            ExamListFragment fragment = new ExamListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("status", status);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }
    }
}
