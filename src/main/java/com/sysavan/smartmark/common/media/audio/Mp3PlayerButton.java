/*
 * A progress button that plays an mp3 from a URL with MediaPlayer, toggling playback on each click
 * and drawing progress on itself. A click calls startPlayback, which resets or creates the player
 * and calls prepareAsync. onPrepared then starts playback (NORMAL) or seeks to startPosition
 * (SEEK), and in SEEK mode the seek-complete listener starts it. From onPrepared, progressUpdater
 * reposts itself on the handler every updateInterval milliseconds until stopPlayback releases the
 * player and removes pending callbacks.
 */
package com.sysavan.smartmark.common.media.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.smartmark.common.widget.progressbutton.ProgressButton;

import unnamed.AudioFocusHelper;
import unnamed.LogUtils;
import unnamed.PlaybackListener;

/**
 * 播放 mp3音频按钮
 */

public class Mp3PlayerButton extends ProgressButton implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, ProgressButton.ClickListener {

    /**
     * NORMAL plays the whole file; SEEK plays only from startPosition to endPosition, which
     * playRange sets.
     */
    public enum PlayMode {
        NORMAL,//普通播放
        SEEK,//定位到某个片段播放
    }

    public MediaPlayer mediaPlayer;//播放器

    /**
     * 播放音频链接
     */
    public String audioUrl;

    public int updateInterval = 100;

    /**
     * 播放器正在加载
     */
    public boolean preparing = false;

    public AudioFocusHelper audioFocus;
    public Handler handler = new Handler();

    public PlaybackListener listener;

    /**
     * 播放开始但未来得及进入准备状态的时候stop被调用
     */
    public boolean stopRequested;

    /**
     * Range bounds in milliseconds on the player's timeline, used only in SEEK mode.
     */
    public int startPosition;
    public int endPosition;

    public PlayMode playMode;

    public Mp3PlayerButton(Context context) {
        this(context, null);
    }

    public Mp3PlayerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mp3PlayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    public final void setupClickListener() {
        setClickListener(this);
    }


    /**
     * 设置播放音频链接
     */
    public void setAudioUrl(String mp3Url) {
        this.audioUrl = mp3Url;
        // The button is enabled only for a non-empty URL. Setting a URL also returns the mode to
        // NORMAL, which playRange overrides afterwards.
        updateEnabledState();
        playMode = PlayMode.NORMAL;
    }

    /**
     * 设置播放状态监听
     */
    public void setOnPlayStateChangeListener(PlaybackListener playbackListener) {
        this.listener = playbackListener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A stop requested during asynchronous preparation is honoured here by tearing the player
        // down instead of starting it.
        if (stopRequested) {
            stopPlayback();
        } else {
            switch (playMode) {
                case NORMAL:
                    mp.start();
                    break;
                case SEEK:
                    // Playback is not started here in SEEK mode; the seek-complete listener set in
                    // startPlayback starts it once the seek lands.
                    mp.seekTo(startPosition);
                    break;
            }

            preparing = false;
            setEnabled(true);
            acquireAudioFocus();

            if (listener != null) {
                listener.Playing();
            }

            if (handler != null) {
                handler.post(progressUpdater);
            }
        }
    }

    /**
     * 更新进度
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {

                int position;
                int duration;

                // Example: in SEEK mode with start 10000, end 20000 and current 15000, position is
                // 5000 and duration 10000, giving progress 50. In NORMAL mode, 30000 of 120000
                // gives 25.
                switch (playMode) {
                    case NORMAL:
                        position = mediaPlayer.getCurrentPosition();
                        duration = mediaPlayer.getDuration();
                        break;
                    case SEEK:
                        position = mediaPlayer.getCurrentPosition()
                                - startPosition;
                        duration = endPosition
                                - startPosition;
                        break;
                    default:
                        position = mediaPlayer.getCurrentPosition();
                        duration = mediaPlayer.getDuration();
                        break;
                }

                long progress;
                // A zero duration would divide by zero, so playback is stopped instead. The repost
                // below still happens, but the next run finds no player and ends the loop.
                if (duration == 0) {
                    stopPlayback();
                    progress = 0;
                } else {
                    progress = (position * 100) / duration;
                }

                // Only values from 1 to 100 are drawn. A zero value, or a negative SEEK position
                // before startPosition, leaves the bar as it was.
                if (progress > 0 && progress <= 100) {
                    setProgress((int) progress, true);
                }

                //到达段落末尾时，停止播放
                if (playMode == PlayMode.SEEK && mediaPlayer != null
                        && mediaPlayer.getCurrentPosition() >= endPosition) {
                    stopPlayback();
                }

                if (handler != null) {
                    handler.postDelayed(progressUpdater, updateInterval);
                }
            }
        }
    };

    public final boolean isAudioUrlEmpty() {
        return TextUtils.isEmpty(audioUrl);
    }

    /**
     * 根据音频链接是否为空设置按钮是否可用
     */
    public final void updateEnabledState() {
        if (isAudioUrlEmpty()) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stopRequested is set here so that an onPrepared running after this stop does not
            // start playback. The player is released and nulled, so the next prepare builds a new
            // one.
            stopRequested = true;
            reset();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            if (listener != null) {
                listener.Stop();
            }
            if (handler != null) {
                // Clears every pending post on this handler, which ends the progressUpdater loop.
                handler.removeCallbacksAndMessages(null);
            }
        }

        // Audio focus is given up even when there was no player to stop.
        if (audioFocus != null) {

            audioFocus.abandonFocus();
        }
    }

    public void playRange(String mp3Url, int startPosition,
                          int endPosition) {
        // setAudioUrl resets the mode to NORMAL, so SEEK must be set after it. This only
        // configures the range; playback starts on a later startPlayback or click.
        setAudioUrl(mp3Url);
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        playMode = PlayMode.SEEK;
    }

    /**
     * 播放
     */
    public void startPlayback() {
        if (prepareMediaPlayer()) {
            switch (playMode) {
                case NORMAL:
                    break;
                case SEEK:
                    // The seek issued in onPrepared completes here, and playback starts only if
                    // the player is not already playing.
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            if (!mediaPlayer.isPlaying()) {
                                mp.start();
                            }
                        }
                    });
                    break;
            }
        }
    }

    public final boolean prepareMediaPlayer() {

        // Returns true once asynchronous preparation has begun. An empty URL or any exception
        // reports Error to the listener and returns false; the exception path also stops playback.
        try {
            if (isAudioUrlEmpty()) {

                if (listener != null) {
                    listener.Error();
                }

                return false;
            }

            if (!preparing) {
                // Progress is set to 1 only when not already preparing, so a repeated prepare
                // during loading leaves it unchanged.
                setProgress(1, true);
            }

            if (mediaPlayer == null) {
                createMediaPlayer();
            }

            stopRequested = false;
            preparing = true;
            // reset puts a reused player back to its idle state, which setDataSource requires.
            mediaPlayer.reset();

            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            LogUtils.logThrowable(e);

            if (listener != null) {
                listener.Error();
            }
            stopPlayback();

            return false;
        }
    }

    /**
     * 创建一个媒体播放器
     */
    public final void createMediaPlayer() {

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * 申请当前mp3播放器的控制权
     */
    public final void acquireAudioFocus() {
        if (audioFocus == null) {
            audioFocus = new AudioFocusHelper();
        }

        audioFocus.requestFocus();
    }

    public boolean isPlaying() {
        boolean playing = false;
        if (mediaPlayer == null) {
            return false;
        } else {
            // MediaPlayer.isPlaying can throw in an invalid state; that is logged and treated as
            // not playing.
            try {
                playing = mediaPlayer.isPlaying();
            } catch (Exception e) {
                LogUtils.logThrowable(e);
            }
        }
        return playing;
    }

    @Override
    public void onClick(View view) {
        // Each click toggles playback. A playing button stops; otherwise BeforePlay is signalled
        // and a new playback is prepared.
        if (isPlaying()) {
            stopPlayback();
        } else {

            if (listener != null) {
                listener.BeforePlay();
            }

            startPlayback();
        }
    }
}
