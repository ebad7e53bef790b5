package unnamed;

import android.content.Context;

/**
 * Counts of the app's usage events (the old code sent them to an analytics service); nothing is
 * collected in this build.
 */
public class EventTracker {

    public static void track(int event) {
    }

    public static void logEvent(Context context, String event) {
    }
}
