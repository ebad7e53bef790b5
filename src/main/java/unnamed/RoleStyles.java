package unnamed;

import com.sysavan.smartmark.R;

/**
 * Fixed style tables: the home tab's banner pictures.
 */
public class RoleStyles {

    public static final int[] banners = {R.drawable.home_banner_1, R.drawable.home_banner_2, R.drawable.home_banner_3};
}
