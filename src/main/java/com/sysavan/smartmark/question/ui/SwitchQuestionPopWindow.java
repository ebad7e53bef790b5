/*
 * Wraps a ChooseQuestionView in a panel with cancel and confirm controls that starts hidden. The
 * inner view's state callbacks drive the confirm control: onOpen disables it when a task type
 * switch clears the selections, and onToggle enables it and records whether the last step changed
 * anything. Clicks arrive at onViewClicked through SwitchQuestionPopWindow_ViewBinding, and
 * confirm hands the recorded flag to confirmListener.
 */
package com.sysavan.smartmark.question.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.BaseSwitchPopWindow;
import com.sysavan.smartmark.common.widget.ChooseScrollView;

/**
 * 送选题内容 提交pop
 */
public class SwitchQuestionPopWindow extends BaseSwitchPopWindow {
    public ImageView iconPlusImageView;
    public ChooseQuestionView chooseQuestionView;

    public Button cancelBtn;
    public TextView confirmBtn;

    public RelativeLayout switchQuestionView;

    public boolean checked = false;

    public SwitchQuestionPopWindow(Context context) {
        super(context);
        initView();
    }

    public SwitchQuestionPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_select_question, null);
        addView(view);
        ButterKnife.bind(this, getRootView());
        // Setting any click listener makes the panel clickable, so taps on its background are
        // consumed here instead of reaching views behind it.
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setVisibility(View.GONE);
        chooseQuestionView.setOnStateListener(new ChooseScrollView.OnStateListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoadFailed(String reason) {

            }

            @Override
            public void onToggle(boolean changed) {
                confirmBtn.setEnabled(true);
                // Holds only the most recent onToggle value, so a later notifyChanged(false), such
                // as the one in showObjectTags, resets it.
                checked = changed;
            }

            @Override
            public void onOpen() {
                confirmBtn.setEnabled(false);
            }

            @Override
            public void onLoaded() {

            }
        });
        attach(chooseQuestionView, iconPlusImageView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The plus icon and cancel share one branch. Confirm differs only in the argument to
            // setPopupShown and in reporting checked.
            case R.id.iconPlus:
            case R.id.btnCancel:
                setPopupShown(true);
                break;

            case R.id.txtConfirm:
                setPopupShown(false);

                if (confirmListener != null) {
                    confirmListener.onConfirm(checked);
                }
                break;
        }
    }
}
