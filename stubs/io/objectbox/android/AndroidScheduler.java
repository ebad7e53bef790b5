// Stand-in for ObjectBox's AndroidScheduler (objectbox-android; its AAR is served only with the
// Android native libraries): runs the observers of a live query on the main thread.
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.RunWithParam;
import io.objectbox.reactive.Scheduler;

public class AndroidScheduler extends Handler implements Scheduler {

    private static AndroidScheduler mainThread;

    public static synchronized Scheduler mainThread() {
        if (mainThread == null) {
            mainThread = new AndroidScheduler(Looper.getMainLooper());
        }
        return mainThread;
    }

    public AndroidScheduler(Looper looper) {
        super(looper);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void run(final RunWithParam runnable, final T param) {
        post(new Runnable() {
            @Override
            public void run() {
                runnable.run(param);
            }
        });
    }
}
