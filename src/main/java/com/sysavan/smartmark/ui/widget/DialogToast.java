/*
 * Shows app-wide custom toasts and a modal progress dialog through static state built once.
 * initToast inflates one layout into a single reused Toast, and initProgress builds a single
 * Dialog with its own message view, icon and spinner. The show and finish methods then only change
 * text, icon and visibility on those views, so the matching init must run first. A progress cycle
 * is showProgress with the spinner, then finishSuccessProgress or finishErrorProgress swapping the
 * spinner for an icon and posting a message that dismisses the dialog a second later.
 * finishProgress or the back key close it at once.
 */
package com.sysavan.smartmark.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.smartmark.R;

import java.lang.ref.WeakReference;

public class DialogToast {

    private static Dialog progressDialog;
    private static Context mToastContext;
    private static Toast mToast;
    private static TextView msgToastView;
    private static TextView msgProgressView;

    private static ImageView msgToastImageView;
    private static ImageView msgProgressImageView;

    private static ProgressBar mProgressBar;
    /**
     * The activity is only read inside initProgress, to build the dialog and inflate its layout.
     */
    private static WeakReference<Activity> mDialogContext;

    private static View tostView;
    private static View topProgressPanel;
    private static View topToastPanel;

    // 进度条
    public static void initProgress(Activity context) {
        mDialogContext = new WeakReference<>(context);
        if (mDialogContext != null) {
            progressDialog = new Dialog(mDialogContext.get(),R.style.progress_dialog);
            View view = View.inflate(mDialogContext.get(), R.layout.sm_layout_dialog_progress, null);
            progressDialog.setContentView(view);

            // topPanel is looked up in the progress layout here and in the toast layout in
            // initToast, giving two separate views stored in separate fields.
            topProgressPanel = view.findViewById(R.id.topPanel);

            msgProgressView = (TextView) progressDialog.findViewById(R.id.toastText);
            msgProgressImageView = (ImageView) progressDialog.findViewById(R.id.toastImage);
            mProgressBar = (ProgressBar) progressDialog.findViewById(R.id.toastProgress);

            // The transparent window background leaves only the inflated layout visible.
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // Cancel by back is disabled, but the key listener installed next dismisses the dialog
            // on back anyway.
            setCancelable(false);
            keyListenner();
        }
    }

    // toast
    public static void initToast(Context context) {
        mToastContext = context;
        // One Toast instance is reused by every show method, so each call overwrites its text,
        // icon and duration before showing it again.
        mToast = new Toast(mToastContext);
        tostView = View.inflate(mToastContext, R.layout.sm_layout_dialog_toast, null);

        topToastPanel = tostView.findViewById(R.id.topPanel);

        msgToastView = (TextView) tostView.findViewById(R.id.toastText);
        msgToastImageView = (ImageView) tostView.findViewById(R.id.toastImage);

        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(tostView);
        // Centered with no offset instead of the default bottom position.
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * 设置ProgressDialog是否可以按退回键取消
     */
    public static void setCancelable(boolean flag) {
        // Null-checked, so a call before initProgress has no effect.
        if (progressDialog != null) {
            progressDialog.setCancelable(flag);
        }
    }

    /**
     * Plain text variant: the icon panel is hidden because the other toast variants leave it
     * visible on the shared view. msgToastView and mToast are used unchecked, so initToast must
     * have run.
     */
    public static void showToast(String msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.GONE);
        }
        msgToastView.setText(msg);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showToast(int msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.GONE);
        }
        // An int is passed to TextView.setText as a string resource id, not as a number to print.
        msgToastView.setText(msg);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * The duration is reset to LONG, like the sibling methods.
     */
    public static void showErrorToast(String msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }
        if(msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            // The icon is set as the image view's background, not its image source.
            msgToastImageView.setBackgroundResource(R.drawable.icon_toast_wrong);

            // mProgressBar belongs to the progress dialog, so it is hidden only while that
            // dialog is not showing.
            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
        if(msgToastView != null) {
            msgToastView.setText(msg);
        }

        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showErrorToast(int msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }
        if(msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            msgToastImageView.setBackgroundResource(R.drawable.icon_toast_wrong);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Same as showErrorToast(int) but with the short duration. Because the Toast is shared, every
     * variant sets its duration so it does not inherit the previous call's.
     */
    public static void showShortErrorToast(int msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }
        if(msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            msgToastImageView.setBackgroundResource(R.drawable.icon_toast_wrong);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Success variant of the error toast, using the right icon and the long duration.
     */
    public static void showRightToast(int msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }
        if(msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            msgToastImageView.setBackgroundResource(R.drawable.icon_toast_right);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showShortRightToast(int msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }
        if(msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            msgToastImageView.setBackgroundResource(R.drawable.icon_toast_right);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showRightToast(String msg) {
        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }
        if( msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            msgToastImageView.setBackgroundResource(R.drawable.icon_toast_right);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 带图片的Toast
     */
    public static void showToastWithImage(int msg, int imgRes) {

        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }

        if(msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            // imgRes must be a drawable resource id; it replaces whichever icon an earlier call
            // set.
            msgToastImageView.setBackgroundResource(imgRes);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }

        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void showToastWithImage(String msg, int imgRes) {

        if(topToastPanel != null) {
            topToastPanel.setVisibility(View.VISIBLE);
        }

        if( msgToastImageView != null) {
            msgToastImageView.setVisibility(View.VISIBLE);
            msgToastImageView.setBackgroundResource(imgRes);

            if(mProgressBar != null && !progressDialog.isShowing()) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        if(msgToastView != null) {
            msgToastView.setText(msg);
        }

        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * 带进度条的
     */
    public static void showProgress(String msg) {

        if(topProgressPanel != null) {
            topProgressPanel.setVisibility(View.VISIBLE);
        }

        // Returns the shared panel to its waiting state, reversing a finish call or toast method
        // that hid the spinner and showed an icon.
        if(msgProgressImageView != null && mProgressBar != null) {
            msgProgressImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        if(msgProgressView != null) {
            msgProgressView.setText(msg);
        }

        // sendMessage is only called with 0 in this class, so this drops any scheduled dismissal.
        mHandler.removeMessages(0);
        // progressDialog is used unchecked here, so initProgress must have run.
        progressDialog.show();
    }

    public static void showProgress(int msg) {

        if(topProgressPanel != null) {
            topProgressPanel.setVisibility(View.VISIBLE);
        }

        if( msgProgressImageView != null && mProgressBar != null) {
            msgProgressImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        if(msgProgressView != null) {
            msgProgressView.setText(msg);
        }

        mHandler.removeMessages(0);
        progressDialog.show();
    }

    /**
     * Dismisses at once without showing a result; a null dialog, before initProgress, is skipped.
     * A delayed dismissal still pending later calls dismiss again on the same dialog.
     */
    public static void finishProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Swaps the spinner for the success icon and message while the dialog stays open, then
     * schedules its dismissal. Example: called at 0 ms, the dialog closes at 1000 ms unless
     * showProgress runs first.
     */
    public static void finishSuccessProgress(int msg) {
        msgProgressImageView.setVisibility(View.VISIBLE);
        msgProgressImageView.setBackgroundResource(R.drawable.icon_toast_right);
        msgProgressView.setText(msg);
        mProgressBar.setVisibility(View.GONE);
        sendMessage(0);
    }

    public static void finishSuccessProgress(String msg) {
        msgProgressImageView.setVisibility(View.VISIBLE);
        msgProgressImageView.setBackgroundResource(R.drawable.icon_toast_right);
        msgProgressView.setText(msg);
        mProgressBar.setVisibility(View.GONE);
        sendMessage(0);
    }

    /**
     * Error counterpart of finishSuccessProgress, with the wrong icon and the same one-second
     * dismissal.
     */
    public static void finishErrorProgress(int msg) {
        msgProgressImageView.setVisibility(View.VISIBLE);
        msgProgressImageView.setBackgroundResource(R.drawable.icon_toast_wrong);
        msgProgressView.setText(msg);
        mProgressBar.setVisibility(View.GONE);
        sendMessage(0);
    }

    public static void finishErrorProgress(String msg) {
        msgProgressImageView.setVisibility(View.VISIBLE);
        msgProgressImageView.setBackgroundResource(R.drawable.icon_toast_wrong);
        msgProgressView.setText(msg);
        mProgressBar.setVisibility(View.GONE);
        sendMessage(0);
    }

    // 进度条处理
    private static void keyListenner() {
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // 按下返回键
                        case KeyEvent.KEYCODE_BACK: {
                            // Dismisses without resetting the spinner or text; the next
                            // showProgress resets them.
                            progressDialog.dismiss();
                            break;
                        }
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Created during class initialization, so it binds to the Looper of whichever thread first
     * uses DialogToast, and dismissals run on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 0 dismisses the progress dialog; other values fall through to the default
                // handling.
                case 0: {
                    progressDialog.dismiss();
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Posts msgType to mHandler after a fixed 1000 ms delay.
     */
    private static void sendMessage(int msgType) {
        Message msg = new Message();
        msg.what = msgType;
        // A message still pending is removed if showProgress is called again within that second.
        mHandler.sendMessageDelayed(msg, 1000);
    }

}
