package unnamed;

/**
 * Whether the app has a screen open, as counted by {@link AppActivityLifecycleCallbacks}.
 */
public class AppStatus {

    static int activityCount;

    public static boolean isAppRunning() {
        return activityCount > 0;
    }
}
