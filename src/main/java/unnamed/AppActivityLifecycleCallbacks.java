/*
 * Keeps AppStatus.activityCount equal to the number of activities created and not yet destroyed,
 * so that AppStatus.isAppRunning can report whether any screen exists.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's live activities for {@link AppStatus}; registered by SMApp.
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each creation adds one; for example, two open screens give a count of 2.
        AppStatus.activityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Pairs with the increment in onActivityCreated, so after the last activity is destroyed
        // the count is back at 0.
        AppStatus.activityCount--;
    }
}
