/*
 * Plays one audio file at a time through the single instance from getInstance. play first stops
 * any earlier sound with clear, prepares the new file asynchronously and starts it once prepared.
 * Completion, a playback error or a failed setup each release the player, then call the matching
 * listener when one was given. clear stops and frees the current sound without calling either
 * listener.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 单词发音播放器: one short local sound at a time (a word's pronunciation); clear stops and frees it.
 */
public class AudioPlayer {

    public interface OnPlayCompleteListener {
        void playMusicComplete();
    }

    public interface OnPlayErrorListener {
        void playMusicError();
    }

    private static AudioPlayer instance;

    private MediaPlayer mediaPlayer;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer throws IllegalStateException when asked in a bad state, which is
            // reported as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void play(String path, final OnPlayCompleteListener completeListener, final OnPlayErrorListener errorListener) {
        // Releases the previous player first, so at most one player exists; that clip's listeners
        // are not called.
        clear();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only here, after the asynchronous prepare below has
                    // finished.
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(player);
                    if (completeListener != null) {
                        completeListener.playMusicComplete();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release(player);
                    if (errorListener != null) {
                        errorListener.playMusicError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion for it.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            release(player);
            if (errorListener != null) {
                errorListener.playMusicError();
            }
        }
    }

    private void release(MediaPlayer player) {
        player.release();
        // The callbacks of a player already replaced by a newer play call still release it, but
        // this check leaves the newer player in the field.
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }

    public void clear() {
        if (mediaPlayer != null) {
            release(mediaPlayer);
        }
    }
}
