/*
 * Shows a paged list of questions, 20 per page, for the list type and typeId passed through
 * newInstance. Only CHOOSE_QUESTION ever loads. onStart reads its QuestionTypeInfo from AppCache,
 * and that object supplies the source and task type for every request. onRefresh resets to page 1
 * and replaces the list, while onLoadMore moves to the next page and appends to it. Both
 * completion hooks switch between the empty view and the content view. For MY_TEST and MY_HOMEWORK
 * the info stays null, so a refresh only clears the list and shows the empty view.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.adapter.QuestionAdapter;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseListFragment;
import com.sysavan.smartmark.helper.ActivityHelper;
import com.sysavan.smartmark.model.beans.QuestionTypeInfo;
import com.sysavan.smartmark.model.beans.QuestionsListModel;
import com.sysavan.smartmark.network.api.QuestionApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.util.AppCache;
import com.sysavan.smartmark.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class QuestionListFragment extends BaseListFragment {
    /**
     * 请求类型
     * */
    public enum QuestionListType {
        /**
         *全部练习
         * */
        CHOOSE_QUESTION,
        /**
         * 课后测试
         * */
        MY_TEST,
        /**
         * 课后作业
         * */
        MY_HOMEWORK
    }
    /**
     * Each instance keeps the type set from its own arguments when its view is created.
     */
    private QuestionListType type;
    /**
     * Bound to the view with id mRecyclerView, although the field is named mXRecyclerView.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mXRecyclerView;
    private AppActivity activity;
    private View rootView;
    private QuestionAdapter adapter;
    private final int pageSize = 20;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * advances it.
     */
    private int page = 1;
    /**
     * The adapter shares this list object, so changes here followed by notifyDataSetChanged show
     * up in the list.
     */
    private List<QuestionsListModel.QuestionListBean.Rows> questions = new ArrayList<>();
    private QuestionTypeInfo questionTypeInfo;
    private int typeId;

    public QuestionListFragment() {
    }

    /**
     * The typeId is passed unchanged as the type id in every question request.
     */
    public static QuestionListFragment newInstance(QuestionListType type, int typeId) {
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putInt("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused on later calls.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                ButterKnife.bind(this, rootView);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // onStart switches on type, so the fragment depends on the "type" argument
                    // that newInstance sets.
                    type = (QuestionListType) bundle.getSerializable("type");
                    typeId = bundle.getInt("typeId");
                }
                // The cast requires the host activity to be an AppActivity.
                activity = (AppActivity) getActivity();

                setupRecyclerView();
                autoRefresh();
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        // Runs before super.onStart, so questionTypeInfo is set before the base class's start
        // handling; the other two types leave it null.
        AppCache appCache = AppCache.getInstance(activity);
        switch (type) {
            case CHOOSE_QUESTION:
                questionTypeInfo = (QuestionTypeInfo) appCache.getObject("QUESTION_TYPE_INFO");
                break;
            case MY_HOMEWORK:
                break;
            case MY_TEST:
                break;
        }

        super.onStart();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent; for example, from page 1 this asks
        // for page 2. For types other than CHOOSE_QUESTION the counter still moves but nothing
        // loads.
        page++;
        if (type == QuestionListType.CHOOSE_QUESTION) {
            loadNextPage();
        }

        super.onLoadMore();
    }

    private void setupRecyclerView() {
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new QuestionAdapter(questions);
        mXRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, QuestionsListModel.QuestionListBean.Rows rows) {
                ActivityHelper.openQuestion(activity, rows.code + "", null);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the view exists, an empty list triggers a refresh and a non-empty one is only
        // redrawn.
        if (isViewPrepared()) {
            if (questions.size() == 0) {
                autoRefresh();
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Replaces the whole list with the current page's rows; it sends nothing while
     * questionTypeInfo is null.
     */
    private void loadFirstPage() {
        if (questionTypeInfo != null) {
            QuestionApi.getQuestionList(questionTypeInfo.source, null, questionTypeInfo.taskType, -1,
                    typeId, page, pageSize, new ResponseCallback<QuestionsListModel>(QuestionsListModel.class) {
                        @Override
                        public void onSuccess(QuestionsListModel questionsListModel, Call call, Response response) {
                            try {
                                // Clearing comes first, so null data or rows leave the list empty
                                // and onRefreshComplete shows the empty view.
                                questions.clear();
                                questions.addAll(questionsListModel.data.rows);
                                adapter.notifyDataSetChanged();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            // Runs whether or not the rows were added, so the refresh state always
                            // ends.
                            onRefreshComplete();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            onRefreshComplete();
                            MessageUtil.showToast("获取题目列表失败");
                        }

                    });
        }
    }

    @Override
    protected void onRefreshComplete() {
        super.onRefreshComplete();
        // The list is never reassigned, so the choice depends only on whether it is empty.
        if (questions != null && questions.size() < 1) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    protected void onLoadMoreComplete() {
        super.onLoadMoreComplete();
        if (questions != null && questions.size() < 1) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // With no cached type info there is nothing to request, so the list is emptied and the
        // refresh ends at once.
        if (questionTypeInfo == null) {
            questions.clear();
            adapter.notifyDataSetChanged();
            onRefreshComplete();
        } else if (type == QuestionListType.CHOOSE_QUESTION) {
            loadFirstPage();
        }
    }

    private void loadNextPage() {
        if (questionTypeInfo != null) {
            QuestionApi.getQuestionList(questionTypeInfo.source, null,
                    questionTypeInfo.taskType, -1, typeId, page, pageSize,
                    new ResponseCallback<QuestionsListModel>(QuestionsListModel.class) {
                        @Override
                        public void onSuccess(QuestionsListModel questionsListModel, Call call, Response response) {
                            try {
                                // If the reply has no rows, nothing is appended and the page
                                // number stays advanced.
                                questions.addAll(questionsListModel.data.rows);
                                adapter.notifyDataSetChanged();
                            } catch (NullPointerException e) {
                                // 返回数据为空时忽略
                            }
                            onLoadMoreComplete();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The page steps back after an error, so the next load-more asks
                            // for the same page again.
                            page--;
                            onLoadMoreComplete();
                        }

                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
