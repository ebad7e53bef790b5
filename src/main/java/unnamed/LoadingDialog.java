/*
 * Shows one dialog with a centered message on a dark box. A loading message stays up and cannot be
 * cancelled, while a success or failure message can be cancelled and is dismissed 1200 ms later.
 * All timing goes through one main-looper handler, and each call first clears the pending dismiss
 * so the latest call wins. The int overloads turn a string resource into text and pass it to the
 * matching String method.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 加载提示框：加载中一直显示，成功或失败显示一会儿后消失
 */
public class LoadingDialog {

    public final Dialog dialog;
    public final TextView messageView;
    /**
     * The handler uses the main looper, so the delayed dismiss runs on the main thread whichever
     * thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        messageView = new TextView(context);
        // 24dp is turned into pixels with the screen density; at density 2.0 the padding is 48px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        messageView.setBackgroundColor(0xCC000000);
        dialog.setContentView(messageView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showLoading(String message) {
        // Clears any dismiss left by an earlier success or failure, which would otherwise close
        // this loading message.
        handler.removeCallbacksAndMessages(null);
        // The loading message cannot be cancelled by the user, for example with the back key; only
        // dismiss or a later brief message ends it.
        dialog.setCancelable(false);
        show(message);
    }

    public void showSuccess(String message) {
        showBriefly(message);
    }

    public void showFailure(String message) {
        showBriefly(message);
    }

    /** The same with a string resource: loading (show, showLoading, showProgress), success, failure (showError, showFailure). */
    public void show(int messageRes) {
        // show, showLoading and showProgress with a resource all end here in showLoading(String).
        showLoading(dialog.getContext().getString(messageRes));
    }

    public void showLoading(int messageRes) {
        show(messageRes);
    }

    public void showProgress(int messageRes) {
        show(messageRes);
    }

    public void showSuccess(int messageRes) {
        showSuccess(dialog.getContext().getString(messageRes));
    }

    public void showError(int messageRes) {
        showFailure(dialog.getContext().getString(messageRes));
    }

    public void showFailure(int messageRes) {
        // The chain is showFailure(int), then showError, then showFailure(String), then
        // showBriefly.
        showError(messageRes);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showBriefly(String message) {
        dialog.setCancelable(true);
        show(message);
        // Removes older timers so only the latest brief message's 1200 ms counts.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1200);
    }

    private void show(String message) {
        messageView.setText(message);
        // The dialog is shown only if hidden, so a new message replaces the text in place without
        // opening it again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
