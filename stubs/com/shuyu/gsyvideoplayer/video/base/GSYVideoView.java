// Stand-in for GSYVideoPlayer 2.x (com.shuyu:gsyVideoPlayer-java, on JitPack, not Maven Central), a video
// player view; this one plays through android.media.MediaPlayer instead of ijkplayer.
// The playing part of a player view: its source (setUp), the play state, and the events from
// GSYVideoManager, which it turns into state changes and StandardVideoAllCallBack calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;

import java.io.File;

public abstract class GSYVideoView extends FrameLayout implements GSYVideoManager.MediaListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected String mUrl = "";
    protected String mOriginUrl = "";
    protected String mTitle = "";
    protected boolean mCache;
    protected File mCachePath;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mIfCurrentIsFullscreen;
    protected StandardVideoAllCallBack mVideoAllCallBack;
    protected NetInfoModule mNetInfoModule;
    protected boolean mNetChanged;
    protected String mNetSate = "NORMAL";

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates the controller layout; subclasses look their views up after calling this. */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    public abstract int getLayoutId();

    protected abstract void setStateAndUi(int state);

    public Context getActivityContext() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mOriginUrl = url == null ? "" : url;
        mUrl = mOriginUrl;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title == null ? "" : title;
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    protected void prepareVideo() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        createNetWorkState();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(mUrl, this);
    }

    /** Subclasses may follow network changes here; the base does nothing. */
    protected void createNetWorkState() {
    }

    /** Called when playing on a mobile network would need the user's leave; the base does nothing. */
    protected void showWifiDialog() {
    }

    @Override
    public void onPrepared() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        if (player == null || mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        player.start();
        if (mSpeed != 1f) {
            GSYVideoManager.instance().setSpeed(mSpeed);
        }
        if (mSeekOnStart > 0) {
            player.seekTo((int) mSeekOnStart);
            mSeekOnStart = 0;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    public void onVideoPause() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        if (mCurrentState == CURRENT_STATE_PLAYING && player != null) {
            player.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        if (mCurrentState == CURRENT_STATE_PAUSE && player != null) {
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        GSYVideoManager.instance().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public static void releaseAllVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    public int getDuration() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        try {
            return player != null && mCurrentState >= CURRENT_STATE_PLAYING ? player.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getCurrentPositionWhenPlaying() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        try {
            return player != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)
                    ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void seekTo(long position) {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        if (player != null && position >= 0) {
            try {
                player.seekTo((int) position);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        GSYVideoManager.instance().setSpeed(speed);
    }

    /** The download speed shown while buffering; MediaPlayer does not report it, so it is empty. */
    public String getNetSpeedText() {
        return "";
    }
}
