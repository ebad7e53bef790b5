/*
 * Implements the player's StandardVideoAllCallBack with an empty body for every handler it
 * defines. A subclass or anonymous instance can therefore override only the events it cares about
 * and inherit no-ops for the rest. Besides those handlers, it adds an empty onEvent hook and
 * releaseVideo, the one method with behaviour.
 */
package unnamed;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import jaygoo.smartvideoplayer.SmartVideoView;

public class VideoPlayerCallback implements StandardVideoAllCallBack {

    /**
     * Each handler receives the video url plus varargs, and none of the handlers here reads
     * either.
     */
    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    /**
     * Playback errors are ignored by default too; a subclass must override this to react to them.
     */
    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    public void onEvent(String event, Object... objects) {

    }

    /**
     * Holds no player reference itself, so the caller passes the view. The view is dereferenced
     * directly and must not be null.
     */
    public void releaseVideo(SmartVideoView videoView) {
        videoView.releaseForBackground();
    }
}
