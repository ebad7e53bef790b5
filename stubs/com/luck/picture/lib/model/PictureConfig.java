// Stand-in for PictureSelector 1.x's entry point (LuckSiege's PictureSelector, not served by Maven
// Central). Picking from the gallery and taking a photo hand over to the system's own pickers
// through PictureSelectorActivity, which copies the result into the app's cache and returns it to
// the callback; a preview shows the pictures full screen.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static final PictureConfig INSTANCE = new PictureConfig();

    public FunctionOptions options = new FunctionOptions();
    private OnSelectResultCallback pendingCallback;

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        start(activity, PictureSelectorActivity.MODE_GALLERY, callback);
    }

    public void startOpenCamera(Activity activity, OnSelectResultCallback callback) {
        start(activity, PictureSelectorActivity.MODE_CAMERA, callback);
    }

    public void externalPicturePreview(Activity activity, int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, PictureSelectorActivity.MODE_PREVIEW);
        intent.putExtra(PictureSelectorActivity.EXTRA_PATHS, (Serializable) paths);
        intent.putExtra(PictureSelectorActivity.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    private void start(Activity activity, int mode, OnSelectResultCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    /** Called by PictureSelectorActivity with what the user picked. */
    public void deliver(List<LocalMedia> medias) {
        OnSelectResultCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onSelectSuccess(medias);
        }
    }
}
