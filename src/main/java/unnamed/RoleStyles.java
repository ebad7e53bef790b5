package unnamed;

import com.sysavan.smartmark.R;

/**
 * Fixed style tables: the home tab's banner pictures; the score badge's backgrounds by level
 * (0 none, 1 low, 2 middle, 3 high).
 */
public class RoleStyles {

    public static final int[] backgrounds = {R.drawable.badge_score_none, R.drawable.badge_score_low,
            R.drawable.badge_score_middle, R.drawable.badge_score_high};

    public static final int[] banners = {R.drawable.home_banner_1, R.drawable.home_banner_2, R.drawable.home_banner_3};

    /** Colours told apart by position, e.g. the practice subjects' strips and the dialogue roles. */
    public static final int[] colors = {0xFF1FAF6E, 0xFF2D8CF0, 0xFFFF9900, 0xFFED3F14, 0xFF9B59B6};
}
