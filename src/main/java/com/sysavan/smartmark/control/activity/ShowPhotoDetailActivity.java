/*
 * Shows a single image, given by the QUESTION_PIC_URL extra, in a zoomable PhotoView loaded
 * through Universal Image Loader. When loading completes, the bitmap is kept in mImage and a short
 * scale-in animation plays; tapping the photo finishes the activity. A long press opens a bottom
 * popup, but only once mImage is set. The popup's save button writes that bitmap as a PNG into the
 * pics folder under the app directory and reports the outcome with a toast.
 */
package com.sysavan.smartmark.control.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.utils.GlobalUtils;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoDetailActivity extends AppCompatActivity {

    @BindView(R.id.iv_question_pic)
    PhotoView ivQuestionPic;
    String picUrl;
    /**
     * Null until onLoadingComplete fires; the long-press handler checks it so the save popup only
     * appears for a loaded image.
     */
    Bitmap mImage = null;
    private PopupWindow mPopupWindow;
    private final String ERROR_URL = "";
    /**
     * Built from GlobalUtils.getAbsDirPath() when the activity instance is created, and used both
     * as the save target and inside the success message.
     */
    private final String SAVE_DIR = GlobalUtils.getAbsDirPath() + "/pics";
    private PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_show_photo_detail);
        ButterKnife.bind(this);

        // Without extras, picUrl stays null and is still handed to initImage, where the empty-URI
        // placeholder in the display options applies.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            picUrl = bundle.getString("QUESTION_PIC_URL", ERROR_URL);
        }
        initImage(picUrl, ivQuestionPic);

        ivQuestionPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mImage != null) {
                    initPopWindow();
                }
                // Returning false leaves the long click unconsumed by this listener.
                return false;
            }
        });
        ivQuestionPic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // closeAnimation only calls finish, so a tap on the photo closes the viewer
                // without any closing animation.
                closeAnimation();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
    }

    private void closeAnimation() {
        finish();
    }

    private void startAnimation() {
        // Alpha animates from its current value to 1, while both scales grow from half size to
        // full; the set runs the three together for 300 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivQuestionPic, View.ALPHA, 1);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivQuestionPic, View.SCALE_X, 0.5f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivQuestionPic, View.SCALE_Y, 0.5f, 1);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
        set.setDuration(300);
        set.start();
    }


    private void initImage(final String imageUri, final PhotoView iv) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // One placeholder drawable covers loading, an empty URI and failure. ImageScaleType.NONE
        // with ARGB_8888 keeps the full-size, full-colour bitmap that is later saved. EXIF
        // orientation is applied, and the result is cached in memory and faded in over 100 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_loading_pic) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon_loading_pic) // resource or drawable
                .showImageOnFail(R.drawable.icon_loading_pic) // resource or drawable
                .cacheInMemory(true) // default false
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
        imageLoader.displayImage(imageUri, iv, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Storing the bitmap before starting the animation is what enables the long-press
                // save path for this image.
                mImage = loadedImage;
                startAnimation();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        }, new ImageLoadingProgressListener() {

            @Override
            public void onProgressUpdate(String s, View view, int i, int i1) {

            }
        });
    }


    private void initPopWindow() {


        //设置contentView
        View popview = View.inflate(this, R.layout.popupwindow_save_pic, null);
        // A new popup is built on every long press, full width and wrapped in height, and shown at
        // the bottom of the popwindow_pos view.
        mPopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A transparent background, together with the focusable and outside-touchable settings
        // below, lets a tap outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(findViewById(R.id.popwindow_pos), Gravity.BOTTOM, 0, 0);

        mPopupWindow.getContentView().findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The popup is dismissed before saving, so it closes whether the write succeeds or
                // throws.
                mPopupWindow.dismiss();
                try {
                    // The file name comes from the bitmap's hashCode, so saving the same bitmap
                    // object again targets the same name. An IOException shows the failure toast
                    // instead of the success one.
                    StorageUtils.saveFile(mImage, mImage.hashCode() + ".png", SAVE_DIR);
                    DialogToast.showRightToast("保存成功!请到" + SAVE_DIR + "中查看");
                } catch (IOException e) {

                    e.printStackTrace();
                    DialogToast.showErrorToast("保存失败!");
                }


            }
        });

        mPopupWindow.getContentView().findViewById(R.id.exit_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

    }


}
