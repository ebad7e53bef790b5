/*
 * Shows the signed-in student's own tests as a paged, pull-to-refresh list and sends a tapped row
 * to the matching question, scoring or report screen. Pull-to-refresh calls startRefresh, which
 * resets currentPage to 1 and, for the MY_TEST list type, replaces the rows with the first page
 * from /api/student/tests. Load-more raises currentPage and appends the next page. Both requests
 * fill the same mDatas list, notify mAdapter and finish the matching XRecyclerView indicator. Any
 * other list type shows a developing hint instead of loading.
 */
package com.sysavan.smartmark.control.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.control.activity.FreeTalkWebViewActivity;
import com.sysavan.smartmark.control.adapter.MyTestListRecycleAdapter;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.MyTestListModel;
import com.sysavan.smartmark.model.beans.QuestionTypeInfo;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.ui.widget.DialogToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class MyTestFragment extends BaseFragment {

    private FragmentActivity mParentActivity;
    /**
     * Rows requested per page, sent as pageSize on both the refresh and the load-more request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * One-based number of the last requested page; e.g. page 2 fails to load, so it drops back to
     * 1 and the next scroll asks for 2 again.
     */
    int currentPage = 1;
    /**
     * Only MY_TEST loads data; any other value shows the developing hint on refresh and ends
     * load-more at once.
     */
    private QuestionListFragment.ListType mListType = QuestionListFragment.ListType.MY_TEST;
    private int mTypeId;
    /**
     * List handed to the adapter at construction; the callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<MyTestListModel.Data.Rows> mDatas = new ArrayList<>();
    private MyTestListRecycleAdapter mAdapter;

    @BindView(R.id.mXRecyclerView)
    XRecyclerView mXRecyclerView;

    private QuestionTypeInfo mTypeInfo;

    /**
     * When the framework recreates this fragment it calls this no-argument constructor, so
     * mListType falls back to MY_TEST and mTypeId to 0 until the saved state is restored in
     * onCreateView.
     */
    public MyTestFragment() {

    }

    /**
     * Sets only the list type, so mTypeId stays 0; values passed to these constructors survive
     * recreation only through onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public MyTestFragment(QuestionListFragment.ListType type) {
        mListType = type;
    }

    @SuppressLint("ValidFragment")
    public MyTestFragment(QuestionListFragment.ListType type,int typeId) {
        mListType = type;
        mTypeId = typeId;
    }

    /**
     * Left empty; this fragment does its view setup in onCreateView after ButterKnife binding.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_exercise_question_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before super.onCreateView so the saved type and id replace the no-argument
        // constructor defaults before any loading starts.
        if (savedInstanceState != null && savedInstanceState.containsKey("listType")) {
            mListType = (QuestionListFragment.ListType) savedInstanceState.getSerializable("listType");
            mTypeId = savedInstanceState.getInt("typeId");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before initXRecycleView and initLoading, because mXRecyclerView is injected by
        // this bind call.
        ButterKnife.bind(this, rootView);
        // Captured before the adapter is built; it serves as the adapter context, the launch
        // context for item clicks and the request tag.
        mParentActivity = getActivity();
        setEmptyViewBackgroundColor(R.color.section_playing_background);
        setNetWorkFailViewBackgroundColor(R.color.section_playing_background);
        initXRecycleView();
        initLoading();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("jay", " fragment onResume: " + mListType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putSerializable("listType", mListType);
        outState.putInt("typeId", mTypeId);
    }

    private void initLoading() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the type check, so for non-MY_TEST types the page grows
                // without a request until the next refresh resets it.
                currentPage++;
                if (mListType == QuestionListFragment.ListType.MY_TEST) {
                    loadingMoreFromChoose();
                } else {
                    mXRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initXRecycleView() {
        // One span gives a single vertical column.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyTestListRecycleAdapter(mParentActivity,mDatas);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.setRefreshProgressStyle(0);
        mAdapter.setOnItemClickListener(new MyTestListRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MyTestListModel.Data.Rows  data) {
                // Dispatch on questionKind: 2 opens speaking marks, 1 a written paper, 3 a
                // free-talk report; any other kind does nothing.
                if(data!=null){


                    if(data.questionKind == 2){ //口语测试 可以查看成绩
                        Intents.startSpeakingMarkListActivity(mParentActivity, 1, data.taskId + "", "我的自测");
                        return;
                    }

                    if(data.questionKind == 1){ //笔试卷
                        // times 0 opens the paper to answer, a positive count opens its report; a
                        // negative count opens nothing.
                        if(data.times == 0){ //没做过
                            Intents.startQuestionDetailActivity(mParentActivity,""+data.taskId);
                        }else if(data.times > 0){ //做过
                            // For taskId 42 this gives the area base URL plus
                            // "/report?referId=42&m=1&token=" and the account token.
                            String url=NetWorkApp.getNowAreaBaseURL()+"/report"+
                                    "?referId="+data.taskId+"&m=1&token=" + AccountManager.getAccountToken();

                            Intents.startWritingReportWebViewActivity(mParentActivity,url,data.taskId + "",data.name);
                        }
                        return;
                    }


                    if(data.questionKind == 3){
                        // Exact score values pick the state: -2 is FAIL, -1 is MARKING, anything
                        // else, such as 0 or 85.5, is SUCCESS with the report URL.
                        if(data.score == -2f){
                            Intents.startFreeTalkReportWebViewActivity(mParentActivity, FreeTalkWebViewActivity.FREE_TALK_STATE.FAIL,null,data.taskId + "",data.name);
                        }else if(data.score == -1f){
                            Intents.startFreeTalkReportWebViewActivity(mParentActivity, FreeTalkWebViewActivity.FREE_TALK_STATE.MARKING,null,data.taskId + "",data.name);
                        }else {
                            String url=NetWorkApp.getNowAreaBaseURL()+"/report"+
                                    "?referId="+data.taskId+"&m=1&token=" + AccountManager.getAccountToken();
                            Intents.startFreeTalkReportWebViewActivity(mParentActivity,FreeTalkWebViewActivity.FREE_TALK_STATE.SUCCESS,url,data.taskId + "",data.name);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void startRefresh() {
        // A refresh always restarts from page 1, whatever load-more reached.
        currentPage = 1;
        if (mListType == QuestionListFragment.ListType.MY_TEST) {
            getDataFromTest();
        } else {
            // The spinner still has to be stopped, because no request runs for this type.
            showEmptyView(R.string.hint_developing);
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("jay", "onDestroyView: " + mListType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("jay", "onDestroy: " + mListType);
    }

    private void getDataFromTest() {
        GetRequest request = OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/student/tests");
        // Tagged with the host activity so in-flight calls can be cancelled by that tag.
        request.params("token", AccountManager.getAccountToken())
                .params("page", currentPage)
                .params("pageSize", PAGE_SIZE)
                .tag(mParentActivity)
                .execute(new JsonCallback<MyTestListModel>(MyTestListModel.class) {
                    @Override
                    public void onSuccess(MyTestListModel myTestListModel, Call call, Response response) {
                       // Cleared and refilled in place, so after a refresh the list holds only
                       // page 1.
                       mDatas.clear();
                       mDatas.addAll(myTestListModel.data.rows);
                       mAdapter.notifyDataSetChanged();
                       mXRecyclerView.refreshComplete();
                       // Shows the empty view when page 1 comes back with no rows.
                       if(mDatas.size()<1){
                           showEmptyView();
                       }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the rows already shown stay; only the refresh indicator is
                        // stopped.
                        mXRecyclerView.refreshComplete();
                    }
                });
    }

    private void loadingMoreFromChoose() {
        GetRequest request = OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/student/tests");
        request.params("token", AccountManager.getAccountToken())
                .params("page", currentPage)
                .params("pageSize", PAGE_SIZE)
                .tag(mParentActivity)
                .execute(new JsonCallback<MyTestListModel>(MyTestListModel.class) {
                    @Override
                    public void onSuccess(MyTestListModel myTestListModel, Call call, Response response) {
                        // Appends the page after the rows already shown.
                        mDatas.addAll(myTestListModel.data.rows);
                        mAdapter.notifyDataSetChanged();
                        mXRecyclerView.loadMoreComplete();
                        // Fires only when the whole list is empty, not when a later page brings no
                        // rows.
                        if(mDatas.size()<1){
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Rolls back the increment from onLoadMore so a retry requests the same
                        // page.
                        currentPage--;
                        mXRecyclerView.loadMoreComplete();
                        DialogToast.showErrorToast(e.getMessage());
                    }
                });
    }

}
