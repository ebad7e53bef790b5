/*
 * Shows a paged, pull-to-refresh list of homework submissions for one refer id.
 * Companion.newInstance stores the refer id, full score and question kind in the arguments, and
 * initView reads them back into the field and the adapter, then wires the RecyclerView and the
 * item click handler. refreshData and nextPage both call HomeWorkApi.getSubmitList for the current
 * page: refresh results replace the adapter's rows and load-more results are appended to them.
 * finishRefresh then toggles the empty view from what the adapter holds, and views found by id are
 * cached until onDestroyView.
 */
package com.sysavan.smartmark.homework.fragment;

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
import com.sysavan.smartmark.homework.adapter.StudentHomWorkSubmitListAdapter;
import com.sysavan.smartmark.homework.model.HomeWorkSubmitListModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.DataUtils;
import unnamed.HomeWorkApi;
import unnamed.HomeWorkSubmitNavigator;

public final class StudentHomeWorkSubmitFragment extends RefreshFragment<HomeWorkSubmitListModel> {

    /**
     * Factory instance whose newInstance writes the argument keys that initView reads. The
     * Companion constructor is private to this class.
     */
    public static final StudentHomeWorkSubmitFragment.Companion Companion = new StudentHomeWorkSubmitFragment.Companion();
    private String referId;
    /**
     * Raw map from view id to the view found for it. It is created on the first findCachedView
     * call and cleared along with the view hierarchy.
     */
    private HashMap viewCache;

    private StudentHomWorkSubmitListAdapter adapter;


    /**
     * These static accessors give the anonymous click listener in initView the host activity, the
     * adapter and the refer id.
     */
    public static final UmengActivity getUmengActivity(StudentHomeWorkSubmitFragment fragment) {
        return fragment.getHostActivity();
    }

    public static final StudentHomWorkSubmitListAdapter getListAdapter(StudentHomeWorkSubmitFragment fragment) {
        return fragment.adapter;
    }

    public static final String getReferId(StudentHomeWorkSubmitFragment fragment) {
        return fragment.referId;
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
    protected void initView(View rootView, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // With no arguments, referId is null; with arguments that lack the key, it is the empty
        // string. Either value is sent as-is to getSubmitList.
        this.referId = arguments != null ? arguments.getString("StudentHomeWorkSubmitReferId", "") : null;
        arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getInt yields 0 when the key is absent, so a missing full score or question
            // kind reaches the adapter as 0.
            int fullScore = arguments.getInt("StudentHomeWorkSubmitFullScore");
            this.adapter.setFullScore(fullScore);
        }

        arguments = this.getArguments();
        if (arguments != null) {
            int kind = arguments.getInt("StudentHomeWorkSubmitQuestionKind");
            this.adapter.setQuestionKind(kind);
        }

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = (RecyclerView) this.findCachedView(R.id.mRecyclerView);
        recyclerView.setAdapter(this.adapter);
        // The question kind passed on is read back from the adapter, so it is the value set from
        // the arguments above.
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener) (new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData) {
                this.handleItemClick(view, (HomeWorkSubmitListModel.DataBean.RowsBean) itemData);
            }

            public final void handleItemClick(View v, HomeWorkSubmitListModel.DataBean.RowsBean item) {
                // Only submissions that were actually handed in can be opened
                if (item != null && item.submitTimes > 0) {
                    (new HomeWorkSubmitNavigator()).open((Context) StudentHomeWorkSubmitFragment.getUmengActivity(StudentHomeWorkSubmitFragment.this), StudentHomeWorkSubmitFragment.getListAdapter(StudentHomeWorkSubmitFragment.this).getQuestionKind(), item.questionId, StudentHomeWorkSubmitFragment.getReferId(StudentHomeWorkSubmitFragment.this), item.questionName, item.studentId, item.submitTimes, item.score, item.reportId, false);
                }
            }
        }));
    }

    @Override
    public void nextPage() {
        // The base call runs first and getPage is read after it, so the request asks for whatever
        // page the base class holds once its nextPage has run.
        super.nextPage();
        HomeWorkApi.getSubmitList(this.getPage(), this.referId, (JsonCallback) (new JsonCallback(HomeWorkSubmitListModel.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                this.handleSuccess((HomeWorkSubmitListModel) data, call, response);
            }

            public void handleSuccess(HomeWorkSubmitListModel data, Call call, Response response) {
                StudentHomeWorkSubmitFragment.this.showLoadMoreData(data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed load is reported as a null model, which leaves all three values checked
                // in showLoadMoreData null.
                StudentHomeWorkSubmitFragment.this.showLoadMoreData((HomeWorkSubmitListModel) null);
            }
        }));
    }

    @Override
    public void refreshData() {
        super.refreshData();
        HomeWorkApi.getSubmitList(this.getPage(), this.referId, (JsonCallback) (new JsonCallback(HomeWorkSubmitListModel.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                this.handleSuccess((HomeWorkSubmitListModel) data, call, response);
            }

            public void handleSuccess(HomeWorkSubmitListModel data, Call call, Response response) {
                StudentHomeWorkSubmitFragment.this.showRefreshData(data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike load-more, a refresh failure shows the error view instead of passing a
                // null model on.
                StudentHomeWorkSubmitFragment.this.showErrorView();
            }
        }));
    }

    @Override
    public void showRefreshData(HomeWorkSubmitListModel data) {
        List rows;
        // values holds the model, its data bean and its rows, each read null-safely. For a model
        // whose data field is null, it is {model, null, null}.
        Object[] values = new Object[3];
        values[0] = data;
        HomeWorkSubmitListModel.DataBean dataBean;
        if (data != null) {
            dataBean = data.data;
        } else {
            dataBean = null;
        }

        values[1] = dataBean;
        if (data != null) {
            dataBean = data.data;
        } else {
            dataBean = null;
        }

        if (dataBean != null) {
            rows = dataBean.rows;
        } else {
            rows = null;
        }

        values[2] = rows;
        // Passing this check does not guarantee rows: in the {model, null, null} case, setData
        // receives null. The base showRefreshData runs whether or not the adapter was updated.
        if (!DataUtils.isAllNull(values)) {
            StudentHomWorkSubmitListAdapter listAdapter = this.adapter;
            if (data != null) {
                dataBean = data.data;
            } else {
                dataBean = null;
            }

            List newRows;
            if (dataBean != null) {
                newRows = dataBean.rows;
            } else {
                newRows = null;
            }

            listAdapter.setData(newRows);
        }

        super.showRefreshData(data);
    }

    @Override
    public void showLoadMoreData(HomeWorkSubmitListModel data) {
        List rows;
        Object[] values = new Object[3];
        values[0] = data;
        HomeWorkSubmitListModel.DataBean dataBean;
        if (data != null) {
            dataBean = data.data;
        } else {
            dataBean = null;
        }

        values[1] = dataBean;
        if (data != null) {
            dataBean = data.data;
        } else {
            dataBean = null;
        }

        if (dataBean != null) {
            rows = dataBean.rows;
        } else {
            rows = null;
        }

        values[2] = rows;
        if (!DataUtils.isAllNull(values)) {
            StudentHomWorkSubmitListAdapter listAdapter = this.adapter;
            if (data != null) {
                dataBean = data.data;
            } else {
                dataBean = null;
            }

            List newRows;
            if (dataBean != null) {
                newRows = dataBean.rows;
            } else {
                newRows = null;
            }

            // addData appends the page to the existing rows, whereas refresh uses setData to
            // replace them. When the check fails, onLoadMoreFailed runs instead, and the base
            // method is called either way.
            listAdapter.addData(newRows);
        } else {
            this.onLoadMoreFailed();
        }

        super.showLoadMoreData(data);
    }

    @Override
    public void finishRefresh() {
        // The empty view follows the adapter's rows as they stand at this point, before the base
        // finishRefresh runs.
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.finishRefresh();
    }

    @Override
    public View findCachedView(int viewId) {
        // Example: the first call for mRecyclerView creates the map, misses, finds the id under
        // getView and stores it, so the second lookup in initView returns the same view from the
        // map. A missing root view returns null without caching, while a null findViewById result
        // is stored and never looked up again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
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
        // Clearing after the view is destroyed keeps a recreated view from being served views of
        // the old hierarchy.
        this.clearViewCache();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The keys written here must match the ones initView reads, where fullScore and kind
         * become adapter settings.
         */
        public final StudentHomeWorkSubmitFragment newInstance(String referId, int fullScore, int kind) {
            Bundle bundle = new Bundle();
            bundle.putString("StudentHomeWorkSubmitReferId", referId);
            bundle.putInt("StudentHomeWorkSubmitFullScore", fullScore);
            bundle.putInt("StudentHomeWorkSubmitQuestionKind", kind);
            StudentHomeWorkSubmitFragment fragment = new StudentHomeWorkSubmitFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    public StudentHomeWorkSubmitFragment() {
        super();
        // The adapter exists from construction, so initView can set its full score and question
        // kind before attaching it.
        this.adapter = new StudentHomWorkSubmitListAdapter();
    }
}
