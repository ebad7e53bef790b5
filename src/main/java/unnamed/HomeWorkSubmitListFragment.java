/*
 * Shows a paged, refreshable list of student homework submissions for one referId and opens a
 * submission dialog for rows that were already submitted. newInstance stores referId, full score
 * and question kind in the arguments. initViews copies them into referId and the adapter before it
 * wires up the RecyclerView, so a fetch made before initViews passes a null referId. refreshData
 * and nextPage each call the base method and then HomeWorkApi.fetchSubmitList with the current
 * page and referId, and the results go through setRefreshedData or appendData into the shared
 * adapter. Views come from a per-fragment cache that onDestroyView clears.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.homework.adapter.StudentHomWorkSubmitListAdapter;
import com.sysavan.smartmark.homework.model.HomeWorkSubmitListModel;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.Call;
import okhttp3.Response;

public final class HomeWorkSubmitListFragment extends BaseListFragment<HomeWorkSubmitListModel> {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the rows, full score and question kind; the click handler reads the question kind back
     * from it.
     */
    public StudentHomWorkSubmitListAdapter adapter = new StudentHomWorkSubmitListAdapter();
    /**
     * Set in initViews: null when the fragment has no arguments, and the empty default when the
     * key is missing; both fetches and the dialog read it.
     */
    public String referId;
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        /**
         * The keys written here must match the ones initViews reads; questionKind and fullScore go
         * to the adapter, and referId goes to the fetches.
         */
        public final HomeWorkSubmitListFragment newInstance(String referId, int fullScore, int questionKind) {
            Bundle bundle = new Bundle();
            bundle.putString("StudentHomeWorkSubmitReferId", referId);
            bundle.putInt("StudentHomeWorkSubmitFullScore", fullScore);
            bundle.putInt("StudentHomeWorkSubmitQuestionKind", questionKind);
            HomeWorkSubmitListFragment homeWorkSubmitListFragment = new HomeWorkSubmitListFragment();
            homeWorkSubmitListFragment.setArguments(bundle);
            return homeWorkSubmitListFragment;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void nextPage() {
        // The base nextPage runs before the request so that getPageNum() reflects its change.
        super.nextPage();
        HomeWorkApi.fetchSubmitList(getPageNum(), this.referId, new JsonCallback<HomeWorkSubmitListModel>(HomeWorkSubmitListModel.class) {
            @Override
            public void onSuccess(HomeWorkSubmitListModel model, Call call, Response response) {
                HomeWorkSubmitListFragment.this.appendData(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike the refresh error path, a failed page load passes null to appendData,
                // whose null-safe checks then choose between addData and rollbackPage before the
                // base appendData runs.
                HomeWorkSubmitListFragment.this.appendData(null);
            }
        });
    }

    @Override
    public void onLoadFinished() {
        // The empty view is switched before the base onLoadFinished runs, depending on whether the
        // adapter holds rows.
        if (EmptyUtils.isEmptyList(this.adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        super.onLoadFinished();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Uses the same order as nextPage: the base refreshData runs first, then a fetch with
        // getPageNum().
        HomeWorkApi.fetchSubmitList(getPageNum(), this.referId, new JsonCallback<HomeWorkSubmitListModel>(HomeWorkSubmitListModel.class) {
            @Override
            public void onSuccess(HomeWorkSubmitListModel model, Call call, Response response) {
                HomeWorkSubmitListFragment.this.setRefreshedData(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed refresh leaves the current rows and reports through onRefreshFailed.
                HomeWorkSubmitListFragment.this.onRefreshFailed();
            }
        });
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        this.referId = arguments != null ? arguments.getString("StudentHomeWorkSubmitReferId", "") : null;
        Bundle arguments2 = getArguments();
        // getInt returns 0 when the key is missing from the arguments.
        if (arguments2 != null) {
            this.adapter.setFullScore(arguments2.getInt("StudentHomeWorkSubmitFullScore"));
        }
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            this.adapter.setQuestionKind(arguments3.getInt("StudentHomeWorkSubmitQuestionKind"));
        }
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.mRecyclerView);
        // Both lookups go through findViewCached, so the second one returns the cached
        // RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.mRecyclerView);
        recyclerView2.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<HomeWorkSubmitListModel.DataBean.RowsBean>() {
            @Override
            public final void onItemClick(View view, HomeWorkSubmitListModel.DataBean.RowsBean bean) {
                // only rows that have been submitted at least once open the detail page
                if (bean != null && bean.submitTimes > 0) {
                    new HomeWorkSubmitDialog()
                            .open(HomeWorkSubmitListFragment.this.getUmengActivity(), HomeWorkSubmitListFragment.this.adapter.getQuestionKind(),
                            bean.questionId, HomeWorkSubmitListFragment.this.referId, bean.questionName, bean.studentId,
                            bean.submitTimes, bean.score, bean.reportId, false);
                }
            }
        });
    }

    /**
     * Rows are replaced whenever the model, its data and its rows are all present, even when the
     * rows are empty. Otherwise the old rows stay. The base call always runs.
     */
    public void setRefreshedData(HomeWorkSubmitListModel model) {
        HomeWorkSubmitListModel.DataBean data;
        Object[] values = new Object[3];
        values[0] = model;
        values[1] = model != null ? model.data : null;
        if (model == null || (data = model.data) == null) {
            data = null;
        }
        values[2] = data != null ? data.rows : null;
        if (values[2] != null) {
            List rows = null;
            if (!(model == null || (data = model.data) == null)) {
                rows = data.rows;
            }
            this.adapter.setData(rows);
        }
        super.setRefreshedData(model);
    }

    /**
     * Adds the rows only when EmptyUtils.hasEmptyValue finds none of model, data and rows empty;
     * otherwise rollbackPage is called, and the base appendData runs either way.
     */
    public void appendData(HomeWorkSubmitListModel model) {
        HomeWorkSubmitListModel.DataBean data;
        Object[] values = new Object[3];
        values[0] = model;
        values[1] = model != null ? model.data : null;
        if (model == null || (data = model.data) == null) {
            data = null;
        }
        values[2] = data != null ? data.rows : null;
        if (!EmptyUtils.hasEmptyValue(values)) {
            List rows = null;
            if (!(model == null || (data = model.data) == null)) {
                rows = data.rows;
            }
            this.adapter.addData(rows);
        } else {
            rollbackPage();
        }
        super.appendData(model);
    }

    @Override
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing after the base call keeps views of a destroyed hierarchy out of later lookups.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        // layout resource id
        return R.layout.fragment_recycler_list;
    }
}
