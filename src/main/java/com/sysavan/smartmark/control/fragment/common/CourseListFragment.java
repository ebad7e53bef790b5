/*
 * Shows a pull-to-refresh, paged list of courses filtered by the selected course type. refreshData
 * and nextPage send a course-list request through CourseApi. A successful reply goes to
 * showRefreshData, which replaces the adapter's rows, or to showMoreData, which appends them. An
 * error is logged and only ends the refresh or load-more. After either one finishes, the empty
 * view is shown or hidden depending on whether the adapter holds any rows, and tapping a row opens
 * that course's detail page by its id.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.adapter.CourseListAdapter;
import com.sysavan.smartmark.course.model.CourseListModel;
import com.sysavan.smartmark.course.model.SelectedCourseTypeInfo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.CourseApi;
import unnamed.DataUtils;
import unnamed.DefaultConstructorMarker;
import unnamed.ErrorLogger;
import unnamed.ResponseCallback;
import unnamed.Router;

/**
 * 公共界面课程列表
 */
public final class CourseListFragment extends RefreshFragment<CourseListModel> {
  private final CourseListAdapter adapter;
  /**
   * Read at construction and again by reloadSelectedType; when it is null, refreshData shows the
   * empty view instead of sending a request.
   */
  private SelectedCourseTypeInfo courseTypeInfo;

  public CourseListFragment() {
    adapter = new CourseListAdapter();
    courseTypeInfo = SelectedCourseTypeInfo.getSelectedTypeInfo();
  }

  public static final CourseListFactory factory = new CourseListFactory(null);

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    ((RecyclerView) this._$_findCachedViewById(R.id.mRecyclerView)).setLayoutManager((android.support.v7.widget.RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this.getHostActivity())));
    this.adapter.setItemPadding(10, 10, 10, 0);
    ((RecyclerView) this._$_findCachedViewById(R.id.mRecyclerView)).setAdapter((android.support.v7.widget.RecyclerView.Adapter)this.adapter);
    BaseRecyclerAdapter.OnRecyclerViewItemClickListener itemClickListener = (BaseRecyclerAdapter.OnRecyclerViewItemClickListener)(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, Object item) {
        // The adapter hands back a plain Object, so the item is cast to a course row; any other
        // item type would fail this cast.
        this.openCourse(view, (CourseListModel.Rows)item);
      }

      public final void openCourse(View view, CourseListModel.Rows item) {
        Router.openCourseDetail((Context)CourseListFragment.this.getHostActivity(), item.id);
      }
    });
    this.adapter.setOnItemClickListener(itemClickListener);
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
  protected int getContentLayoutId() {
    return R.layout.fragment_recycler_list;
  }

  // Re-reads the selected course type and reloads the list
  public final void reloadSelectedType() {
    this.courseTypeInfo = SelectedCourseTypeInfo.getSelectedTypeInfo();
    this.refreshData();
  }

  private final void loadCourseList() {
    // Requests the current page sized by getLimit; the reply replaces the whole list through
    // showRefreshData.
    CourseApi.requestCourseList(this.getPage(), this.getLimit(), this.courseTypeInfo, (ResponseCallback)(new JsonCallback(CourseListModel.class) {
      @Override
      public void onSuccess(Object data, Call call, Response response) {
        this.handleSuccess((CourseListModel)data, call, response);
      }

      public void handleSuccess(CourseListModel model, Call call, Response response) {
        CourseListFragment.this.showRefreshData(model);
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        // On failure the existing rows are kept and only the refresh is ended, which also updates
        // the empty view.
        ErrorLogger.log((Throwable)e);
        CourseListFragment.this.finishRefresh();
      }
    }));
  }

  @Override
  public void showRefreshData(CourseListModel data) {
    CourseListAdapter courseAdapter = this.adapter;
    List<CourseListModel.Rows> rows;
    // Both paths pass the model on to the superclass; when the reply or its data part is null, the
    // adapter receives null rows.
    if (data != null) {
      CourseListModel.Data courseData = data.data;
      if (courseData != null) {
        rows = courseData.rows;
        courseAdapter.setData(rows);
        super.showRefreshData(data);
        return;
      }
    }

    rows = null;
    courseAdapter.setData(rows);
    super.showRefreshData(data);
  }

  @Override
  public void finishRefresh() {
    // The empty view is decided from the adapter's rows before the superclass finishes the
    // refresh.
    if (DataUtils.isEmpty((List)this.adapter.getData())) {
      this.showEmptyView();
    } else {
      this.hideEmptyView();
    }

    super.finishRefresh();
  }

  private final void loadMoreCourseList() {
    // Same request as loadCourseList, but sized by getPageSize, and the reply is appended rather
    // than replacing the list.
    CourseApi.requestCourseList(this.getPage(), this.getPageSize(), this.courseTypeInfo, (ResponseCallback)(new JsonCallback(CourseListModel.class) {
      @Override
      public void onSuccess(Object data, Call call, Response response) {
        this.handleSuccess((CourseListModel)data, call, response);
      }

      public void handleSuccess(CourseListModel model, Call call, Response response) {
        CourseListFragment.this.showMoreData(model);
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        ErrorLogger.log((Throwable)e);
        CourseListFragment.this.finishLoadMore();
      }
    }));
  }

  @Override
  public void showMoreData(CourseListModel data) {
    // The reply and its rows are handed together to DataUtils.isAllEmpty. The rows are appended
    // only when that check is false; otherwise onLoadMoreFailed is called. The superclass receives
    // the model in both cases.
    Object[] checkedValues = new Object[2];
    checkedValues[0] = data;
    CourseListModel.Data courseData;
    if (data != null) {
      courseData = data.data;
    } else {
      courseData = null;
    }

    List<CourseListModel.Rows> rows = courseData != null ? courseData.rows : null;
    checkedValues[1] = rows;
    if (!DataUtils.isAllEmpty(checkedValues)) {
      CourseListAdapter courseAdapter = this.adapter;
      List<CourseListModel.Rows> moreRows = null;
      if (data != null) {
        CourseListModel.Data moreData = data.data;
        if (moreData != null) {
          moreRows = moreData.rows;
        }
      }

      courseAdapter.addData(moreRows);
    } else {
      this.onLoadMoreFailed();
    }

    super.showMoreData(data);
  }

  @Override
  public void finishLoadMore() {
    super.finishLoadMore();
    // Here the empty view is updated after the superclass finishes, the reverse of the order in
    // finishRefresh.
    if (DataUtils.isEmpty((List)this.adapter.getData())) {
      this.showEmptyView();
    } else {
      this.hideEmptyView();
    }

  }

  @Override
  public void refreshData() {
    // The superclass step runs first; with no selected course type, no request is sent and the
    // empty view is shown at once.
    super.refreshData();
    if (courseTypeInfo != null) {
      loadCourseList();
    } else {
      showEmptyView();
    }
  }

  @Override
  public void nextPage() {
    // The request reads getPage as it stands after the superclass call.
    super.nextPage();
    loadMoreCourseList();
  }

  public static final UmengActivity hostActivityOf(CourseListFragment $this) {
    return $this.getHostActivity();
  }

  public static final class CourseListFactory {
    /**
     * Each call builds a new fragment with its own adapter and the course type selected at that
     * moment.
     */
    public final CourseListFragment create() {
      return new CourseListFragment();
    }

    private CourseListFactory() {
    }

    /**
     * The marker argument is ignored; this constructor only forwards to the private one.
     */
    public CourseListFactory(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  @Override
  public View _$_findCachedViewById(int id) {
    // The cache map is created on the first lookup.
    if (this.viewCache2 == null) {
      this.viewCache2 = new HashMap();
    }

    View cachedView = (View)this.viewCache2.get(id);
    if (cachedView == null) {
      View rootView = this.getView();
      // Without a root view, nothing is cached and null is returned, so a later call tries again.
      if (rootView == null) {
        return null;
      }

      cachedView = rootView.findViewById(id);
      // A null lookup result is stored too, but a stored null makes the next call look the view up
      // again.
      this.viewCache2.put(id, cachedView);
    }

    return cachedView;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this.viewCache2 != null) {
      this.viewCache2.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing keeps views from the destroyed hierarchy from being returned after the view is
    // recreated.
    this._$_clearFindViewByIdCache();
  }

  private HashMap viewCache2;

}
