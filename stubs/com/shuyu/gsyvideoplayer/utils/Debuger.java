// Stand-in for GSYVideoPlayer 2.x (com.shuyu:gsyVideoPlayer-java, on JitPack, not Maven Central), a video
// player view; this one plays through android.media.MediaPlayer instead of ijkplayer.
// The player's log switch.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static boolean enabled = true;

    public static void disable() {
        enabled = false;
    }

    public static void printfError(String message) {
        if (enabled) {
            Log.e("GSYVideoPlayer", message);
        }
    }
}
