package unnamed;

import android.app.Activity;

/**
 * Stand-in for the page analytics (Umeng MobclickAgent): records nothing.
 */
public class PageTracker {

    public static void recordResume(Activity activity) {
    }

    public static void recordPause(Activity activity) {
    }

    public static void trackPage(String pageName) {
    }
}
