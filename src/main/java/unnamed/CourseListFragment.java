/*
 * Shows a paged, pull-to-refresh list of courses filtered by the currently selected course type,
 * with CourseListAdapter holding the rows. A refresh replaces the adapter data and a load-more
 * appends to it, both through CourseRequest with the fragment's page number and size. The selected
 * type is read once at construction and again in reloadSelectedType; while it is null no request
 * is made and the empty view is shown. Request failures are logged, and a failed load-more rolls
 * the page back. Views are looked up through a per-fragment id cache that onDestroyView clears.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.adapter.CourseListAdapter;
import com.sysavan.smartmark.course.model.CourseListModel;
import com.sysavan.smartmark.course.model.SelectedCourseTypeInfo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class CourseListFragment extends BaseListFragment<CourseListModel> {

    public static final class Companion {
        public Companion() {
        }

        public final CourseListFragment newInstance() {
            return new CourseListFragment();
        }
    }

    public static final CourseListFragment.Companion Companion = new CourseListFragment.Companion();

    public static CourseListFragment newInstance() {
        return Companion.newInstance();
    }
    /**
     * Single adapter for both paths: refresh calls setData and load-more calls addData, and its
     * data alone decides whether the empty view is shown.
     */
    public final CourseListAdapter adapter = new CourseListAdapter();
    public SelectedCourseTypeInfo selectedTypeInfo;
    public HashMap viewCache;

    @Override
    public void nextPage() {
        // The base class runs first, so the request reads the page number as the base class leaves
        // it.
        super.nextPage();
        loadMoreCourseList();
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
        // After a refresh ends, the empty view follows the adapter's current data, not the
        // response, so a failed refresh keeps earlier rows visible.
        if (EmptyUtils.isEmptyList(this.adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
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
    public void onLoadFinished() {
        // The empty view is updated before the base class finishes loading.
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
        // Without a selected type there is nothing to request, so the list goes straight to the
        // empty view.
        if (this.selectedTypeInfo != null) {
            refreshCourseList();
        } else {
            showEmptyView();
        }
    }

    public final void refreshCourseList() {
        CourseRequest.requestCourseList(getPageNum(), getLoadLimit(),
                this.selectedTypeInfo, new JsonCallback<CourseListModel>(CourseListModel.class) {
                    @Override
                    public void onSuccess(CourseListModel model, Call call, Response response) {
                        CourseListFragment.this.onRefreshSuccess(model);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the loading state is still ended through onLoadFinished,
                        // which also updates the empty view.
                        LogUtils.logThrowable(e);
                        CourseListFragment.this.onLoadFinished();
                    }
                });
    }

    public final void loadMoreCourseList() {
        CourseRequest.requestCourseList(getPageNum(), getPageSize(),
                this.selectedTypeInfo, new JsonCallback<CourseListModel>(CourseListModel.class) {
                    @Override
                    public void onSuccess(CourseListModel model, Call call, Response response) {
                        CourseListFragment.this.onLoadMoreSuccess(model);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtils.logThrowable(e);
                        // The page is rolled back so the same page is requested again on the next
                        // load-more instead of being skipped.
                        CourseListFragment.this.rollbackPage();
                        CourseListFragment.this.finishRefreshing();
                    }
                });
    }

    public final void reloadSelectedType() {
        // Re-reads the selected type before refreshing, so a type chosen elsewhere takes effect
        // here.
        this.selectedTypeInfo = SelectedCourseTypeInfo.getSelectedTypeInfo();
        refreshData();
    }

    public void onRefreshSuccess(CourseListModel model) {
        BaseRecyclerAdapter recyclerAdapter = this.adapter;
        List<CourseListModel.Rows> rows;
        // A null model or null data yields null rows, which are passed to setData unchanged.
        if (model != null) {
            CourseListModel.Data data = model.data;
            rows = data != null ? data.rows : null;
        } else {
            rows = null;
        }

        recyclerAdapter.setData(rows);
        super.onRefreshSuccess(model);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.mRecyclerView);
        // findViewCached returns null before the view exists, so checkNotNull throws a
        // NullPointerException naming the view.
        Intrinsics.checkNotNull(recyclerView, "mRecyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getUmengActivity()));
        this.adapter.setItemPadding(10, 10, 10, 0);
        recyclerView = (RecyclerView) this.findViewCached(R.id.mRecyclerView);
        Intrinsics.checkNotNull(recyclerView, "mRecyclerView");
        recyclerView.setAdapter(this.adapter);
        // A tap opens the detail screen for that row's course id.
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<CourseListModel.Rows>() {
            @Override
            public final void onItemClick(View v, CourseListModel.Rows item) {
                IntentNavigator.openCourseDetail(CourseListFragment.umengActivityOf(CourseListFragment.this), item.id);
            }
        });
    }

    public void onLoadMoreSuccess(CourseListModel model) {
        // Collects both the model and its rows so one emptiness check covers each level, e.g. a
        // response whose data has no rows.
        Object[] values = new Object[]{model, null};
        List<CourseListModel.Rows> rows = null;
        if (model != null) {
            CourseListModel.Data data = model.data;
            if (data != null) {
                rows = data.rows;
            }
        }
        values[1] = rows;

        if (!EmptyUtils.hasEmptyValue(values)) {
            this.adapter.addData(rows);
        } else {
            // Nothing was appended, so the page counter is stepped back and the same page can be
            // asked for again.
            this.rollbackPage();
        }

        // The base class is told in both cases, so its load-more state ends even when nothing was
        // added.
        super.onLoadMoreSuccess(model);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            // With no root view, either before it is created or after it is destroyed, null is
            // returned and nothing is cached.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // An id that is not found is stored as null, which get treats as absent, so the lookup
            // is repeated on the next call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so views from the destroyed hierarchy are not handed out when the view
        // is recreated.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the hosting activity.
     */
    public static final UmengActivity umengActivityOf(CourseListFragment fragment) {
        return fragment.getUmengActivity();
    }

    public CourseListFragment() {
        this.selectedTypeInfo = SelectedCourseTypeInfo.getSelectedTypeInfo();
    }
}
