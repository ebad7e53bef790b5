/*
 * Sets global GSYVideoManager logging and timeout, then returns an option builder with a preset
 * URL, touch and rotation options, and fullscreen icons. isDefaultUrl detects that preset URL. The
 * first-guide flag is kept in PreferenceHelper, which buildOptions initializes with the given
 * context.
 */
package unnamed;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.Debuger;

public class VideoPlayerHelper {
    public GSYVideoOptionBuilder buildOptions(Context context) {
        Debuger.disable();
        PreferenceHelper.init(context);
        GSYVideoManager.instance().setLogLevel(8);
        // Timeout of 7000 passed with the flag true.
        GSYVideoManager.instance().setTimeOut(7000, true);
        return new GSYVideoOptionBuilder()
                .setUrl("http://quicklyBuild.mp4")
                .setCacheWithPlay(false)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setShowFullAnimation(false)
                .setLockLand(false)
                .setIsTouchWigetFull(true)
                .setNeedLockFull(false)
                .setSeekRatio(1.0f)
                .setNeedShowWifiTip(true)
                .setShrinkImageRes(VideoDrawables.icon_video_fullscreen_shrink)
                .setEnlargeImageRes(VideoDrawables.icon_video_fullscreen_enlarge);
    }

    public static boolean isDefaultUrl(String url) {
        return "http://quicklyBuild.mp4".equals(url);
    }

    public static boolean isFirstGuideShown() {
        // Reads true when the flag has never been written.
        return PreferenceHelper.getBoolean("VIDEO_FIRST_GUIDE", true);
    }

    public static void setFirstGuideShown(boolean shown) {
        PreferenceHelper.putBoolean("VIDEO_FIRST_GUIDE", shown);
    }
}
