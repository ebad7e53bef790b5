/*
 * Shows one page of up to 15 recommended questions, either speaking or writing, chosen by the
 * "type" argument. On the first onCreateView it inflates and keeps the root view, reads the type,
 * and sets up a single-column list whose adapter shares the questions list. It then requests the
 * page. Both the cached and the network result replace the list contents and notify the adapter.
 * refreshState then switches between the empty view and the content view. Tapping a row opens that
 * question by its code.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.adapter.QuestionAdapter;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.helper.ActivityHelper;
import com.sysavan.smartmark.model.beans.QuestionsListModel;
import com.sysavan.smartmark.network.api.QuestionApi;
import com.sysavan.smartmark.network.callback.ResponseCallback;
import com.sysavan.smartmark.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExerciseQuestionFragment extends BaseFragment {
    private FragmentActivity activity;
    private View rootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private QuestionAdapter adapter;
    /**
     * speakingId and writingId are the type ids getRequestTypeId picks between for the request.
     */
    private final int speakingId = 171;

    private final int columns = 2;
    private final int writingId = 148;
    private final int span = 2;

    /**
     * The adapter is given this same list object, so clearing and refilling it and then calling
     * notifyDataSetChanged is enough to update the display.
     */
    private List<QuestionsListModel.QuestionListBean.Rows> questions = new ArrayList<>();
    int questionType;

    /**
     * Type 0 requests speaking questions and any other value requests writing questions.
     */
    public static ExerciseQuestionFragment newInstance(int type) {
        ExerciseQuestionFragment fragment = new ExerciseQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_exercise_question_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps one root view for the fragment's life; later calls return it without rebinding or
        // reloading.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                ButterKnife.bind(this, rootView);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // Defaults to 0, so a missing argument is treated as speaking.
                    questionType = bundle.getInt("type", 0);
                }
                activity = getActivity();
                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                adapter = new QuestionAdapter(questions);
                mRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, QuestionsListModel.QuestionListBean.Rows rows) {
                        // The code is turned into a string by concatenating it with an empty
                        // string.
                        ActivityHelper.openQuestion(activity, rows.code + "", null);
                    }
                });
                loadQuestions();
                setBackgroundColorRes(R.color.section_playing_background);
                setStatusBackgroundColorRes(R.color.section_playing_background);
            }
        }
        return rootView;
    }

    private void loadQuestions() {
        // Requests page 1 with a page size of 15, using the task type string from questionType and
        // the id from getRequestTypeId.
        QuestionApi.getQuestionList(3, null, questionType == 0 ? "speaking" : "writing", -1, getRequestTypeId(), 1, 15, new ResponseCallback<QuestionsListModel>(QuestionsListModel.class) {

            @Override
            public void onCacheSuccess(QuestionsListModel questionsListModel, Call call) {
                super.onCacheSuccess(questionsListModel, call);
                // The list is cleared first, so if the model, its data or its rows are null, the
                // NPE leaves the list empty and refreshState shows the empty view.
                try {
                    questions.clear();
                    questions.addAll(questionsListModel.data.rows);
                    adapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                refreshState();
            }

            @Override
            public void onSuccess(QuestionsListModel questionsListModel, Call call, Response response) {
                try {
                    questions.clear();
                    questions.addAll(questionsListModel.data.rows);
                    adapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                refreshState();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                // On failure the list keeps whatever an earlier cache result put there, and
                // refreshState chooses the view from that.
                MessageUtil.showToast("获取推荐题目列表失败");
                refreshState();
            }

        });
    }

    private void refreshState() {
        // The list is created at declaration and never reassigned, so the choice depends only on
        // whether it is empty.
        if (questions != null && questions.size() < 1) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    /**
     * Worked cases: questionType 0 with the debug flag on gives 171; questionType 0 with it off
     * gives 148; any other questionType gives 2.
     */
    private int getRequestTypeId() {
        int typeId = 2;
        if (questionType == 0) {
            if (MessageUtil.isDebug) {
                typeId = speakingId;
            } else {
                typeId = writingId;
            }
        }
        return typeId;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }
}
