/*
 * Shows one question's details with a start-answer bar beneath them. The question id and homework
 * id come from the extras, and onCreate then fetches the question. The fetched kind and converted
 * data drive QuestionDetailRenderer and decide whether the bar is shown. For non-teachers it also
 * posts a homework-read event and checks that the homework exists. Tapping the bar opens an
 * answering screen chosen by questionKind, and the bar stays hidden until the fetch has set that
 * field.
 */
package com.sysavan.smartmark.question.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.homework.model.HomeWorkDetailModel;
import com.sysavan.smartmark.message.model.MessageListModel;
import com.sysavan.smartmark.question.model.QuestionDetailConversionData;
import com.sysavan.smartmark.question.model.QuestionDetailModel;
import com.sysavan.smartmark.question.model.QuestionDetailUtilModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ToastUtil;
import unnamed.HomeWorkApi;
import unnamed.QuestionDetailRenderer;
import unnamed.LogUtils;
import unnamed.MessageReadEvent;
import unnamed.IntentNavigator;
import unnamed.EventDispatcher;
import unnamed.ExamApi2;

public final class QuestionDetailActivity extends AppActivity {
    /**
     * Question kind copied from the fetched detail, 0 until then; the values 1 to 5 pick the
     * start-answer icon, text and target screen.
     */
    public int questionKind;

    /**
     * 题目id, 从intent中获取
     */
    public  String questionId;

    /**
     * 题目标题, 从网络获取
     */
    public String questionTitle = "";

    /**
     * 作业id，从intent中获取
     */
    public String referId;

    /**
     * logic helper for showing all elements.
     */
    public  QuestionDetailRenderer detailHelper;


    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_question_detail;
    }


    @Override
    public int getStatusBarMode() {
        return 1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.question_detail_title);

        // The bar starts hidden so it cannot be tapped while questionKind is still 0; the load
        // callback later shows it for students or keeps it hidden for teachers.
        RelativeLayout questionBottomLayout = (RelativeLayout) findCachedView(R.id.questionBottomLayout);
        questionBottomLayout.setVisibility(View.GONE);

        LinearLayout detailLayout = (LinearLayout) findCachedView(R.id.detailLayout);
        // Created before loadData so the fetched question has a renderer to draw into.
        detailHelper = new QuestionDetailRenderer(this, detailLayout);
        loadData();
        //发送指令，在默认学生主页查看作业是否完成
        sendHomeworkMessage();
        //如果不是老师，查看作业是否存在
        loadHomeworkDetail();


        questionBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kinds 2 and 4 share one screen and pass the kind along; any kind outside 1 to 5
                // makes the tap do nothing.
                if (questionKind == 1){
                    IntentNavigator.openWritingMarkWithName(QuestionDetailActivity.this, questionId, referId,questionTitle);
                }else if (questionKind==2 || questionKind==4){
                    IntentNavigator.openSpeakingMarkListByQuestion(QuestionDetailActivity.this, questionKind, questionId, referId, null);
                }else if (questionKind==3){
                    IntentNavigator.openFreeTalk(QuestionDetailActivity.this, questionId, referId, null);
                }else if (questionKind==5){
                    IntentNavigator.openChooseMultiRoles(QuestionDetailActivity.this, questionId, referId);
                }
            }
        });
    }

    /**
     * 显示开始答题的按钮
     * 如果是老师，则要隐藏这个按钮，老师只能看，不能操作
     */
    public final void showBeginAnswerButton(){
        //开始答题按钮
        RelativeLayout questionBottomLayout = (RelativeLayout) findCachedView(R.id.questionBottomLayout);
        questionBottomLayout.setVisibility(View.VISIBLE);
        // Only kinds 1 and 5 swap the icon; other kinds keep the one from the layout.
        if (questionKind == 1){
            ImageView beginAnswerImageView = (ImageView) findCachedView(R.id.beginAnswerImageView);
            if(beginAnswerImageView != null)
                beginAnswerImageView.setImageResource(R.drawable.ic_begin_writing);
        }else if (questionKind==5) {
            ImageView beginAnswerImageView = (ImageView) findCachedView(R.id.beginAnswerImageView);
            if(beginAnswerImageView != null)
                beginAnswerImageView.setImageResource(R.drawable.ic_begin_multi_talk);
        }

        TextView beginAnswerTextView = (TextView) findCachedView(R.id.beginAnswerTextView);
        if(beginAnswerTextView != null)
            beginAnswerTextView.setText(questionKind == 3 ? "开始答题FreeTalk" : "开始答题");
    }

    public final void hideBottomLayout(){

        RelativeLayout questionBottomLayout = (RelativeLayout) findCachedView(R.id.questionBottomLayout);
        questionBottomLayout.setVisibility(View.GONE);


        // Replaces the scroll view's params with full-size, zero-margin ones, so the content fills
        // the parent with no room left for the hidden bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        ScrollView mScrollView = (ScrollView) findCachedView(R.id.mScrollView);
        //noinspection ConstantConditions
        mScrollView.setLayoutParams(lp);

    }

    /**
     *     如果不是老师，老师不需要头部的那个作业的提示框
     */
    public final void loadHomeworkDetail(){
        // A referId containing "error" only produces a tip and sends no request; a successful
        // reply is ignored, so only failures reach the user.
        if (!AccountManager.isTeacher()){
            if (referId == null) {
                return;
            }
            if (referId.contains("error")){
                showTip("未找到该作业，请重试");
                return;
            }
           HomeWorkApi.getHomeWorkDetail(referId, new JsonCallback<HomeWorkDetailModel>(HomeWorkDetailModel.class) {
               @Override
               public void onSuccess(HomeWorkDetailModel homeWorkDetailModel, Call call, Response response) {

               }

               @Override
               public void onError(Call call, Response response, Exception e) {
                   // Only error messages shorter than 15 characters are shown as a tip; longer or
                   // missing messages are dropped silently.
                   if (e!= null && e.getMessage() != null && e.getMessage().length() < 15 ){
                        showTip(e.getMessage());
                   }
               }
           });
        }

    }

    /**
     * Teachers, and screens opened without a referId, post nothing.
     */
    public final void  sendHomeworkMessage(){
        //发送指令，在默认学生主页查看作业是否完成
        if (!AccountManager.isTeacher()){
            //判断ref_id是否存在
            if (referId != null)
                EventDispatcher.post(new MessageReadEvent(MessageListModel.MESSAGE_TYPE_HOMEWORK, referId));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lifecycle hooks skip the renderer when it was never created; audio pauses whenever
        // the screen pauses, and the renderer is released on destroy.
        if (detailHelper != null) {
            detailHelper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (detailHelper != null) {
            detailHelper.pauseAudio();
        }
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);

        // With no extras both ids are null; with extras, a missing question id becomes an empty
        // string while a missing refer id stays null, which makes the homework event and check
        // skip their work.
        questionId = extras == null ? null : extras.getString("QUESTION_ID", "");
        referId = extras == null?null:extras.getString("REFER_ID", null);
    }

    @Override
    public void loadData() {
        // The loading state shown here is cleared on every exit: error reply, null converted data,
        // caught NullPointerException, or finished render.
        showLoading();
        ExamApi2.getQuestionDetail(questionId, new JsonCallback<QuestionDetailModel>(QuestionDetailModel.class) {
            @Override
            public void onSuccess(QuestionDetailModel questionDetailModel, Call call, Response response) {
                try {
                    // Any missing part of the reply throws NullPointerException here or below, and
                    // the catch turns it into the same toast and error view as a failed request.
                    questionKind = questionDetailModel.data.questionKind;
                    // For kind 3 the current button text gets FreeTalk appended right away;
                    // showBeginAnswerButton later sets the full text again.
                    if (questionKind == 3){
                        //讨论题在按钮文字后追加 FreeTalk
                        TextView beginAnswerTextView = (TextView) findCachedView(R.id.beginAnswerTextView);
                        if(beginAnswerTextView != null) {
                            CharSequence text = beginAnswerTextView.getText();
                            beginAnswerTextView.setText((text != null ? text.toString() : null) + "FreeTalk");
                        }
                    }
                    QuestionDetailUtilModel todetailUtilModel = new QuestionDetailUtilModel();
                    // A null result ends in the error view; otherwise the title, the render and
                    // the teacher or student bottom bar are applied through runOnUiThread.
                    todetailUtilModel.setOnCompleteListener(data -> {
                         if (data==null){
                             hideLoading();
                             showErrorView();
                        }else {
                             runOnUiThread(() -> {
                                 // Kept for the writing screen that a kind 1 tap opens.
                                 questionTitle = data.title;
                                 if (detailHelper!=null){
                                     detailHelper.renderQuestion(questionKind, questionId, data);
                                 }

                                 if (AccountManager.isTeacher()){
                                     hideBottomLayout();
                                 }else {
                                     showBeginAnswerButton();
                                 }

                                 hideLoading();
                             });
                         }
                    });

                    todetailUtilModel.initData(questionDetailModel.data, true);
                } catch (NullPointerException e) {
                    LogUtils.logThrowable(e);
                    ToastUtil.getInstance().show("获取题目失败，请检查网络");

                    hideLoading();
                    showErrorView();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtil.getInstance().show("获取题目失败，请检查网络");

                hideLoading();
                showErrorView();
            }
        });
    }

    /**
     * Maps resource id to view; created lazily by findCachedView.
     */
    public  HashMap viewCache;

    /**
     * Looks a view up once per resource id and reuses it on later calls, for example from
     * showBeginAnswerButton and the load callbacks. An id that finds no view is stored as null and
     * searched again on every call.
     */
    public  View findCachedView( int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }
}
