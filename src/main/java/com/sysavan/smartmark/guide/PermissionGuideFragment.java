/*
 * Shows one image as a permission prompt and turns presses on three regions of it into actions:
 * leaving the app, entering it through the splash screen, or opening the app's system settings.
 * Refresh and load-more are off, so initView only has to wire the touch listener on the image.
 * Views are looked up through a per-fragment map that fills on first use and is emptied when the
 * view is destroyed.
 */
package com.sysavan.smartmark.guide;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.SplashActivity;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.model.BaseModel;

import java.util.HashMap;

import unnamed.PermissionUtils;
import unnamed.ScreenUtils;

/**
 * - PackageName: com.sysavan.smartmark.guide
 * - 权限申请引导
 */
public final class PermissionGuideFragment extends RefreshFragment<BaseModel> {
    /**
     * Factory holder; newInstance returns a fresh fragment with no arguments.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sm_fragment_permission_guide;
    }

    /**
     * Every region is recomputed on each press from the image's current size and position, so a
     * layout change after initView is still picked up.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((ImageView) findCachedView(R.id.permissionWordIv)).setOnTouchListener((v, event) -> {

            // Only ACTION_DOWN runs the hit test, so a region acts once, when the finger is pressed
            // inside it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Stays 0 when the host has no status bar, so the regions are then not shifted up.
                int statusBarHeight = 0;
                if (ScreenUtils.hasStatusBar(getHostActivity())) {
                    statusBarHeight = ScreenUtils.getStatusBarHeight(getHostActivity());
                }

                ImageView permissionWordIv = (ImageView) findCachedView(R.id.permissionWordIv);

                // Horizontal offsets and widths are 700ths of the image width: for a 1400 px wide
                // image this box starts 148 px right of the image's x and is 530 px wide. Its top
                // is at 83.85% of the image height, and its height is a fixed 85 dp rather than a
                // fraction.
                RectF leaveRect = new RectF();
                leaveRect.left = permissionWordIv.getX() + (permissionWordIv.getWidth() * 74.0f / 700);
                leaveRect.right = leaveRect.left + (permissionWordIv.getWidth() * 265.0f / 700);
                leaveRect.top = permissionWordIv.getY() + (permissionWordIv.getHeight() * 0.8385f) - statusBarHeight;
                leaveRect.bottom = leaveRect.top + ScreenUtils.dp2px(85.0f);

                // Same row and size as the leave box but starting 357/700 across, so the two sit
                // side by side; for a 700 px image they span 74 to 339 and 357 to 622, with an 18
                // px gap.
                RectF enterRect = new RectF();
                enterRect.left = permissionWordIv.getX() + (permissionWordIv.getWidth() * 357.0f / 700);
                enterRect.right = enterRect.left + (permissionWordIv.getWidth() * 265.0f / 700);
                enterRect.top = permissionWordIv.getY() + (permissionWordIv.getHeight() * 0.8385f) - statusBarHeight;
                enterRect.bottom = enterRect.top + ScreenUtils.dp2px(85.0f);

                // A wider box set higher, at 73.489% of the image height and 80 dp tall. Where it
                // overlaps the row below, the order of the checks decides, and leave and enter are
                // tested first.
                RectF settingRect = new RectF();
                settingRect.left = permissionWordIv.getX() + (permissionWordIv.getWidth() * 45.0f / 700);
                settingRect.right = settingRect.left + (permissionWordIv.getWidth() * 450.0f / 700);
                settingRect.top = permissionWordIv.getY() + (permissionWordIv.getHeight() * 0.73489f) - statusBarHeight;
                settingRect.bottom = settingRect.top + ScreenUtils.dp2px(80.0f);
                if (leaveRect.contains(event.getX(), event.getY())) {
                    SMApp.getInstance().exitApp();
                } else if (enterRect.contains(event.getX(), event.getY())) {
                    UmengActivity hostActivity = getHostActivity();
                    // Enter has an effect only when the host is a SplashActivity; under any other
                    // host the press is consumed and nothing happens.
                    SplashActivity splashActivity = hostActivity instanceof SplashActivity ? (SplashActivity) hostActivity : null;
                    if (splashActivity != null) {
                        splashActivity.enterApp();
                    }
                } else if (settingRect.contains(event.getX(), event.getY())) {
                    PermissionUtils.openAppSettings(getContext());
                }
            }
            // Returning true for every event consumes the whole gesture, even outside the regions,
            // so the image never passes touches on.
            return true;
        });
    }

    /**
     * Returns null while there is no root view. Results are stored under their id, but a stored
     * null reads as a miss, so a missing id is searched again on the next call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null)
                view = null;
            else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null)
            this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that a later view never gets views from the destroyed hierarchy.
        this.clearViewCache();
    }

    /**
     * Id-to-view map, created on the first lookup.
     */
    private HashMap viewCache;

    public final static class Companion {

        private Companion() {
        }

        public final PermissionGuideFragment newInstance() {
            return new PermissionGuideFragment();
        }

    }
}
