/*
 * Shows a paged, pull-to-refresh list of questions filtered by the four ids held in a
 * SelectedQuestionTypeInfo. onTypeSelected stores the filter and calls refreshData, which runs the
 * base refreshData and then requests the first page; nextPage runs the base nextPage and then
 * requests the following page. A successful response replaces or extends the adapter rows. A
 * failure shows the error view on a first page, or calls rollbackPage on a later one.
 * onLoadFinished shows or hides the empty view based on what the adapter holds. initViews must run
 * first, because it binds mXRecyclerView and creates the adapter that every later step uses.
 */
package com.sysavan.smartmark.question.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.question.adapter.QuestionListRecycleAdapter;
import com.sysavan.smartmark.question.model.QuestionsListModel;
import com.sysavan.smartmark.question.model.SelectedQuestionTypeInfo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.BaseListFragment;
import unnamed.EmptyUtils;
import unnamed.ExamApi2;
import unnamed.Navigator;
import unnamed.ReportItemAnimator;
import unnamed.ToastUtil;

public class QuestionListFragment extends BaseListFragment<QuestionsListModel> {

    public RecyclerView mXRecyclerView;
    public QuestionListRecycleAdapter adapter;
    /**
     * Filter for every request; it stays null until onTypeSelected sets it, so no request is sent
     * before then.
     */
    public SelectedQuestionTypeInfo selectedTypeInfo;
    public AppActivity activity;

    public static QuestionListFragment newInstance() {
        return new QuestionListFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recycler_list;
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
    public void refreshData() {
        super.refreshData();
        requestFirstPage();
    }

    /**
     * Returns without requesting anything while no filter is set. Otherwise it fetches the page
     * from getPageNum, sized by getLoadLimit. requestNextPage sizes its page by getPageSize
     * instead.
     */
    public final void requestFirstPage() {
        SelectedQuestionTypeInfo typeInfo = selectedTypeInfo;
        if (typeInfo == null) return;
        ExamApi2.getQuestions(typeInfo.sourceType.id, null, typeInfo.taskType.id, typeInfo.objectType.id, typeInfo.questionType.id, getPageNum(), getLoadLimit(), new JsonCallback<QuestionsListModel>(QuestionsListModel.class) {
            @Override
            public void onSuccess(QuestionsListModel questionsListModel, Call call, Response response) {
                refreshData(questionsListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a first-page failure the list shows the error view; no page rollback happens
                // here.
                showErrorView();
                ToastUtil.getInstance().showToast("获取题目列表失败");
            }
        });
    }

    @Override
    public void nextPage() {
        super.nextPage();
        requestNextPage();
    }

    public final void requestNextPage() {
        SelectedQuestionTypeInfo typeInfo = selectedTypeInfo;
        if (typeInfo == null) return;
        ExamApi2.getQuestions(typeInfo.sourceType.id, null, typeInfo.taskType.id, typeInfo.objectType.id, typeInfo.questionType.id, getPageNum(), getPageSize(), new JsonCallback<QuestionsListModel>(QuestionsListModel.class) {
            @Override
            public void onSuccess(QuestionsListModel questionsListModel, Call call, Response response) {
                appendData(questionsListModel);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // rollbackPage pairs with the super.nextPage call in nextPage and undoes it.
                // finishRefreshing then ends the loading state, because appendData is not reached
                // on this path.
                rollbackPage();
                finishRefreshing();
            }
        });
    }

    public final void initRecyclerView() {
        // A span count of 1 in the vertical orientation gives a single column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setItemAnimator(new ReportItemAnimator());
        adapter = new QuestionListRecycleAdapter();
        mXRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<QuestionsListModel.QuestionListBean.Rows>() {
            @Override
            public void onItemClick(View view, QuestionsListModel.QuestionListBean.Rows item) {
                // The row's int code is converted to a String for the detail screen.
                Navigator.openQuestionDetail(activity, item.code + "", null);
            }
        });
    }

    @Override
    public void refreshData(QuestionsListModel model) {
        try {
            adapter.setData(model.data.rows);
        } catch (Exception e) {
            // a response without rows clears the list
            adapter.setData(null);
        }
        // The adapter is filled before super runs, so whatever super triggers already sees the new
        // rows.
        super.refreshData(model);
    }


    public void appendData(QuestionsListModel model){
        try {
            // If model is null, reading model.data throws before hasEmptyValue runs; the catch
            // then rolls the page back. A page with null or empty rows also rolls back, so the
            // page counter stays on the last page that loaded.
            if (!EmptyUtils.hasEmptyValue(model, model.data, model.data.rows)) {
                adapter.addData(model.data.rows);
            } else {
                rollbackPage();
            }
        } catch (Exception e) {
            rollbackPage();
        }
        super.appendData(model);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the fragment is started and becomes visible, an empty list triggers a full reload;
        // otherwise the existing rows are only redrawn.
        if (isStarted()) {
            if (EmptyUtils.isEmptyList(adapter.getData())) {
                refreshData();
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        // A null root view skips binding and adapter setup entirely.
        if (v != null) {
            ButterKnife.bind(this, v);
            activity = (AppActivity) getActivity();
            initRecyclerView();
        }
    }

    /**
     * A new selection replaces the old filter and reloads from the first page.
     */
    public void onTypeSelected(SelectedQuestionTypeInfo typeInfo) {
        selectedTypeInfo = typeInfo;
        refreshData();
    }

    @Override
    public void onLoadFinished() {
        // The empty view follows the adapter contents after every load, whether that load
        // refreshed or appended.
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        super.onLoadFinished();
    }
}
