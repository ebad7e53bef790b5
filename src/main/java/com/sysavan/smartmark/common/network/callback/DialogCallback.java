/*
 * Adds a modal spinner dialog to JsonCallback's request flow. Each constructor builds the dialog
 * for the given Activity, onBefore shows it as the request starts, and onAfter dismisses it after
 * the result or error. The isShowing checks stop a repeated call from showing or dismissing twice.
 */
package com.sysavan.smartmark.common.network.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import java.lang.reflect.Type;

import unnamed.HttpRequest;

public abstract class DialogCallback<T extends Object> extends JsonCallback<T> {

    public ProgressDialog dialog;

    public DialogCallback(Activity activity, Class<T> clazz) {
        super(clazz);
        initDialog(activity);

    }

    public DialogCallback(Activity activity, Type type) {
        super(type);
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        // Requested before the dialog is ever shown, as window features must be set before content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请稍后...");
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBefore(HttpRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
