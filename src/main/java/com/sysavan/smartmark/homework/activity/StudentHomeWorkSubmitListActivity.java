/*
 * Shows the submission list for one homework question. It reads the refer and question ids from
 * the launch extras and requests the question's details. On success it puts a list fragment on
 * screen, built from the refer id and the question's score and kind, and fills the homework name
 * line. A failed or empty response shows a retry error, and onRetry repeats the same request.
 */
package com.sysavan.smartmark.homework.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.question.model.QuestionDetailModel;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ExamApi2;
import unnamed.HomeWorkSubmitListFragment;
import unnamed.HtmlHelper;
import unnamed.PageTracker;
import unnamed.TextMeasure;

/**
 * 学生作业提交列表界面
 */

public class StudentHomeWorkSubmitListActivity extends AppActivity {

    public String mReferId;
    public String mQuestionId;
    public TextView homeworkNameTv;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_submit_list;
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        if (extras != null) {
            // Both ids default to an empty string when their keys are absent; when extras itself
            // is null they keep whatever value they already had.
            mReferId = extras.getString("REFER_ID", "");
            mQuestionId = extras.getString("QUESTION_ID", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views first, so homeworkNameTv can be filled when the request answers.
        ButterKnife.bind(this);
        setTitleText("提交列表");
        onRetry();
        PageTracker.trackPage(mReferId);
    }

    @Override
    public void onRetry() {
        showLoading();
        ExamApi2.getQuestionDetail(mQuestionId, new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
            @Override
            public void onSuccess(QuestionDetailModel result, Call call, Response response) {
                startLoading();
                // Both the result and its data must be present; otherwise the screen shows the
                // retry error instead of opening the fragment.
                if (result != null && result.data != null) {
                    showFragment(HomeWorkSubmitListFragment.Companion.newInstance(mReferId, result.data.score, result.data.questionKind));
                    if (homeworkNameTv != null)
                        homeworkNameTv.setText(HtmlHelper.fromHtml(String.format(TextMeasure.getStringRes(R.string.string_homework_name_info), result.data.name)));
                } else {
                    showRetryError();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                startLoading();
                showRetryError();
            }
        });
    }
}
