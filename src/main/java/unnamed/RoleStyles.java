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
}
