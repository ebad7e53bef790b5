// Stand-in for GSYVideoPlayer 2.x (com.shuyu:gsyVideoPlayer-java, on JitPack, not Maven Central), a video
// player view; this one plays through android.media.MediaPlayer instead of ijkplayer.
// Full screen: startWindowFullscreen puts a copy of the player (same class, made with its
// (Context, Boolean) constructor) over the whole activity and moves playback to it; back, or
// backFromWindowFull, removes the copy and hands playback back to the player in the page.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    private static final int FULLSCREEN_ID = View.generateViewId();

    protected GSYBaseVideoPlayer mNormalPlayer;
    protected View.OnClickListener mBackFromFullScreenListener;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static ViewGroup contentOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    /** The full-screen copy while there is one, else this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null && full != this ? full : (GSYVideoPlayer) this;
    }

    /** The full-screen copy shown over this player's activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup content = contentOf(getContext());
        View full = content != null ? content.findViewById(FULLSCREEN_ID) : null;
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = contentOf(context);
        if (content == null) {
            return null;
        }
        GSYBaseVideoPlayer old = (GSYBaseVideoPlayer) content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (Exception e) {
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.mNormalPlayer = this;
        full.mOriginUrl = mOriginUrl;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mCachePath = mCachePath;
        full.mSpeed = mSpeed;
        full.mSeekRatio = mSeekRatio;
        full.mNeedShowWifiTip = mNeedShowWifiTip;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mBackFromFullScreenListener = mBackFromFullScreenListener;
        full.setShrinkImageRes(mShrinkImageRes);
        if (full.mTitleTextView != null) {
            full.mTitleTextView.setText(mTitle);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GSYVideoManager.instance().setListener(full);
        full.setStateAndUi(mCurrentState < 0 ? CURRENT_STATE_NORMAL : mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Takes the state back from the full-screen copy and removes it from vp. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            mOriginUrl = gsyVideoPlayer.mOriginUrl;
            mUrl = gsyVideoPlayer.mUrl;
            mTitle = gsyVideoPlayer.mTitle;
            mSpeed = gsyVideoPlayer.mSpeed;
            gsyVideoPlayer.cancelProgressTimer();
            GSYVideoManager.instance().setListener(this);
            setStateAndUi(gsyVideoPlayer.mCurrentState);
        }
    }

    private void backFromFull() {
        ViewGroup content = contentOf(getContext());
        if (mNormalPlayer != null && content != null) {
            mNormalPlayer.resolveNormalVideoShow(this, content, (GSYVideoPlayer) this);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, mNormalPlayer);
            }
        }
    }

    /** Leaves full screen if the activity shows a full-screen player; returns whether it did. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = contentOf(context);
        View full = content != null ? content.findViewById(FULLSCREEN_ID) : null;
        if (full instanceof GSYBaseVideoPlayer) {
            ((GSYBaseVideoPlayer) full).backFromFull();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back && mIfCurrentIsFullscreen) {
            if (mBackFromFullScreenListener != null) {
                mBackFromFullScreenListener.onClick(v);
            } else {
                backFromFull();
            }
            return;
        }
        super.onClick(v);
    }

    /** Follows a rotation: landscape opens full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, true, true);
            }
        } else {
            backFromWindowFull(activity);
        }
    }
}
