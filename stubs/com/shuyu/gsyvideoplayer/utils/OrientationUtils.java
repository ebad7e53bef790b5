// Stand-in for GSYVideoPlayer 2.x (com.shuyu:gsyVideoPlayer-java, on JitPack, not Maven Central), a video
// player view; this one plays through android.media.MediaPlayer instead of ijkplayer.
// Turns the activity between portrait and landscape for the player's full-screen button.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Flips between portrait and landscape. */
    public void resolveByClick() {
        if (!enable) {
            return;
        }
        landscape = !landscape;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if landscape; returns whether it was. */
    public int backToProtVideo() {
        if (landscape) {
            landscape = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    /** Nothing to unregister: this stand-in follows only the button, not the sensor. */
    public void releaseListener() {
    }
}
