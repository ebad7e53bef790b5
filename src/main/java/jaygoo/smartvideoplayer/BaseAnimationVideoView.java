/*
 * Extends the GSY standard player so the start button stays visible in every UI state and is drawn
 * as a Lottie animation that reflects the playback state. Each constructor calls the superclass
 * constructor and then initView, which finds the network-speed label inside the loading view.
 * Every changeUiTo* override and hideAllWidget call the superclass first and then force the start
 * button back to VISIBLE. When hideLoadingOnBuffer is non-zero, the buffering and preparing
 * overrides and onBufferingUpdate also hide the loading bar. updateStartImage maps the current
 * state onto one of two animation files.
 */
package jaygoo.smartvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.sysavan.smartmark.R;

/**
 * 支持播放动画的播放View
 */

public class BaseAnimationVideoView extends StandardGSYVideoPlayer {

    public TextView netSpeedText;
    /**
     * Any non-zero value counts as "hide", so 1 and -1 behave the same.
     */
    public int hideLoadingOnBuffer = 0; //缓冲时是否隐藏loading，0：不隐藏，非0：隐藏

    public BaseAnimationVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs after super so it can use the views the superclass has already set up.
        initView();
    }

    public BaseAnimationVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initView();
    }

    public BaseAnimationVideoView(Context context) {
        super(context);
        initView();
    }

    public boolean isActive() {
        // Idle (NORMAL), preparing and buffering-start count as active alongside playing, so all
        // four get the pause_to_play animation.
        return mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_PREPAREING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
    }


    @Override
    public void changeUiToClear() {
        super.changeUiToClear();
        // Every override below follows this order: the superclass sets its visibility first, then
        // the start button is forced visible, because the last call wins.
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mStartButton, VISIBLE);
        // The loading bar is hidden after super, which may have just shown it; only the buffering
        // and preparing states do this.
        if (hideLoadingOnBuffer != 0) {
            setViewShowState(mLoadingProgressBar, GONE);
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mStartButton, VISIBLE);
        if (hideLoadingOnBuffer != 0) {
            setViewShowState(mLoadingProgressBar, GONE);
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mStartButton, VISIBLE);
        if (hideLoadingOnBuffer != 0) {
            setViewShowState(mLoadingProgressBar, GONE);
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, VISIBLE);
        if (hideLoadingOnBuffer != 0) {
            setViewShowState(mLoadingProgressBar, GONE);
        }
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(mStartButton, VISIBLE);
    }

    public final void initView() {
        // Leaves netSpeedText null when there is no loading view, so onBufferingUpdate skips the
        // text update.
        View loadingView = mLoadingProgressBar;
        if (loadingView != null) {
            netSpeedText = (TextView) loadingView.findViewById(R.id.network_speed_tv);
        }
        mStartButton.setTag("pause");
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        // The speed label is refreshed on every buffering callback, and the loading bar is hidden
        // again in case super re-showed it.
        if (netSpeedText != null)
            netSpeedText.setText(getNetSpeedText());
        if (hideLoadingOnBuffer != 0) {
            setViewShowState(mLoadingProgressBar, GONE);
        }
    }

    @Override
    public void updateStartImage() {
        // Passing false for isPlaying snaps to the last frame instead of animating. For example, a
        // playing state loads pause_to_play.json at progress 1.0.
        updateStartAnimation(isActive(), false);
    }

    public void updateStartAnimation(boolean toPlay, boolean isPlaying) {
        // Does nothing when the start button is missing or is not a LottieAnimationView, for
        // example when a plain image button is used.
        if (mStartButton == null || !(mStartButton instanceof LottieAnimationView)) return;
        LottieAnimationView startAnimationView = (LottieAnimationView) mStartButton;
        startAnimationView.clearAnimation();
        if (toPlay) {
            startAnimationView.setAnimation("pause_to_play.json");
        } else {
            startAnimationView.setAnimation("play_to_pause.json");
        }
        if (isPlaying) {
            startAnimationView.playAnimation();
        } else {
            // Progress 1.0 shows the final frame of the chosen file without playing it.
            startAnimationView.setProgress(1.0f);
        }
    }
}
