/*
 * Base for app dialogs: the constructor picks a fullscreen or normal style and drops the title
 * bar, and onCreate inflates the subclass's layout, sets it as content and passes the root view to
 * onViewCreated.
 */
package com.sysavan.smartmark.ui.widget.simpledialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sysavan.smartmark.R;

public abstract class BaseDialog extends Dialog {
    private Activity activity;
    private View rootView;

    public BaseDialog(Context context, boolean isFullscreen) {
        super(context, isFullscreen ? R.style.FullScreenDialogFragment : R.style.NonFullScreenDialogFragment);
        // Must precede setContentView, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The context must be an Activity or this cast fails.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    private void setupLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(getLayoutId(), null, false);
        setContentView(rootView);
        onViewCreated(rootView);
    }

    protected void onViewCreated(View rootView) {
    }

    /**
     * Null until onCreate has inflated the layout.
     */
    protected View getRootView() {
        return rootView;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected abstract int getLayoutId();
}
