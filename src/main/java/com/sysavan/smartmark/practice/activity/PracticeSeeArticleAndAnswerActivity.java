/*
 * Shows either a question's original text or its questions together with the user's answers,
 * depending on the action type passed in extras. onExtrasReceived reads the question id, action
 * type and answers, and onCreate picks the title and calls onRetry. onRetry asks
 * PracticeQuestionDetailUtilModel for the question data. When the data arrives, a
 * PracticeDetailRenderer is built in the group layout and told which content to show; a load
 * failure goes to onLoadError. The Companion gives other classes the two action type values.
 */
package com.sysavan.smartmark.practice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.practice.model.PracticeDetailConversionData;
import com.sysavan.smartmark.practice.model.PracticeQuestionDetailUtilModel;

import java.util.HashMap;

import unnamed.PracticeDetailRenderer;

public final class PracticeSeeArticleAndAnswerActivity extends AppActivity {
    // Values of the PRACTICE_ACTIONS_TYPE extra
    private static final int TYPE_VIEW_ARTICLE = 0;
    private static final int TYPE_PEEK_ANSWER = 1;
    /**
     * Single instance, created in the static block, that returns the type values through instance
     * methods.
     */
    public static final PracticeSeeArticleAndAnswerActivity.Companion COMPANION;
    private String questionId;
    /**
     * Holds the article view type until extras overwrite it; it becomes null when no extras
     * arrive.
     */
    private Integer actionsType = TYPE_VIEW_ARTICLE;
    private String[] userAnswers;
    private PracticeDetailRenderer answerView;
    private HashMap viewCache;
    public static final int peekAnswerType() {
        return TYPE_PEEK_ANSWER;
    }

    public static final int viewArticleType() {
        return TYPE_VIEW_ARTICLE;
    }

    public final Integer getActionsType() {
        return actionsType;
    }

    public final String[] getUserAnswers() {
        return userAnswers;
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_practice_see_article;
    }

    private PracticeQuestionDetailUtilModel utilModel = new PracticeQuestionDetailUtilModel();

    public final PracticeDetailRenderer getAnswerView() {
        return this.answerView;
    }

    public final void setAnswerView(PracticeDetailRenderer answerView) {
        this.answerView = answerView;
    }

    /**
     * Also serves as the retry entry point: each call fetches again and replaces the listener, and
     * on success it replaces the renderer.
     */
    @Override
    public void onRetry() {
        this.utilModel.fetchData(this.questionId);
        this.utilModel.setOnCompleteListener(new PracticeQuestionDetailUtilModel.OnCompleteListener() {
            @Override
            public void onComplete(PracticeDetailConversionData resultData) {
                LinearLayout groupLayout = (LinearLayout) PracticeSeeArticleAndAnswerActivity.this.findCachedView(R.id.practiceDetailGroupLayout);
                PracticeSeeArticleAndAnswerActivity.this.setAnswerView(new PracticeDetailRenderer(PracticeSeeArticleAndAnswerActivity.this, groupLayout, resultData));
                Integer type = PracticeSeeArticleAndAnswerActivity.this.getActionsType();
                int peekType = PracticeSeeArticleAndAnswerActivity.COMPANION.getPeekAnswerType();
                // Only an exact match with the peek type shows the answers; null, 0 or any other
                // value shows the original text.
                if (type != null && type == peekType) {
                    if (PracticeSeeArticleAndAnswerActivity.this.getAnswerView() != null) {
                        PracticeSeeArticleAndAnswerActivity.this.getAnswerView().showQuestions(PracticeSeeArticleAndAnswerActivity.this.getUserAnswers());
                    }
                } else if (PracticeSeeArticleAndAnswerActivity.this.getAnswerView() != null) {
                    PracticeSeeArticleAndAnswerActivity.this.getAnswerView().showOriginalText();
                }

            }

            @Override
            public void onError() {
                PracticeSeeArticleAndAnswerActivity.this.onLoadError();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer type = this.actionsType;
        // A null type falls into the else branch here and gets the peek-answer title.
        if (type != null && type == TYPE_VIEW_ARTICLE) {
            this.setTitleText("查看原文");
        } else {
            this.setTitleText("偷看答案");
        }

        this.onRetry();
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        this.questionId = extras != null ? extras.getString("QUESTION_ID") : null;
        // Bundle.getInt returns 0 when the key is missing, so a bundle without this key selects
        // viewing the article.
        this.actionsType = extras != null ? extras.getInt("PRACTICE_ACTIONS_TYPE") : null;
        this.userAnswers = extras != null ? extras.getStringArray("PRACTICE_USER_ANSWERS") : null;
    }

    /**
     * Caches findViewById results by id; a null result is looked up again on later calls.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final int getPeekAnswerType() {
            return PracticeSeeArticleAndAnswerActivity.peekAnswerType();
        }

        public final int getViewArticleType() {
            return PracticeSeeArticleAndAnswerActivity.viewArticleType();
        }

        private Companion() {
        }
    }

    static {
        COMPANION = new PracticeSeeArticleAndAnswerActivity.Companion();
    }

}
