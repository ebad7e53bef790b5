/*
 * Lets the user save an image shown in a TransfereeView. setupLongPress makes a long press open a
 * popup with save and cancel entries; the save entry shows a loading dialog, writes the cached
 * bitmap for the pressed url into the save directory on a new thread, and posts success or failure
 * back to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.hitomi.tilibrary.transfer.TransfereeView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.popwindow.ClickableTextView;

public class ImageSavePresenter {
    public LoadingDialog progressDialog;
    public Activity activity;
    public TransfereeView transferee;

    public ImageSavePresenter(Activity activity, TransfereeView transferee) {
        this.activity = activity;
        this.transferee = transferee;
    }

    /**
     * 注册长按事件
     */
    public void setupLongPress() {
        // Without a view nothing is registered, so long presses do nothing.
        if (transferee != null) {
            transferee.setOnTransfereeLongPressListener(new TransfereeView.LongPressListener() {
                @Override public void onLongPress(String url) {
                    showSaveDialog(url);
                }
            });
        }
    }

    public final void showSaveDialog(final String url) {
        // Either being null leaves no host for the popup or no anchor for it, so the call is
        // ignored.
        if (activity == null || transferee == null) {
            return;
        }

        PopupDialogBuilder dialog =
            new PopupDialogBuilder.PopupConfig(activity).build();
        dialog.addClickableView(new ClickableTextView(activity, "保存"), new ViewHook() {
            @Override public void onViewReady(View $view) {
                super.onViewReady($view);
                // A new dialog is created for each save and the field is overwritten, so the
                // callbacks below update the latest one.
                progressDialog = new LoadingDialog(activity);
                progressDialog.showLoading("正在保存");
                new Thread(new Runnable() {
                    @Override public void run() {
                        try {
                            FileUtils.saveBitmap(ImageLoaderWrapper.loadBitmapFromCache(url),
                                System.currentTimeMillis() + ".jpg",
                                AppConstants.SAVE_DIR);
                            activity.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    progressDialog.showSuccess("保存成功!");
                                }
                            });
                        } catch (final Exception e) {
                            e.printStackTrace();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        progressDialog.showFailure("保存失败!");
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        });
        dialog.addDivider(ColorUtils.getColor(R.color.section_playing_background), 6.0F);
        // A null hook gives the cancel entry no action of its own.
        dialog.addClickableView(new ClickableTextView(activity, "取消"), null);

        dialog.show(transferee.getAnchorView());
    }
}
