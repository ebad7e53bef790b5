/*
 * Popup that holds a ChooseCourseView next to a plus icon and starts hidden. It forwards each tag
 * pick to the inherited confirmListener. Opening and hiding go through the inherited setPopupShown
 * and attach.
 */
package com.sysavan.smartmark.course.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.BaseSwitchPopWindow;
import com.sysavan.smartmark.common.widget.ChooseScrollView;

public class SwitchCoursePopWindow extends BaseSwitchPopWindow {

    public ImageView iconPlusImageView;
    public ChooseCourseView chooseCourseView;

    public RelativeLayout switchQuestionView;

    public SwitchCoursePopWindow(Context context) {
        super(context);
        setupView();
    }

    public SwitchCoursePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public final void setupView() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_course_pop_window,
                null));
        ButterKnife.bind(this, getRootView());
        // The empty listener makes the root clickable, so taps on it are taken here and do not
        // reach the views underneath.
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setVisibility(View.GONE);
        // Only onToggle acts; the loading and open callbacks are left empty.
        chooseCourseView.setOnStateListener(new ChooseScrollView.OnStateListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onLoadFailed(String requestMsg) {
            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onToggle(boolean toggled) {
                // No null check here, so the confirm listener must be set before any tag is picked.
                confirmListener.onConfirm(toggled);
                // This runs after the confirm callback and passes true, as onViewClicked does.
                setPopupShown(true);
            }
        });
        // Passes the chooser and the icon to the base class; the binding must already have set
        // both fields by this point.
        attach(chooseCourseView, iconPlusImageView);
    }

    /**
     * Called by the binding when the plus icon is clicked.
     */
    public void onViewClicked() {
        setPopupShown(true);
    }
}
