/*
 * Shows a paged, refreshable list of course learning history in a RecyclerView and opens the
 * course that is tapped. refreshData and nextPage each call the base method first and then request
 * a page through UserApi.fetchCourses. The callback passes the model to setRefreshedData or
 * appendData, which fill the shared adapter before handing the model to the base class.
 * finishRefreshing and onLoadFinished show or hide the empty view depending on whether the adapter
 * holds any rows. Views are looked up through a per-fragment cache that onDestroyView clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.adapter.CourseLearnHistoryAdapter;
import com.sysavan.smartmark.course.model.CourseLearnHistoryModel;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.Call;
import okhttp3.Response;

public final class CourseLearnHistoryFragment extends BaseListFragment<CourseLearnHistoryModel> {
    public static final Companion Companion = new Companion(null);
    /**
     * Single adapter shared by the load callbacks and the RecyclerView; its data decides whether
     * the empty view shows.
     */
    public final CourseLearnHistoryAdapter adapter = new CourseLearnHistoryAdapter();
    /**
     * Maps view ids to views found under getView(); findViewCached creates it lazily and
     * onDestroyView empties it.
     */
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        public final CourseLearnHistoryFragment newInstance() {
            return new CourseLearnHistoryFragment();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void nextPage() {
        // The base call runs first, then loadMoreData requests whatever page number it leaves in
        // getPageNum().
        super.nextPage();
        loadMoreData();
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
        // Shows the empty view when the adapter holds no rows and hides it otherwise;
        // onLoadFinished makes the same check.
        if (EmptyUtils.isEmptyList(this.adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (EmptyUtils.isEmptyList(this.adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // loadRefreshData reads getPageNum() only after the base refreshData has run.
        loadRefreshData();
    }

    public final void loadRefreshData() {
        // A refresh asks for getLoadLimit() items, while loadMoreData asks for getPageSize(); a
        // failed refresh only logs and calls onLoadFinished, so the old rows stay.
        UserApi.fetchCourses(getPageNum(), getLoadLimit(), new JsonCallback<CourseLearnHistoryModel>(CourseLearnHistoryModel.class) {
            @Override
            public void onSuccess(CourseLearnHistoryModel model, Call call, Response response) {
                CourseLearnHistoryFragment.this.setRefreshedData(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtils.logThrowable(e);
                CourseLearnHistoryFragment.this.onLoadFinished();
            }
        });
    }

    public final void loadMoreData() {
        UserApi.fetchCourses(getPageNum(), getPageSize(), new JsonCallback<CourseLearnHistoryModel>(CourseLearnHistoryModel.class) {
            @Override
            public void onSuccess(CourseLearnHistoryModel model, Call call, Response response) {
                CourseLearnHistoryFragment.this.appendData(model);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed load-more ends refreshing without calling appendData, so the page is
                // rolled back here.
                LogUtils.logThrowable(e);
                CourseLearnHistoryFragment.this.rollbackPage();
                CourseLearnHistoryFragment.this.finishRefreshing();
            }
        });
    }

    /**
     * Rows are replaced whenever the model carries a data list, even an empty one. Otherwise the
     * old rows stay. The base call always runs, so the refresh also ends on null or empty input.
     */
    public void setRefreshedData(CourseLearnHistoryModel courseLearnHistoryModel) {
        List list;
        Object[] objArr = new Object[2];
        objArr[0] = courseLearnHistoryModel;
        CourseLearnHistoryModel dataBean = courseLearnHistoryModel;
        if (dataBean != null) {
            list = dataBean.data;
        } else {
            list = null;
        }
        objArr[1] = list;
        if (list != null) {
            CourseLearnHistoryAdapter courseLearnHistoryAdapter = this.adapter;
            if (dataBean != null) {
                list = dataBean.data;
            }
            courseLearnHistoryAdapter.setData(list);
        }
        super.setRefreshedData(courseLearnHistoryModel);
    }

    @Override
    public void onDataStale() {
        super.onDataStale();
        // When the base class reports stale data, a full refreshData request follows.
        refreshData();
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // Both lookups go through findViewCached, so the RecyclerView is resolved once per view
        // hierarchy.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.mRecyclerView);
        Activity activity = getActivity();
        Context context = null;
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findViewCached(R.id.mRecyclerView)).setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<CourseLearnHistoryModel.LearnHistoryBean>() {
            @Override
            public final void onItemClick(View view, CourseLearnHistoryModel.LearnHistoryBean bean) {
                // productId is turned into a string by concatenation before the course opens, so a
                // value of 42 becomes "42".
                Navigator.openCourse(CourseLearnHistoryFragment.this.getUmengActivity(), "" + bean.productId);
            }
        });
    }

    /**
     * Adds the model's data list only when EmptyUtils.hasEmptyValue finds neither the model nor
     * the list empty; otherwise rollbackPage is called. The base appendData runs in both cases.
     */
    public void appendData(CourseLearnHistoryModel courseLearnHistoryModel) {
        List list;
        Object[] objArr = new Object[2];
        objArr[0] = courseLearnHistoryModel;
        CourseLearnHistoryModel dataBean = courseLearnHistoryModel;
        if (dataBean != null) {
            list = dataBean.data;
        } else {
            list = null;
        }
        objArr[1] = list;
        if (!EmptyUtils.hasEmptyValue(objArr)) {
            CourseLearnHistoryAdapter courseLearnHistoryAdapter = this.adapter;
            if (dataBean != null) {
                list = dataBean.data;
            }
            courseLearnHistoryAdapter.addData(list);
        } else {
            rollbackPage();
        }
        super.appendData(courseLearnHistoryModel);
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base call so a later view hierarchy does not get views
        // from the destroyed one.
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
