package unnamed;

import android.content.Context;

/**
 * Named analytics events (the app counts them with Umeng, which is not part of this build):
 * nothing is sent.
 */
public class EventTracker {

    public static void logEvent(Context context, String event) {
    }
}
