/*
 * Plays an audio URL through one MediaPlayer and mirrors its progress on a ProgressButton. A timer
 * thread fires every 200 ms and, only while audio is playing, posts a message to a Handler that
 * converts the current position into a percentage for the button. playUrl either resumes a paused
 * track or resets the player and prepares the new source asynchronously, and onPrepared starts
 * playback. stop, which completion also calls, cancels the timer and releases the player, so the
 * next playUrl must rebuild both.
 */
package com.sysavan.smartmark.media.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.ui.widget.DialogToast;
import com.sysavan.smartmark.ui.widget.progressbutton.ProgressButton;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MP3Player implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer;
    /**
     * Cancelled by stop(); a cancelled Timer cannot schedule again, so restartTimer replaces it.
     */
    private Timer mTimer = new Timer();
    public boolean isPause = false;
    public boolean isPreparing = false;
    private boolean isStop;

    /**
     * Runs on the timer thread and only posts a message, so the button is updated on the Handler's
     * thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPlaying()) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the player, which
     * is where handleMessage runs.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();

                // playback progress as a percentage of the duration
                long pos = position * 100 / duration;
                // Example: 30000 ms into a 120000 ms track gives 30000*100/120000 = 25. A result
                // of 0 is skipped, so the 1 set by playUrl is not overwritten at the start.
                if (pos > 0) {
                    mProgressButton.setCurrentProgress((int) pos, true);
                }

            }

        }

        ;
    };

    ProgressButton mProgressButton;


    public MP3Player(ProgressButton progressButton) {
        initPlayer();
        mProgressButton = progressButton;
        // Ticks start immediately and repeat every 200 ms for the life of this Timer.
        mTimer.schedule(timerTask, 0, 200);

    }

    private void initPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public ProgressButton getmProgressButton() {
        return mProgressButton;
    }

    public void playUrl(String path) {


        // Progress resets only for a fresh load, not when resuming a pause or while a load is
        // still preparing.
        if (!isPause && !isPreparing) {
            mProgressButton.resetProgress();
            mProgressButton.setCurrentProgress(1, true);
        }


        // The player is null after stop(), so it and its cancelled timer are both recreated.
        if (mediaPlayer == null) {
            initPlayer();
            restartTimer();
        }
        // A paused track resumes where it stopped; the path argument is not used on this branch.
        if (isPause) {

            mediaPlayer.start();
            isPause = false;
            mProgressButton.setSelected(true);
        } else {
            Log.i("MP3Player", "playUrl: " + path);
            try {
                isStop = false;
                // reset() returns the player to the idle state that setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                isPreparing = true;
                // The button stays disabled until onPrepared re-enables it, so it cannot be
                // pressed again during preparation.
                mProgressButton.setEnabled(false);
                mediaPlayer.prepareAsync();
                mProgressButton.setSelected(true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();

                // Every failure resets the button to its default image and unselected state.
                DialogToast.showErrorToast(R.string.mp3_play_fail);
                mProgressButton.setImageBackground(R.drawable.my_voice_btn_deafault_selector);
                mProgressButton.setSelected(false);
            } catch (SecurityException e) {
                e.printStackTrace();
                DialogToast.showErrorToast(R.string.mp3_play_fail);
                mProgressButton.setImageBackground(R.drawable.my_voice_btn_deafault_selector);
                mProgressButton.setSelected(false);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                DialogToast.showErrorToast(R.string.mp3_play_fail);
                mProgressButton.setImageBackground(R.drawable.my_voice_btn_deafault_selector);
                mProgressButton.setSelected(false);
            } catch (IOException e) {
                e.printStackTrace();
                DialogToast.showErrorToast(R.string.mp3_play_fail);
                mProgressButton.setImageBackground(R.drawable.my_voice_btn_deafault_selector);
                mProgressButton.setSelected(false);
            }
        }
    }

    public void pause() {
        mProgressButton.setSelected(false);
        mediaPlayer.pause();
        // Makes the next playUrl call resume rather than reload.
        isPause = true;
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    /**
     * Returns false when there is no player or the query throws.
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isPlaying;
    }

    public void stop() {
        if (mediaPlayer != null) {
            isStop = true;
            isPause = false;
            mTimer.cancel();
            // Fills the bar to 100 so a finished or stopped track shows as complete.
            mProgressButton.setCurrentProgress(100, true);
            mProgressButton.setSelected(false);

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void restartTimer() {
        mTimer = new Timer();
        // A new wrapper is needed because a TimerTask that has already been scheduled cannot be
        // scheduled again; it delegates to the shared timerTask.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 0, 200);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a track takes the same path as a manual stop.
        stop();
    }

    /**
     * Buffering progress is ignored; the button shows only the playback position.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // If stop() ran while preparation was still in progress, playback does not start.
        if (isStop) {
            stop();
        } else {
            mediaPlayer.start();
            isPreparing = false;
            mProgressButton.setEnabled(true);
        }
    }


}
