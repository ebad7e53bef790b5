package unnamed;

import com.sysavan.smartmark.common.activity.MainActivity;

/**
 * Brings the main screen's tab bar in step with the page it shows.
 */
public class TabRouter {

    public static void apply(MainActivity activity) {
        if (activity.bottomTab != null) {
            activity.bottomTab.setSelectTab(activity.currentIndex);
        }
    }
}
