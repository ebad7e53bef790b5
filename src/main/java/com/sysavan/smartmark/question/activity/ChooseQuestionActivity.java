/*
 * A screen that hosts a ChooseQuestionView and a confirm button. onCreate binds the views, sets
 * the title, registers the state listener and then starts loading through onRetry. The view's
 * callbacks drive the screen. Loading shows the progress state, a failure shows the retry error,
 * and a finished load ends the progress state. Opening disables the confirm button, and any toggle
 * enables it. Confirm opens the question list screen, and onDestroy cancels the outstanding
 * requests.
 */
package com.sysavan.smartmark.question.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.widget.ChooseScrollView;
import com.sysavan.smartmark.question.ui.ChooseQuestionView;

import unnamed.HttpClient;
import unnamed.IntentNavigator;

public class ChooseQuestionActivity extends AppActivity {

    @BindView(R.id.confirm_btn)
    public TextView confirmBtn;
    @BindView(R.id.choose_question_view)
    public ChooseQuestionView chooseQuestionView;

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_choose_question;
    }

    @Override
    public void exitPage() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initStateListener, which dereferences chooseQuestionView
        // and later confirmBtn.
        ButterKnife.bind(this);
        setTitleText("选题");
        // The listener is registered before onRetry so that the first loading callback from
        // onShown reaches this activity.
        initStateListener();
        onRetry();
    }

    @Override
    public void onRetry() {
        chooseQuestionView.onShown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels HttpClient work tagged "COMMON" along with the view's own type request.
        HttpClient.getInstance().cancelTag("COMMON");
        // This guard lets onDestroy run even when the view field was never bound.
        if (chooseQuestionView != null) {
            chooseQuestionView.cancelQuestionTypesRequest();
        }
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        IntentNavigator.openChooseQuestionList(this);
    }

    public final void initStateListener() {
        chooseQuestionView.setOnStateListener(new ChooseScrollView.OnStateListener() {
            @Override
            public void onOpen() {
                confirmBtn.setText(getString(R.string.confirm_choose_disabled));
                confirmBtn.setEnabled(false);
            }

            @Override
            public void onToggle(boolean isSelected) {
                // The isSelected argument is ignored, so both selecting and deselecting re-enable
                // the button.
                confirmBtn.setText(getString(R.string.confirm_choose));
                confirmBtn.setEnabled(true);
            }

            @Override
            public void onLoading() {
                onTypesLoading();
            }

            @Override
            public void onLoadFailed(String data) {
                // The error text passed in is not used, and the screen shows only the generic
                // retry error.
                onTypesLoadFailed();
            }

            @Override
            public void onLoaded() {
                onTypesLoaded();
            }
        });
    }

    /**
     * Raised before the question types are requested.
     */
    public final void onTypesLoading() {
        showLoading();
    }

    /**
     * Raised with the error text when the types could not be loaded; the retry view reloads them.
     */
    public final void onTypesLoadFailed() {
        finishLoading();
        showRetryError();
    }

    /**
     * Raised once the types are loaded and shown.
     */
    public final void onTypesLoaded() {
        finishLoading();
    }
}
