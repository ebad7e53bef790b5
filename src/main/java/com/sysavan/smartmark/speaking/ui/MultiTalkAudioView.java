/*
 * Plays one audio URL with a play/pause icon, a hint, a duration label and a progress bar. A tap
 * calls onViewClicked, which stops playback or has prepareAudio reset a MediaPlayer and prepare it
 * asynchronously. onPrepared then starts it, requests audio focus, swaps the hint for the bar and
 * starts a 100 ms progress loop on the handler. In SEEK mode the player is seeked to seekStartMs,
 * started by a seek-complete listener and stopped by the loop at seekEndMs. stopPlayback resets
 * the UI, releases the player, clears the handler and abandons focus.
 */
package com.sysavan.smartmark.speaking.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaygoo.widget.RangeSeekBar;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.media.audio.Mp3PlayerButton;

import unnamed.ColorUtils;
import unnamed.DensityUtil;
import unnamed.DrawableUtils;
import unnamed.LogUtils;
import unnamed.AudioFocusHelper;
import unnamed.PlaybackListener;
import unnamed.RoleStyles;
import unnamed.TimeUtils;

public class MultiTalkAudioView extends RelativeLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * NORMAL plays the whole file; SEEK plays from seekStartMs to seekEndMs and is set by
     * playSegment, while setAudioUrl puts it back to NORMAL.
     */
    public Mp3PlayerButton.PlayMode playMode = Mp3PlayerButton.PlayMode.NORMAL;
    // 音频播放器
    public MediaPlayer mediaPlayer;
    // 是否停止播放
    public boolean stopRequested;

    public String audioUrl;
    // 声音播放进度
    public Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms; the loop ends when mediaPlayer is null, when stopPlayback
     * clears the handler, or when the length is zero.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if(mediaPlayer == null){
                return;
            }
            //播放进度
            int currentPosition;
            int duration;

            if (playMode == Mp3PlayerButton.PlayMode.NORMAL) {
                currentPosition = mediaPlayer.getCurrentPosition();
                duration = mediaPlayer.getDuration();
            } else {
                // SEEK mode measures from seekStartMs, e.g. start 2000, end 6000, current 3000
                // gives 1000 of 4000, so progress 25.
                currentPosition = mediaPlayer.getCurrentPosition() - seekStartMs;
                duration = seekEndMs - seekStartMs;
            }

            long progress;
            // A zero length would divide by zero, so playback is stopped and the method returns
            // before rescheduling.
            if (duration == 0) {
                stopPlayback();
                progress = 0;
                return;
            } else {
                progress = currentPosition * 100 / duration;
            }

            //更新播放状态
            if (progress > 0 && progress <= 100) {
                // Only 1 to 100 reach the bar; 0, or a negative value while the SEEK player is
                // still before seekStartMs, leaves it unchanged.
                audioSeekBar.setValue(progress);
            }

            //更新播放状态
            if (playMode == Mp3PlayerButton.PlayMode.SEEK && mediaPlayer.getCurrentPosition() >= seekEndMs) {
                // Compares the absolute position with seekEndMs; after this stop the repost below
                // runs once more and exits on the null player.
                stopPlayback();
            }

            //更新频率
            if (handler != null)
                handler.postDelayed(progressUpdater, 100);
        }
    };
    /**
     * Segment bounds in milliseconds within the file, set by playSegment and read only in SEEK
     * mode.
     */
    public int seekStartMs;
    public int seekEndMs;


    /**
     * Receives BeforePlay on a tap, Playing once prepared, Stop when a player is torn down, and
     * Error on an empty URL or a failed prepare.
     */
    public PlaybackListener playStateListener;
    /**
     * Created on first playback and reused; focus is requested in onPrepared and abandoned in
     * stopPlayback.
     */
    public AudioFocusHelper playbackHelper;


    public RangeSeekBar audioSeekBar;
    public TextView audioPlayHintTextView;
    public ImageView audioPlayIconImageView;
    public TextView audioTimeTextView;
    public RelativeLayout multiTalkAudioLayout;

    public MultiTalkAudioView(Context context) {
        super(context);
        initViews();
    }

    public MultiTalkAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultiTalkAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The pause icon is passed as the selected drawable and the play icon as the normal one;
     * onPrepared and stopPlayback toggle setSelected to switch them.
     */
    private void setPlayIconSelector(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        Drawable normal = DrawableUtils.tintResource(R.drawable.icon_audio_play, colorStateList);
        Drawable selected = DrawableUtils.tintResource(R.drawable.icon_audio_pause, colorStateList);
        StateListDrawable selector = DrawableUtils.createSelector(selected, normal);
        audioPlayIconImageView.setBackground(selector);
    }

    public final void startPlaybackHelper() {
        if (this.playbackHelper == null) {
            this.playbackHelper = new AudioFocusHelper();
        }
        this.playbackHelper.requestFocus();
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // The UI reset runs whether or not a player exists, so an idle view can also be stopped.
        audioTimeTextView.setText("");
        audioPlayIconImageView.setSelected(false);
        audioSeekBar.setVisibility(GONE);
        audioPlayHintTextView.setVisibility(VISIBLE);

        if (mediaPlayer != null) {
            // Flags the stop before the player is stopped, released and dropped, so a later
            // onPrepared does not start it.
            stopRequested = true;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            if (playStateListener != null) {
                playStateListener.Stop();
            }
            if (handler != null) {
                // Removing every callback ends the progress loop; this happens only when a player
                // existed.
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (playbackHelper != null) {
            playbackHelper.abandonFocus();
        }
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
        if (stopRequested) {
            stopPlayback();
        } else {
            if (playMode == Mp3PlayerButton.PlayMode.NORMAL) {
                mp.start();
                audioTimeTextView.setText(TimeUtils.formatDuration(mp.getDuration(), "mm:ss"));
            } else {
                // SEEK mode does not start here; playback begins in the seek-complete listener
                // installed by setupSeekListener.
                mp.seekTo(seekStartMs);
                // The shown length adds one second to the segment, e.g. 2000 to 6000 ms passes
                // 5000 ms to the formatter.
                audioTimeTextView.setText(TimeUtils.formatDuration(seekEndMs + 1000 - seekStartMs, "mm:ss"));
            }
            startPlaybackHelper();
            if (playStateListener != null) {
                playStateListener.Playing();
            }
            audioPlayIconImageView.setSelected(true);
            audioSeekBar.setVisibility(VISIBLE);
            audioPlayHintTextView.setVisibility(GONE);
            if (handler != null) {
                handler.post(progressUpdater);
            }
        }
    }

    /**
     * Called by the binding's click listener: a tap while playing stops, otherwise listeners get
     * BeforePlay and preparation begins.
     */
    public void onViewClicked() {
        if (isAudioPlaying()) {
            stopPlayback();
        } else {
            if (playStateListener != null) {
                playStateListener.BeforePlay();
            }
            setupSeekListener();
        }
    }

    /**
     * Resetting to NORMAL means a URL set here plays the whole file, even after an earlier
     * playSegment.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        this.playMode = Mp3PlayerButton.PlayMode.NORMAL;
    }

    /**
     * 设置播放状态监听器
     */
    public void setOnPlayStateChangeListener(PlaybackListener listener) {
        playStateListener = listener;
    }

    public void setSeekBarColor(int color) {
        // A faded copy of the colour (alpha 76) is the line background and the full colour is the
        // progress part.
        int background = ColorUtils.withAlpha(color, 76);
        audioSeekBar.setLineColor(background, color);
    }

    public void applyStyle(LayoutStyle style, int index) {
        // Kept as the text colour for the default case and for out-of-range indexes.
        int textColor = ColorUtils.getColor(R.color.multi_talk_audio_text);

        int largePadding = DensityUtil.dpToPx(22F, getContext());
        int mediumPadding = DensityUtil.dpToPx(12F, getContext());
        int smallPadding = DensityUtil.dpToPx(10F, getContext());

        switch (style) {
            case STANDARD_LEFT:
                multiTalkAudioLayout.setBackgroundResource(R.drawable.bg_multi_talk_bubble_left);
                multiTalkAudioLayout.setPadding(largePadding, 0, mediumPadding, 0);
                textColor = ColorUtils.getColor(R.color.color_666666);
                audioSeekBar.setThumbResId(R.drawable.icon_seek_thumb);
                break;
            case STANDARD_RIGHT:
                // An out-of-range index leaves the background, padding and thumb from the layout
                // unchanged and keeps the default text colour.
                if (index >= 0 && index < RoleStyles.textColors.length) {
                    multiTalkAudioLayout.setBackgroundResource(RoleStyles.bubbleBackgrounds[index]);
                    multiTalkAudioLayout.setPadding(mediumPadding, 0, largePadding, 0);
                    textColor = RoleStyles.textColors[index];
                    audioSeekBar.setThumbResId(RoleStyles.thumbResIds[index]);
                }
                break;
            case USER_RECORD:
                if (index >= 0 && index < RoleStyles.textColors.length) {
                    multiTalkAudioLayout.setBackgroundResource(R.drawable.bg_user_record);
                    textColor = RoleStyles.textColors[index];
                    multiTalkAudioLayout.setPadding(smallPadding, 0, smallPadding, 0);
                    audioSeekBar.setThumbResId(RoleStyles.thumbResIds[index]);
                    audioPlayHintTextView.setText("点击播放录音");
                }
                break;
            default:
                break;
        }

        // Colours are applied in every case, including the default and out-of-range index paths.
        audioPlayHintTextView.setTextColor(textColor);
        audioTimeTextView.setTextColor(textColor);

        setPlayIconSelector(textColor);
        setSeekBarColor(textColor);
    }

    public final void initViews() {
        // inflate attaches the layout to this view, and bind fills the view fields and wires taps
        // on multiTalkAudioLayout to onViewClicked.
        View rootView = inflate(getContext(), R.layout.sm_view_multi_talk_audio, this);
        ButterKnife.bind(this, rootView);
        // The bar only displays progress; user drags are turned off.
        audioSeekBar.setEnabled(false);
    }

    /**
     * 判断声音是否在播放
     */
    public boolean isAudioPlaying() {
        if (this.mediaPlayer == null) {
            return false;
        }
        boolean result = false;
        try {
            // isPlaying throws IllegalStateException in some player states; that is logged and
            // treated as not playing.
            result = this.mediaPlayer.isPlaying();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return result;
    }


    /**
     * 音频播放路径是否为空
     */
    public final boolean isAudioUrlEmpty() {
        return TextUtils.isEmpty(audioUrl);
    }


    /**
     * 开始准备播放；区段模式下在跳转完成后才开始播放
     */
    public void setupSeekListener() {
        // prepareAudio has already reported any failure to the listener.
        if (!prepareAudio()) {
            return;
        }

        if (playMode == Mp3PlayerButton.PlayMode.SEEK) {
            // Playback starts once the seekTo issued in onPrepared has landed, and only if the
            // player is not already playing.
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (!MultiTalkAudioView.this.mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                }
            });
        }
    }

    /**
     * 准备声音播放所需的资源
     */
    public final boolean prepareAudio() {
        try {
            // An empty or null URL is reported as Error without creating or touching a player.
            if (isAudioUrlEmpty()) {
                if (playStateListener != null) {
                    playStateListener.Error();
                }
                return false;
            }
            if (mediaPlayer == null) {
                createMediaPlayer();
            }
            // Clearing the flag lets onPrepared start this preparation; reset returns a reused
            // player to the idle state that setDataSource requires.
            stopRequested = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            // Preparation continues asynchronously in onPrepared.
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            if (playStateListener != null) {
                playStateListener.Error();
            }
            // A failure in reset, setDataSource or prepareAsync reports Error and tears the player
            // and UI down.
            stopPlayback();
        }
        return false;
    }

    /**
     * 创立流媒体播放器
     */
    public final void createMediaPlayer() {
        try {
            // If construction throws, mediaPlayer stays null and the reset call in prepareAudio
            // throws into its catch block.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            //播放完成回调
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * 设置要播放的音频区段
     */
    public void playSegment(String audioUrl, int startMs, int endMs) {
        // setAudioUrl resets the mode to NORMAL, so SEEK has to be set after it; playback waits
        // for the next tap.
        setAudioUrl(audioUrl);
        this.seekStartMs = startMs;
        this.seekEndMs = endMs;
        this.playMode = Mp3PlayerButton.PlayMode.SEEK;
    }

    /**
     * Chooses background, padding and colour source in applyStyle; STANDARD_RIGHT and USER_RECORD
     * also read the role index.
     */
    public enum LayoutStyle {
        STANDARD_LEFT, STANDARD_RIGHT, USER_RECORD
    }
}
