/*
 * Plays a cached course section offline in fullscreen and keeps track of how far the viewer got.
 * onCreate calls playLocalVideo. That method looks up the section from the PRODUCT_ID and
 * SECTION_ID intent extras, routes its m3u8 file through the M3u8Server proxy and starts a
 * single-source SmartVideoView. A failed lookup, an empty proxy URL or a playback error shows a
 * toast and finishes the activity. Once the player reports prepared, it seeks to the stored
 * progress, and the prepared flag lets onPause save progress locally and queue a server sync.
 * Pause, resume and destroy are forwarded to the player and the proxy, and views are fetched
 * through getCachedView.
 */
package com.sysavan.smartmark.common.media.video;

import android.os.Bundle;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.course.model.SectionLearnProcess;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;

import jaygoo.smartvideoplayer.SmartVideoView;

import unnamed.CacheTableHelper;
import unnamed.CourseVideoSyncJob;
import unnamed.EmptyUtils;
import unnamed.M3u8Server;
import unnamed.PlaySource;
import unnamed.ToastUtil;
import unnamed.VideoPlayerCallback;
import unnamed.VideoPlayerHelper;

/**
 * 加载本地数据的video activity
 */

public final class LocalVideoActivity extends AppActivity {
    /**
     * Set only in onPrepared. Until then onPause neither saves progress nor schedules a sync, so a
     * section that never loads keeps its stored progress.
     */
    public boolean prepared;
    /**
     * Map from view id to the View found for it, created lazily by getCachedView.
     */
    public HashMap viewCache;
    public final M3u8Server proxyCache = new M3u8Server();
    /**
     * Starts as an empty table so later reads never hit null, and is replaced by the stored
     * section once playLocalVideo finds it.
     */
    public CacheSectionTable cacheSection = new CacheSectionTable();

    /**
     * 展示一个错误提示,finish当前页面.
     */
    public final void showErrorAndFinish() {
        ToastUtil.getInstance().showToast("视频文件异常，请重试！");
        finish();
    }

    /**
     * 播放本地视频
     */
    public final void playLocalVideo() {
        // Both ids come from the launching intent; without extras each is null and is passed to
        // findSection as null.
        String sectionId = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("SECTION_ID");
        CacheSectionTable section = CacheTableHelper.findSection(getIntent().getExtras() == null ? null : getIntent().getExtras().getString("PRODUCT_ID"), sectionId);
        if (section != null) {
            cacheSection = section;
        } else {
            // Returning here stops setup, because cacheSection would still be the empty
            // placeholder.
            showErrorAndFinish();
            return;
        }
        // Playback uses the URL the local proxy gives for the stored m3u8 path, not the path
        // itself. An empty result aborts with the error toast.
        String directUrl = proxyCache.getProxyUrl(cacheSection.getM3u8FilePath());
        if (EmptyUtils.isEmptyString(directUrl)) {
            showErrorAndFinish();
        } else {
            new VideoPlayerHelper().buildOptions(this).setStandardVideoAllCallBack(new VideoPlayerCallback() {

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);
                    showErrorAndFinish();
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // Marks the player ready, then resumes from the section's saved watch
                    // progress.
                    prepared = true;
                    ((SmartVideoView) getCachedView(R.id.localVideoView)).seekToPercent(cacheSection.getWatchProgress(), 3);
                }
            }).build((SmartVideoView) getCachedView(R.id.localVideoView));
            ArrayList<PlaySource> mPlaySources = new ArrayList<>();
            // A single source is used; its quality label is fixed, and the section name also
            // serves as the title.
            mPlaySources.add(new PlaySource("高清", directUrl, cacheSection.getName()));
            ((SmartVideoView) getCachedView(R.id.localVideoView)).setPlaySources(mPlaySources, cacheSection.getName());
            ((SmartVideoView) getCachedView(R.id.localVideoView)).setPlayMode(1);
            ((SmartVideoView) getCachedView(R.id.localVideoView)).startWindowFullscreen(this, false, false);
            ((SmartVideoView) getCachedView(R.id.localVideoView)).getCurrentPlayer().startPlayLogic();
            ((SmartVideoView) getCachedView(R.id.localVideoView)).setBackFromFullScreenListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving fullscreen closes the activity, since playback is only shown in the
                    // fullscreen window.
                    finish();
                }
            });
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_local_video;
    }

    @Override
    public int getStatusBarMode() {
        return -1;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the setting is already in place when the base activity
        // initializes.
        setImmersionEnabled(false);
        super.onCreate(savedInstanceState);
        playLocalVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (((SmartVideoView) getCachedView(R.id.localVideoView)).getCurrentPlayer() != null) {
            ((SmartVideoView) getCachedView(R.id.localVideoView)).getCurrentPlayer().release();
        }
        // Releases this view's current player first, then every video player the library still
        // holds.
        GSYVideoView.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is first written to the local table, then the same position is queued for
        // upload together with the user, product, course item and section ids.
        if (getCachedView(R.id.localVideoView) != null && prepared) {
            String productId = cacheSection.getProductId();
            String sectionId = cacheSection.getSectionId();
            CacheTableHelper.updateWatchProgress(productId, sectionId, ((SmartVideoView) getCachedView(R.id.localVideoView)).getCurrentPlayerProgress());
            //把本次播放信息同步到服务器
            String userId = AccountManager.getUserId();
            String plaProductId = cacheSection.getProductId();
            String plaCourseItemId = cacheSection.getCourseItemId();
            String plaSectionId = cacheSection.getSectionId();
            int plaProgress = ((SmartVideoView) getCachedView(R.id.localVideoView)).getCurrentPlayerProgress();
            SectionLearnProcess learnProcess = new SectionLearnProcess(userId, plaProductId, plaCourseItemId, plaSectionId, plaProgress);
            CourseVideoSyncJob.scheduleSync(learnProcess);
        }
        // The video and the proxy are paused on every pause, whether or not the player was
        // prepared; onResume restarts the proxy before the video.
        if (getCachedView(R.id.localVideoView) != null)
            ((SmartVideoView) getCachedView(R.id.localVideoView)).onVideoPause();
        if (proxyCache != null) {
            proxyCache.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (proxyCache != null) {
            proxyCache.resume();
        }
        if (getCachedView(R.id.localVideoView) != null) {
            ((SmartVideoView) getCachedView(R.id.localVideoView)).onVideoResume();
        }
    }

    /**
     * Memoizes findViewById by id. A null lookup is stored too, but because get then returns null,
     * the next call searches again. Example: the first getCachedView(R.id.localVideoView) calls
     * findViewById and stores the view, and every later call returns the stored view.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View res = (View) this.viewCache.get(id);
        if (res == null) {
            View view = this.findViewById(id);
            this.viewCache.put(id, view);
            return view;
        } else {
            return res;
        }
    }
}
