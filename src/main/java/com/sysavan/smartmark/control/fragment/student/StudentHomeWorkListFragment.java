/*
 * Shows one status-filtered, paged list of student homework in a single-column RecyclerView. Pages
 * come from ExamApi into the shared items list, which the adapter reads directly. A refresh flag
 * derived from the status is set when the view is first built; onStart and setUserVisibleHint
 * consume it, so the list reloads once for each time the flag is set. onRefresh resets to page 1
 * and replaces items, while onLoadMore advances the page and appends. Both load paths finish by
 * switching between the empty view and the content view according to whether items holds anything.
 */
package com.sysavan.smartmark.control.fragment.student;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.helper.ActivityHelper;
import com.sysavan.smartmark.helper.RefreshFlagStore;
import com.sysavan.smartmark.control.adapter.HomeWorkListAdapter;
import com.sysavan.smartmark.control.base.BaseFragment2;
import com.sysavan.smartmark.control.controller.QuestionNavigator;
import com.sysavan.smartmark.model.beans.StudentHomeWorkListModel;
import com.sysavan.smartmark.network.api.ExamApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.ui.widget.simpledialog.SimpleDialog;
import com.sysavan.smartmark.util.ColorUtils;
import com.sysavan.smartmark.util.ResourceUtils;
import com.sysavan.smartmark.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学生端作业列表
 */

public class StudentHomeWorkListFragment extends BaseFragment2 {

    /**
     * Refresh-flag key computed from status by RefreshFlagStore.statusToFlag; onStart and
     * setUserVisibleHint check and clear it.
     */
    private int dataFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_list;
    }


    /**
     * Assigned by the generated binding class when ButterKnife.bind runs in onCreateView; null
     * before that.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mXRecyclerView;

    /**
     * Reset to 1 by onRefresh. Incremented before each next-page request and rolled back when
     * that request fails.
     */
    private int pageIndex = 1; // 页数下标,从1开始
    /**
     * Built in initRecyclerView around the same items instance, so loads mutate items and then
     * call notifyDataSetChanged instead of handing the adapter a new list.
     */
    private HomeWorkListAdapter adapter; // 自定义的核心适配器

    /**
     * Shared with the adapter: the first-page load clears and refills it, and the next-page load
     * appends to it. Reassigning the field would detach it from the adapter.
     */
    private List<StudentHomeWorkListModel.DataBean.RowsBean> items = new ArrayList<>();
    /**
     * Cached so the view, bindings and adapter are created only once per fragment instance, even
     * if onCreateView runs again.
     */
    private View rootView;
    private Activity activity;


    /**
     * 新建实例
     *
     * @param state 作业状态
     * @return StudentHomeWorkListFragment 实例
     */
    public static StudentHomeWorkListFragment newInstance(String state) {
        StudentHomeWorkListFragment fragment = new StudentHomeWorkListFragment();
        // The status travels in the arguments Bundle so the framework can restore it when it
        // re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("status", state);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Status code read from the arguments. "3" and "2" select special tap handling in the item
     * click listener; any other value opens the item through QuestionNavigator.
     */
    private String status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and initialises. Later calls reuse the cached view and
        // detach it from its old parent, because a View that already has a parent cannot be added
        // to another.
        if (rootView == null) {

            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if(rootView != null){
                ButterKnife.bind(this, rootView);
                Bundle bundle = getArguments();
                if(bundle != null){
                    // Falls back to "2" when the "status" key is absent or holds null.
                    status = bundle.getString("status","2");
                }
                activity = getActivity();
                // Must run after bind, so that mXRecyclerView is set, and after status is read,
                // because the adapter receives status.
                initRecyclerView();

                dataFlag= RefreshFlagStore.statusToFlag(status);
                // Marks this list as needing data, so the first onStart or visible state triggers
                // the initial load.
                RefreshFlagStore.markRefresh(dataFlag);
            }
        }
        else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consumes the flag: after the reload starts it is cleared, so a later setUserVisibleHint
        // does not load again until something marks it.
        if(RefreshFlagStore.isRefreshNeeded(dataFlag)){
            startRefresh();
            RefreshFlagStore.clearRefresh(dataFlag);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Relies on the base class's visibility check; hint changes while the fragment is not
        // visible do nothing.
        if (!isFragmentVisible()) return;
        if(RefreshFlagStore.isRefreshNeeded(dataFlag)){
            onRefresh();
            RefreshFlagStore.clearRefresh(dataFlag);
        }

    }

    @Override
    public void onLoadMore() {

        // The request reads pageIndex, so it must be advanced before loadNextPage is called; for
        // example, going from page 1 requests page 2.
        pageIndex++;
        loadNextPage();
        super.onLoadMore();
    }

    private void initRecyclerView() {

        if (mXRecyclerView != null) {
            // A staggered grid with one span is simply a vertical single-column list.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mXRecyclerView.setLayoutManager(layoutManager);
            DefaultItemAnimator animator = new DefaultItemAnimator();
            mXRecyclerView.setItemAnimator(animator);
            adapter = new HomeWorkListAdapter(items,status);
            mXRecyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new HomeWorkListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, StudentHomeWorkListModel.DataBean.RowsBean item) {
                    if(item != null){

                        // With status "3" every tap only shows the time-ended hint.
                        if("3".equals(status)){
                            showHintDialog(ResourceUtils.getString(R.string.hint_time_end));
                        }else if("2".equals(status)){
                            // Opens only when the current time lies within [startTime, endTime]
                            // inclusive; for example, with start 100 and end 200, a tap at 150
                            // opens the question and a tap at 250 shows the hint_time_early
                            // message.
                            if(item.startTime <= TimeUtils.now() && item.endTime >= TimeUtils.now()){
                                ActivityHelper.startQuestion(activity, item.questionId,item.taskCode);
                            }else {
                                showHintDialog(ResourceUtils.getString(R.string.hint_time_early));
                            }

                        }else{
                            // For the remaining statuses the item is opened through
                            // QuestionNavigator. If its endTime has already passed, refresh flag 5
                            // is set for whichever list uses that key.
                            QuestionNavigator navigator = new QuestionNavigator();
                            navigator.open(activity, item.questionKind, item.questionId, item.taskCode,item.taskName,null,item.times,item.score, item.reportId);
                            if(item.endTime < TimeUtils.now()){
                                RefreshFlagStore.markRefresh(5);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Does nothing when activity is null. Otherwise shows a non-cancelable dialog with a single
     * confirm button whose click handler is empty.
     */
    private void showHintDialog(String hintTest) {
        if(activity != null){
            SimpleDialog.Button button = new SimpleDialog.Button(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, true, SimpleDialog.Button.BUTTON_STYLE);

            new SimpleDialog.Builder(activity,false).setLayoutType(SimpleDialog.LayoutType.LAYOUT_TYPE_VERTICAL_BUTTON)
                    .addButton(button)
                    .setCancelable(false)
                    .setTitle(getString(R.string.tv_hint), ColorUtils.getColor(R.color.blackStyle1))
                    .setMessage(hintTest, Color.BLACK)
                    .create().show();
        }
    }



    // 加载首页
    private void loadFirstPage() {

        // Sends whatever pageIndex holds, which is 1 after onRefresh. On success the rows replace
        // items; a null body or null data leaves items untouched. Either way updateLoadState runs,
        // so the loading UI always ends.
        ExamApi.getHomeWorkList(status, pageIndex,new ResponseCallback(StudentHomeWorkListModel.class) {

            @Override
            public void onSuccess(Object model, Call call, Response response) {
                handleResponse((StudentHomeWorkListModel) model,call,response);
            }

            public void handleResponse(StudentHomeWorkListModel data, Call call, Response response) {

                if(data != null && data.data != null){
                    items.clear();
                    items.addAll(data.data.rows);
                    adapter.notifyDataSetChanged();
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


    @Override
    public void onRefresh() {
        // Starting again from page 1 means a later load-more continues from page 2.
        pageIndex = 1;

        loadFirstPage();
    }

    // 加载下一页
    private void loadNextPage() {

        ExamApi.getHomeWorkList(status, pageIndex,new ResponseCallback(StudentHomeWorkListModel.class) {

            @Override
            public void onSuccess(Object model, Call call, Response response) {
                handleResponse((StudentHomeWorkListModel) model,call,response);
            }
            public void handleResponse(StudentHomeWorkListModel data, Call call, Response response) {

                if(data != null && data.data != null){
                    // Appends the new page after the existing rows, so duplicates can appear if
                    // the server returns overlapping pages.
                    items.addAll(data.data.rows);
                    adapter.notifyDataSetChanged();
                }

                updateLoadMoreState();
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                super.onError(call, response, error);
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

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
