/*
 * A question-bank search list built on BaseListFragment. search stores the keyword and calls
 * refreshData, which runs the base refresh and then requests the first page. nextPage runs the
 * base step and then requests a page to append. Each request captures the keyword it was sent with
 * and drops its reply if the keyword has since changed or been cleared. onLoadFinished then
 * chooses between the empty view and the list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseRecyclerAdapter;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.question.adapter.QuestionListRecycleAdapter;
import com.sysavan.smartmark.question.model.QuestionsListModel;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 按题目名称搜索题库，分页显示结果，点击进入题目详情
 */
public class SearchQuestionFragment extends BaseListFragment<QuestionsListModel> {

    public static final Companion Companion = new Companion();

    public QuestionListRecycleAdapter adapter = new QuestionListRecycleAdapter();
    public String keyword;

    public static final class Companion {
        public SearchQuestionFragment newInstance() {
            return new SearchQuestionFragment();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recycler_list;
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh is off; a new keyword triggers the refresh through search.
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<QuestionsListModel.QuestionListBean.Rows>() {
            @Override
            public void onItemClick(View v, QuestionsListModel.QuestionListBean.Rows item) {
                // The detail page is opened with the row's code turned into text.
                Navigator.openQuestionDetail(getActivity(), item.code + "", null);
            }
        });
    }

    public void search(String text) {
        keyword = text;
        refreshData();
    }

    public void clearSearch() {
        keyword = null;
        // Clearing empties the list and hides the empty view, because no search is pending.
        adapter.setData(new ArrayList<QuestionsListModel.QuestionListBean.Rows>());
        hideEmptyView();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Passing false makes the reply replace the list instead of being appended to it.
        requestPage(false);
    }

    @Override
    public void nextPage() {
        super.nextPage();
        requestPage(true);
    }

    /**
     * 关键词为空时不请求；返回时关键词已变的结果丢弃
     */
    public final void requestPage(final boolean append) {
        // The keyword is captured now so that, when the reply arrives, it can be compared with the
        // keyword current at that time.
        final String searched = keyword;
        if (EmptyUtils.isEmptyString(searched)) {
            // With no keyword nothing is sent, and finishing the load directly lets the view
            // settle into its no-keyword state.
            onLoadFinished();
            return;
        }
        // Like the other lists, a refresh asks for getLoadLimit() rows, so the next page follows them.
        ExamApi2.getQuestions(null, searched, null, null, null, getPageNum(), append ? getPageSize() : getLoadLimit(),
                new JsonCallback<QuestionsListModel>(QuestionsListModel.class) {
                    @Override
                    public void onSuccess(QuestionsListModel model, Call call, Response response) {
                        // Stale replies are ignored: e.g. a reply for "cat" that arrives after
                        // search("dog"), or after clearSearch, returns here without touching the
                        // adapter.
                        if (!searched.equals(keyword) || model == null || model.data == null) {
                            return;
                        }
                        if (append) {
                            if (EmptyUtils.isEmptyList(model.data.rows)) {
                                rollbackPage();
                            } else {
                                adapter.addData(model.data.rows);
                            }
                            appendData(model);
                        } else {
                            adapter.setData(model.data.rows);
                            refreshData(model);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a failed append for the current keyword calls rollbackPage. A
                        // failed refresh or a stale request still ends the refreshing state.
                        if (append && searched.equals(keyword)) {
                            rollbackPage();
                        }
                        finishRefreshing();
                    }
                });
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The empty view shows only when there is a keyword and the list has no rows; with no
        // keyword the view is hidden.
        if (!EmptyUtils.isEmptyString(keyword) && EmptyUtils.isEmptyList(adapter.getData())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }
}
