// Stand-in for GSYVideoPlayer 2.x (com.shuyu:gsyVideoPlayer-java, on JitPack, not Maven Central), a video
// player view; this one plays through android.media.MediaPlayer instead of ijkplayer.
// The one media player shared by all player views: it plays the URL a view asks for on the surface
// that view gives, and reports prepared, buffering, completion and errors back to that view.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

public class GSYVideoManager {

    /** What the manager reports to the view that is playing. */
    public interface MediaListener {
        void onPrepared();

        void onAutoCompletion();

        void onError(int what, int extra);

        void onBufferingUpdate(int percent);
    }

    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private MediaListener listener;
    private Surface surface;
    /**
     * In this stub the level is stored but nothing reads it, so it changes no logging, whereas the
     * library passes it on to ijkplayer as its log level.
     */
    private int logLevel;
    /**
     * Here timeOut and timeOutWhenPlaying are only stored and nothing reads them, so the network
     * timeout that the library applies to playback never takes effect.
     */
    private int timeOut;
    private boolean timeOutWhenPlaying;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setTimeOut(int timeOut, boolean needWhenPlaying) {
        this.timeOut = timeOut;
        this.timeOutWhenPlaying = needWhenPlaying;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    /** Drops the ijkplayer protocol prefixes ("ijkhttphook:" and the like), which MediaPlayer doesn't know. */
    static String plainUrl(String url) {
        String plain = url;
        while (plain.startsWith("ijk") && plain.indexOf(':') > 0 && plain.indexOf(':') < plain.indexOf("//") - 1) {
            plain = plain.substring(plain.indexOf(':') + 1);
        }
        return plain;
    }

    public void prepare(String url, MediaListener mediaListener) {
        releaseMediaPlayer();
        listener = mediaListener;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer && listener != null) {
                    listener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && listener != null) {
                    listener.onAutoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer && listener != null) {
                    listener.onError(what, extra);
                }
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp == mediaPlayer && listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        try {
            player.setDataSource(plainUrl(url));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void setSpeed(float speed) {
        // In this stub a speed change works only from API 23, where PlaybackParams exists; below
        // that, or for a speed of zero or less, the call does nothing, unlike the library's
        // ijkplayer playback.
        if (mediaPlayer != null && speed > 0 && Build.VERSION.SDK_INT >= 23) {
            try {
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            } catch (Exception ignored) {
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }
}
