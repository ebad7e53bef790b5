/*
 * Shows a paged list of questions in an XRecyclerView, fetched from the "/api/questions" endpoint
 * under the current area base URL. The factory methods store a ListType and an optional type id as
 * arguments, and onCreateView reads them, binds the views and sets up the list and its pull
 * listeners. Only CHOOSE_QUESTION loads data: onResume reads the cached QuestionTypeInfo and calls
 * startRefresh, which goes back to page 1 and replaces mDatas, while load-more moves currentPage
 * forward and appends. mDatas is the list handed to the adapter, and each change to it is followed
 * by notifyDataSetChanged.
 */
package com.sysavan.smartmark.control.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.sysavan.smartmark.control.adapter.ExerciseListRecycleAdapter;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.QuestionTypeInfo;
import com.sysavan.smartmark.model.beans.QuestionsListModel;
import com.sysavan.smartmark.network.NetWorkApp;
import com.sysavan.smartmark.network.callback.JsonCallback;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.utils.ASimpleCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionListFragment extends BaseFragment {

    @BindView(R.id.mXRecyclerView)
    XRecyclerView mXRecyclerView;

    /**
     * Chooses the data source. Only CHOOSE_QUESTION starts requests in this class; MY_TEST and
     * MY_HOMEWORK leave the list as it was built.
     */
    public enum ListType {
        CHOOSE_QUESTION, MY_TEST, MY_HOMEWORK
    }


    /**
     * Number of rows asked for in each refresh request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Holds the source and taskType filters sent with every request. It is read from the cache in
     * onResume, and while it is null startRefresh empties the list instead of sending a request.
     */
    private QuestionTypeInfo mTypeInfo;
    private FragmentActivity mParentActivity;
    private ExerciseListRecycleAdapter mAdapter;
    private ListType mListType;
    /**
     * Type id sent to the server. It is 0 when the one-argument newInstance was used, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private int mTypeId;

    /**
     * 1-based page of the last request. Refresh resets it to 1, load-more raises it before
     * sending, and a failed load-more lowers it again so the same page is asked for next time.
     */
    int currentPage = 1;

    public QuestionListFragment() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }


    /**
     * Stores only the list type, so "typeId" is absent from the arguments.
     */
    public static QuestionListFragment newInstance(ListType tabName) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Also stores a type id, which onCreateView reads back into mTypeId.
     */
    public static QuestionListFragment newInstance(ListType tabName, int typeId) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", tabName);
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_exercise_question_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListType = (ListType) bundle.getSerializable("type");
            mTypeId = bundle.getInt("typeId");
        }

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
        ASimpleCache cache = ASimpleCache.get(mParentActivity);
        switch (mListType) {
            case CHOOSE_QUESTION:
                mTypeInfo = (QuestionTypeInfo) cache.getAsObject("QUESTION_TYPE_INFO");
                startRefresh();
                break;
            case MY_TEST:
                break;
            case MY_HOMEWORK:
                break;
        }
    }


    /**
     * Pull-to-refresh starts again at page 1. Load-more raises the page first and sends a request
     * only for CHOOSE_QUESTION, so for the other types the counter grows with no request.
     */
    private void initLoading() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                if (mListType == ListType.CHOOSE_QUESTION) {
                    loadingMoreFromChoose();
                }
            }
        });
    }

    private void initXRecycleView() {
        // A staggered grid with one column, so the rows stack as a plain vertical list.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // mDatas is declared below but is already non-null here, because field initializers run
        // before any lifecycle method.
        mAdapter = new ExerciseListRecycleAdapter(mParentActivity, mDatas);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.setRefreshProgressStyle(0);
        mAdapter.setOnItemClickListener(new ExerciseListRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, QuestionsListModel.QuestionListBean.Rows data) {
                // Opens the detail screen for the tapped row, with the row's code turned into a
                // string.
                Intents.startQuestionDetailActivity(mParentActivity, data.code + "");
            }
        });
    }

    private List<QuestionsListModel.QuestionListBean.Rows> mDatas = new ArrayList<>();

    /**
     * Fetches currentPage with the stored filters and PAGE_SIZE. On success it replaces the whole
     * list: after a refresh that returns 20 rows, mDatas holds only those 20.
     */
    private void getDataFromChoose() {
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/questions")
                .params("token", AccountManager.getAccountToken())
                .params("source", mTypeInfo.source)
                .params("taskType", mTypeInfo.taskType)
                .params("page", currentPage)
                .params("typeId", mTypeId)
                .params("pageSize", PAGE_SIZE)
                .tag(mParentActivity)
                .execute(new JsonCallback<QuestionsListModel>(QuestionsListModel.class) {
                    @Override
                    public void onSuccess(QuestionsListModel questionsModel, Call call, Response
                            response) {
                        mDatas.clear();
                        mDatas.addAll(questionsModel.data.rows);
                        mAdapter.notifyDataSetChanged();
                        mXRecyclerView.refreshComplete();
                        // The server returned no rows, so the empty view from BaseFragment is
                        // shown in place of the blank list.
                        if (mDatas.size() < 1) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Stops the refresh spinner so the user can pull again. The rows shown
                        // before are kept.
                        super.onError(call, response, e);
                        mXRecyclerView.refreshComplete();
                        DialogToast.showErrorToast(e.getMessage());
                    }
                });
    }


    @Override
    public void startRefresh() {
        currentPage = 1;
        if (mTypeInfo == null) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mXRecyclerView.refreshComplete();
        } else {
            if (mListType == ListType.CHOOSE_QUESTION) {
                getDataFromChoose();
            }
        }
    }


    /**
     * Fetches the next page and appends its rows. Example: after page 1 gave 20 rows, onLoadMore
     * sets currentPage to 2, and a successful reply brings the list to 40 rows.
     */
    private void loadingMoreFromChoose() {
        OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/questions")
                .params("token", AccountManager.getAccountToken())
                .params("pageSize", "20")
                .params("source", mTypeInfo.source)
                .params("taskType", mTypeInfo.taskType)
                .params("page", currentPage)
                .params("typeId", mTypeId)
                .tag(mParentActivity)
                .execute(new JsonCallback<QuestionsListModel>(QuestionsListModel.class) {
                    @Override
                    public void onSuccess(QuestionsListModel questionsModel, Call call, Response response) {
                        mDatas.addAll(questionsModel.data.rows);
                        mAdapter.notifyDataSetChanged();
                        mXRecyclerView.loadMoreComplete();
                        if (mDatas.size() < 1) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment made in onLoadMore, so the next attempt asks for
                        // the same page.
                        currentPage--;
                        mXRecyclerView.loadMoreComplete();
                        DialogToast.showErrorToast(e.getMessage());
                    }
                });
    }

}
