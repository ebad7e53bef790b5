/*
 * Shows one student's homework history as a pull-to-refresh, paged list. The student and class ids
 * come from the fragment arguments set by Companion.newInstance. They are read in initView, and
 * refreshData and nextPage then send them with the current page to HomeWorkApi.requestHistory. A
 * refresh replaces the adapter's rows and a page load appends to them; finishRefresh then shows or
 * hides the empty view based on what the adapter holds. Tapping a row opens its detail using the
 * row's fields and the stored student id.
 */
package com.sysavan.smartmark.classstudent.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.classstudent.adapter.StudentHomeWorkHistoryAdapter;
import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DataUtils;
import unnamed.HomeWorkApi;
import unnamed.HomeWorkDetailNavigator;

/**
 * 学生作业（历史）
 */
public final class StudentHomeWorkHistoryFragment
        extends RefreshFragment<StudentHomeWorkListModel> {
    /**
     * One adapter lives as long as the fragment, so appended pages accumulate in it until a
     * refresh replaces them.
     */
    private StudentHomeWorkHistoryAdapter adapter = new StudentHomeWorkHistoryAdapter();
    private String studentId;
    /**
     * Starts as "" and stays so when no arguments are set, while studentId then stays null.
     */
    private String mClassId = "";
    /**
     * Created on first lookup; maps view ids to views of the current layout.
     */
    private HashMap<Integer, View> viewCache;

    public static final Companion companion = new Companion(null);

    @Override
    protected int getLayoutId() {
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
    public void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to "", so a fragment built with newInstance(studentId) sends
            // an empty class id.
            studentId = arguments.getString("STUDENT_ID", "");
            mClassId = arguments.getString("CLASS_ID", "");
        }

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.mRecyclerView);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(this
                .getContext())));
        // This second lookup is answered from viewCache, which the call above filled.
        recyclerView = (RecyclerView) findCachedView(R.id.mRecyclerView);
        recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnRecyclerViewItemClickListener) (new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                this.openDetail(view, (StudentHomeWorkListModel.DataBean.RowsBean) data);
            }

            public final void openDetail(View v, StudentHomeWorkListModel.DataBean.RowsBean rowsBean) {
                // A tap with no bound row does nothing.
                if (rowsBean != null) {
                    new HomeWorkDetailNavigator().open((Context) StudentHomeWorkHistoryFragment
                            .getHostActivity(StudentHomeWorkHistoryFragment.this), rowsBean.questionKind, rowsBean.questionId, rowsBean.taskCode, rowsBean.taskName, StudentHomeWorkHistoryFragment.getStudentId(StudentHomeWorkHistoryFragment.this), rowsBean.times, rowsBean.score, rowsBean.reportId, false);
                }

            }
        }));
    }

    @Override
    public void nextPage() {
        super.nextPage();
        // getPage is read after super.nextPage returns, so the request uses whatever page that
        // call leaves set.
        HomeWorkApi.requestHistory(this.getPage(), this.studentId, this.mClassId, (JsonCallback) (new JsonCallback(StudentHomeWorkListModel.class) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Passing null sends a failed request down onLoadMoreData's missing-data branch,
                // so it ends in onLoadMoreFailed just like a reply with no rows.
                StudentHomeWorkHistoryFragment.this.onLoadMoreData((StudentHomeWorkListModel) null);
            }

            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                this.handleSuccess((StudentHomeWorkListModel) bean, call, response);
            }

            public void handleSuccess(StudentHomeWorkListModel bean, Call call, Response response) {
                StudentHomeWorkHistoryFragment.this.onLoadMoreData(bean);
            }
        }));
    }

    @Override
    public void refreshData() {
        super.refreshData();
        HomeWorkApi.requestHistory(this.getPage(), this.studentId, this.mClassId, (JsonCallback) (new JsonCallback(StudentHomeWorkListModel.class) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed refresh shows the error view and does not call onRefreshData, so the
                // adapter keeps its current rows.
                StudentHomeWorkHistoryFragment.this.showErrorView();
            }

            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                this.handleSuccess((StudentHomeWorkListModel) bean, call, response);
            }

            public void handleSuccess(StudentHomeWorkListModel bean, Call call, Response response) {
                StudentHomeWorkHistoryFragment.this.onRefreshData(bean);
            }
        }));
    }

    @Override
    public void onRefreshData(StudentHomeWorkListModel data) {
        // Each level is read only when the level above is non-null, so building the array cannot
        // throw. Rows are set only when DataUtils.isAnyNull finds none of data, data.data and
        // data.data.rows null.
        if (!DataUtils.isAnyNull(new Object[]{data, data != null ? data.data : null, data != null && data.data != null ? data.data.rows : null})) {
            StudentHomeWorkHistoryAdapter historyAdapter = this.adapter;
            List<StudentHomeWorkListModel.DataBean.RowsBean> rows = data != null && data.data != null ? data.data.rows : null;
            historyAdapter.setData(rows);
        }

        // Runs whether or not rows were set, so the base class always receives the reply.
        super.onRefreshData(data);
    }

    @Override
    public void onLoadMoreData(StudentHomeWorkListModel data) {
        if (!DataUtils.isAnyNull(new Object[]{data, data != null ? data.data : null, data != null && data.data != null ? data.data.rows : null})) {
            StudentHomeWorkHistoryAdapter historyAdapter = this.adapter;
            List<StudentHomeWorkListModel.DataBean.RowsBean> rows = data != null && data.data != null ? data.data.rows : null;
            historyAdapter.addData(rows);
        } else {
            // For example, a reply whose data field is null, or the null passed from onError,
            // lands here and leaves the adapter unchanged.
            this.onLoadMoreFailed();
        }

        super.onLoadMoreData(data);
    }

    @Override
    public void finishRefresh() {
        // This is judged from the adapter rather than the last reply. A refresh that returned no
        // rows does not call setData, so earlier rows remain and the list still counts as
        // non-empty.
        if (DataUtils.isEmpty(this.adapter.getData())) {
            this.showEmptyView();
        } else {
            this.hideEmptyView();
        }

        super.finishRefresh();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A stored null (an id not in the layout) is looked up again on the next call, because get
        // cannot tell it apart from a missing entry.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is destroyed, null is returned and nothing is
                // stored, so a later call can still find the view.
                view = null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearCachedViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed layout so a recreated view is looked up afresh.
        clearCachedViews();
    }

    /**
     * These static accessors let the anonymous click listener reach the host activity and
     * studentId through the fragment.
     */
    public static final UmengActivity getHostActivity(StudentHomeWorkHistoryFragment fragment) {
        return fragment.getHostActivity();
    }

    public static final String getStudentId(StudentHomeWorkHistoryFragment fragment) {
        return fragment.studentId;
    }

    public static final class Companion {
        /**
         * Delegates with an empty class id.
         */
        public final StudentHomeWorkHistoryFragment newInstance(String studentId) {
            return this.newInstance(studentId, "");
        }

        /**
         * The keys written here are the ones initView reads back; changing only one side leaves
         * the field at its default.
         */
        public final StudentHomeWorkHistoryFragment newInstance(String studentId, String classId) {
            Bundle bundle = new Bundle();
            bundle.putString("STUDENT_ID", studentId);
            bundle.putString("CLASS_ID", classId);
            StudentHomeWorkHistoryFragment fragment = new StudentHomeWorkHistoryFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only makes the single instance held in
         * companion creatable from outside.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
