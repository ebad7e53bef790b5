/*
 * Two drawable resource ids as constants: the player's full-screen shrink and enlarge buttons.
 */
package unnamed;

import com.sysavan.smartmark.R;

/**
 * The player's full screen button images.
 */
public class VideoDrawables {

    public static final int icon_video_fullscreen_shrink = R.drawable.icon_video_fullscreen_shrink;
    public static final int icon_video_fullscreen_enlarge = R.drawable.icon_video_fullscreen_enlarge;
}
