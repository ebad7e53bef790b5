/*
 * Holds one MediaPlayer at a time for a local file path. The prepared flag is set only by the
 * prepared callback and cleared by stop. It gates every control and query, so duration and
 * position read 0 and seeks are ignored until preparation ends.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * 题目音频播放器：播放本地音频文件，准备好后从给定位置开始播放
 */
public class QuestionAudioPlayer {

    public interface PrepareCompleteListener {
        void playMusicPrepareComplete();
    }

    public interface PlayCompleteListener {
        void playMusicComplete();
    }

    private MediaPlayer mediaPlayer;
    private PrepareCompleteListener prepareCompleteListener;
    private PlayCompleteListener completeListener;
    private String currentPath;
    private boolean prepared;

    /**
     * 同一文件暂停后再次播放时从暂停处继续，否则从 startMs 处开始
     */
    public void play(String path, int startMs) {
        try {
            // For the same path while prepared, start continues from the current position and
            // startMs is ignored.
            if (mediaPlayer != null && prepared && path.equals(currentPath)) {
                mediaPlayer.start();
                return;
            }
            // Any other call releases the old player first, so at most one player exists at a
            // time.
            stop();
            currentPath = path;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                // A startMs of 0 or less plays from the beginning.
                if (startMs > 0) {
                    mp.seekTo(startMs);
                }
                mp.start();
                if (prepareCompleteListener != null) {
                    prepareCompleteListener.playMusicPrepareComplete();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (completeListener != null) {
                    completeListener.playMusicComplete();
                }
            });
            // Preparation is asynchronous, so play returns before any sound plays; playback starts
            // in the prepared callback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
            stop();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        currentPath = null;
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null && prepared) {
            // Seeking also resumes playback, even from a paused state.
            mediaPlayer.seekTo(ms);
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setOnPrepareCompleteListener(PrepareCompleteListener listener) {
        prepareCompleteListener = listener;
    }

    public void setCompleteListener(PlayCompleteListener listener) {
        completeListener = listener;
    }
}
