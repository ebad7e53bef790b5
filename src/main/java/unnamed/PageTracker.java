package unnamed;

/**
 * Stand-in for the page analytics (Umeng): records nothing.
 */
public class PageTracker {

    public static void trackPage(String pageName) {
    }
}
