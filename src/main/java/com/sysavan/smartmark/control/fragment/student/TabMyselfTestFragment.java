/*
 * Shows the student's own test list in a vertical LinearLayoutManager, paging by pageIndex with a
 * fixed page size of 10. Refresh flag 4 is set when the view is first built and consumed by
 * onStart or setUserVisibleHint, whichever sees it first, to start a single reload. A refresh
 * resets to page 1 and replaces items; load-more advances the page and appends.
 * NullPointerExceptions from a missing response body are caught, and every path ends by choosing
 * the empty or content view from the size of items.
 */
package com.sysavan.smartmark.control.fragment.student;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.helper.RefreshFlagStore;
import com.sysavan.smartmark.control.adapter.TestListAdapter;
import com.sysavan.smartmark.control.base.BaseFragment2;
import com.sysavan.smartmark.control.controller.QuestionNavigator;
import com.sysavan.smartmark.model.beans.MyTestListModel;
import com.sysavan.smartmark.network.api.ExamApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学生端我的测试
 */

public class TabMyselfTestFragment extends BaseFragment2{

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_my_test;
    }

    /**
     * Sent with every request, so each page holds up to 10 rows.
     */
    private final int pageSize = 10;
    private int pageIndex = 1;
    /**
     * The same instance is given to TestListAdapter, so loads must mutate it in place and then
     * notify the adapter.
     */
    private List<MyTestListModel.Data.Rows> items = new ArrayList<>();
    private TestListAdapter adapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private View rootView;
    private FragmentActivity activity;


    public TabMyselfTestFragment() {
    }

    public static TabMyselfTestFragment newInstance() {
        return new TabMyselfTestFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, bindings and adapter only on the first call and returns the cached view
        // afterwards.
        if(rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if(rootView != null){
                ButterKnife.bind(this,rootView );
                activity = getActivity();
                initRecyclerView();
                // Flag 4 marks this list as needing its initial load.
                RefreshFlagStore.markRefresh(4);
            }
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isFragmentVisible()) return;
        if(RefreshFlagStore.isRefreshNeeded(4)){
            startRefresh();
            RefreshFlagStore.clearRefresh(4);
        }

    }

    @Override
    public void onStart() {
        // Checked before super.onStart; whichever of this method and setUserVisibleHint sees the
        // flag first clears it, so only one reload starts.
        if(RefreshFlagStore.isRefreshNeeded(4)){
            startRefresh();
            RefreshFlagStore.clearRefresh(4);
        }
        super.onStart();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Advanced after super.onLoadMore and before the request, which reads pageIndex; it is
        // rolled back if the page fails.
        pageIndex++;
        loadNextPage();
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TestListAdapter(items);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new TestListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MyTestListModel.Data.Rows item) {

                if(item != null){
                    QuestionNavigator navigator = new QuestionNavigator();
                    // Tests carry no task code, so null is passed in that position, and the
                    // question name is used as the title.
                    navigator.open(activity, item.questionKind, item.questionId, null,item.questionName,null,item.times,item.score,item.reportId);

                }
            }
        });

    }



    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes the next load-more request page 2.
        pageIndex = 1;
        loadFirstPage();
    }



    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    // 加载首页
    private void loadFirstPage() {

        ExamApi.getMyTestList(pageIndex, pageSize,null,null,null, new ResponseCallback(MyTestListModel.class) {

            @Override
            public void onSuccess(Object model, Call call, Response response) {
                handleResponse((MyTestListModel) model,call,response);
            }

            public void handleResponse(MyTestListModel data, Call call, Response response) {
                try {
                    // Any null in data, data.data or rows throws inside the try, so items stays
                    // unchanged. The rows are copied before items is cleared, and updateLoadState
                    // still runs afterwards.
                    List<MyTestListModel.Data.Rows> rows = new ArrayList<>(data.data.rows);
                    items.clear();
                    items.addAll(rows);
                    adapter.notifyDataSetChanged();
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                updateLoadState();
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
                updateLoadState();
            }
        });
    }

    // 加载下一页
    private void loadNextPage() {

        ExamApi.getMyTestList(pageIndex, pageSize,null,null,null, new ResponseCallback(MyTestListModel.class) {

            @Override
            public void onSuccess(Object model, Call call, Response response) {
                handleResponse((MyTestListModel) model,call,response);
            }
            public void handleResponse(MyTestListModel data, Call call, Response response) {
                try {
                    items.addAll(data.data.rows);
                    adapter.notifyDataSetChanged();
                }catch (NullPointerException e){
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; for example, a failed page 3 leaves pageIndex at 2.
                    pageIndex--;
                    e.printStackTrace();
                }
                updateLoadMoreState();
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
                // Same rollback when the request itself fails.
                pageIndex--;
                updateLoadMoreState();
            }
        });

    }

    @Override
    protected void updateLoadState() {
        super.updateLoadState();
        if(items.size() < 1){
            showEmptyView();
        }else {
            showContentView();
        }
    }

    @Override
    protected void updateLoadMoreState() {
        super.updateLoadMoreState();
        if(items.size() < 1){
            showEmptyView();
        }else {
            showContentView();
        }
    }
}
