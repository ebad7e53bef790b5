/*
 * A pull-to-refresh, load-more list of the user's own tests. A refresh requests the current page
 * and replaces the adapter rows. nextPage requests again and appends to the rows. Results go
 * through onDataRefreshed or onDataLoaded and then to the base list fragment. onLoadFinished shows
 * or hides the empty view based on what the adapter holds. initViews binds the views, caches the
 * host activity and creates the adapter, so it must run before any request callback touches the
 * adapter. Tapping a row opens a submit dialog filled from that row.
 */
package com.sysavan.smartmark.test.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.test.adapter.MyTestListRecycleAdapter;
import com.sysavan.smartmark.test.model.MyTestListModel;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiClient;
import unnamed.BaseListFragment;
import unnamed.EmptyUtils;
import unnamed.HomeWorkSubmitDialog;

/**
 * 我的考试列表
 */
public class TabMyselfTestFragment extends BaseListFragment<MyTestListModel> {

  public RecyclerView mRecyclerView;
  public MyTestListRecycleAdapter adapter;
  /**
   * Cached in initViews; getFragmentActivity returns it, so it stays null until the views are
   * initialised.
   */
  public FragmentActivity hostActivity;


  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_my_test;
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
  public void nextPage() {
    // The base class's step runs before the request reads the page number.
    super.nextPage();
    requestMoreTests();
  }

  @Override
  public void onDataStale() {
    super.onDataStale();
    // Stale data triggers a full reload rather than an append.
    refreshData();
  }

  @Override
  public void onLoadFinished() {
    // The check reads the adapter's own rows, so the empty view reflects what is shown, not what
    // the last response carried.
    if (EmptyUtils.isEmptyList(adapter.getData())){
      showEmptyView();
    }else{
      hideEmptyView();
    }
    super.onLoadFinished();
  }

  @Override
  public void refreshData() {
    super.refreshData();
    requestTestList();
  }


  @Override
  public void initViews(View parentView, Bundle savedInstanceState) {
    if (parentView != null) {
      // Binding fills mRecyclerView, which initRecyclerView uses next, so the order of these calls
      // matters.
      ButterKnife.bind(TabMyselfTestFragment.this, parentView);
      hostActivity = getActivity();
      initRecyclerView();
    }
  }

  public final void requestTestList() {
    int pageIndex = getPageNum();
    // A refresh sizes its page with getLoadLimit, while load-more uses getPageSize.
    int pageSize = getLoadLimit();
    ApiClient.fetchMyTestList(pageIndex,pageSize,null, null,null, new JsonCallback<MyTestListModel>(MyTestListModel.class) {
      @Override
      public void onSuccess(MyTestListModel testListModel, Call call, Response response) {
        onDataRefreshed(testListModel);

      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // A failed refresh shows the error view instead of keeping the old list on screen.
        showErrorView();
      }
    });
  }

  /**
   * A failed load-more rolls the page back and stops the refreshing indicator; rows already
   * shown stay.
   */
  public final void requestMoreTests() {
    int pageIndex = getPageNum();
    int pageSize = getPageSize();
    ApiClient.fetchMyTestList(pageIndex, pageSize,null, null,null, new JsonCallback<MyTestListModel>(MyTestListModel.class) {
      @Override
      public void onSuccess(MyTestListModel testListModel, Call call, Response response) {
        onDataLoaded(testListModel);
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        rollbackPage();
        finishRefreshing();
      }
    });
  }


  public void onDataRefreshed(MyTestListModel data) {
    try {
      // setData replaces the whole list, unlike addData in onDataLoaded.
      adapter.setData(data.data.rows);
    } catch (Exception e) {
      // a response without rows leaves the list as it is
    }
    // The base class is told about the refresh even when the rows could not be read.
    super.onPageRefreshed(data);
  }

  public void onDataLoaded(MyTestListModel data) {
    try {
      // A response with no rows throws. The page is then rolled back, so the next load-more asks
      // for the same page again. The base class is still notified afterwards.
      adapter.addData(data.data.rows);
    } catch (Exception e) {
      rollbackPage();
    }
    super.onDataLoaded(data);
  }

  public final void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new MyTestListRecycleAdapter();
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<MyTestListModel.Data.Rows>() {
      @Override
      public void onItemClick(View itemView, MyTestListModel.Data.Rows itemData) {
        // A tap with no row data does nothing.
        if (itemData == null) return;
        // The dialog is filled from the tapped row: kind, question id, name, submit count, score
        // and report id.
        new HomeWorkSubmitDialog().show(
                getFragmentActivity(TabMyselfTestFragment.this),
            itemData.questionKind, itemData.questionId, null, itemData.questionName,null,
                itemData.times,itemData.score,itemData.reportId,false);
      }
    });
  }

  /**
   * Returns the activity cached in initViews, which is null if initViews has not run.
   */
  public static FragmentActivity getFragmentActivity(TabMyselfTestFragment fragment) {
    return fragment.hostActivity;
  }

}
