/*
 * Shows a practice exercise report natively. It fetches report data for the exercise id from the
 * extras, fills in the wrong and right counts, hands the rest to PracticeReportRenderer and stores
 * the per-question answer states. onCreate creates the renderer before onRetry starts the fetch.
 * Tapping either count opens an answer-state panel, inflated once from a ViewStub, whose
 * selections scroll the renderer. Views are fetched through a small id cache, and the renderer's
 * pauseAudio and releaseAudio are called on pause and destroy.
 */
package com.sysavan.smartmark.reports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.practice.model.PracticeReportConversionData;
import com.sysavan.smartmark.practice.model.PracticeReportDataUtilModel;

import java.util.HashMap;

import unnamed.AnswerStateView;
import unnamed.ButtonDialog;
import unnamed.PracticeReportRenderer;

public final class PracticeReportActivity extends AppActivity {

    public String exerciseId;
    public String questionName;

    /**
     * Created in onCreate before the first fetch, so onComplete finds it set.
     */
    public PracticeReportRenderer reportView;

    /**
     * Null until a fetch succeeds; showAnswerState builds no panel before then.
     */
    public int[] answerStates;

    public ButtonDialog loadingDialog;

    public AnswerStateView answerStateView;

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_practice_report;
    }

    @Override
    public int getStatusBarMode() {
        return R.layout.sm_header_practice_report;
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        exerciseId = extras != null ? extras.getString("PRACTICE_EXERCISE_ID") : null;
        questionName = extras != null ? extras.getString("PRACTICE_QUESTION_NAME") : null;
    }

    @Override
    public void onRetry() {
        // Each call builds a new model and listener; the result arrives in onComplete or onError.
        showLoading();
        final PracticeReportDataUtilModel model = new PracticeReportDataUtilModel();
        model.setOnCompleteListener(new PracticeReportDataUtilModel.OnCompleteListener() {
            @Override
            public void onComplete(PracticeReportConversionData resultData) {
                TextView wrong_number_tv = (TextView) findCachedView(R.id.wrong_number_tv);
                // Counts are shown as plain decimal text; for example, 3 errors display as "3".
                wrong_number_tv.setText(String.valueOf(resultData.errorQuestionNumber));

                TextView right_number_tv = (TextView) findCachedView(R.id.right_number_tv);
                right_number_tv.setText(String.valueOf(resultData.rightQuestionNumber));

                if (reportView != null) {
                    reportView.bindReport(questionName, resultData);
                }

                // Only stored here; the panel reads the states when it is first opened.
                setAnswerStates(resultData.answerState);

                startLoading();
            }

            @Override
            public void onError() {
                // On failure the loading state ends and the retry error view is shown.
                finishLoading();

                showRetryError();
            }
        });
        model.fetchReport(exerciseId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(R.color.white);
        final LinearLayout reportContentView = (LinearLayout) findCachedView(R.id.reportContentView);
        reportView = new PracticeReportRenderer(reportContentView);

        // Must follow the renderer creation above so that fetched data has somewhere to be bound.
        onRetry();

        ((LinearLayout) findCachedView(R.id.wrong_number_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showAnswerState();
            }
        });

        ((LinearLayout) findCachedView(R.id.right_number_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showAnswerState();
            }
        });
    }

    public final void showAnswerState() {
        // The panel is built once, and only after loading has finished and answer states exist;
        // later taps go straight to refresh.
        if (answerStateView == null && !isLoadingShowing() && answerStates != null) {
            ((ViewStub) findViewById(R.id.answerStateViewStub)).inflate();
            answerStateView = new AnswerStateView((LinearLayout) findCachedView(R.id.practice_answer_state_layout));

            if (answerStateView != null) {
                answerStateView.bindStates(answerStates);
            }

            if (answerStateView != null) {
                answerStateView.setOnAnswerStateListener(new AnswerStateView.OnAnswerStateListener() {
                    @Override
                    public void onAnswerStateSelected(int position) {
                        if (reportView != null) {
                            // The selected position is passed unchanged as the report's scroll
                            // position.
                            reportView.scrollToPosition(position);
                        }
                    }
                });
            }
        }

        if (answerStateView != null) {
            // Runs on every tap, including the one that built the panel.
            answerStateView.refresh();
        }
    }

    public final void setAnswerStates(final int[] answerStates) {
        this.answerStates = answerStates;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (reportView != null) {
            reportView.releaseAudio();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (reportView != null) {
            reportView.pauseAudio();
        }
    }


    public HashMap viewCache;

    /**
     * Caches findViewById results by id, creating the map on first use. A missing view is stored
     * as null, and because null reads as not cached, it is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
