/*
 * Runs tasks on a pool of three threads and counts those submitted but not yet ended. When the
 * count drops to zero, the listeners as they were at that moment are called on the main thread.
 * The count goes up under the lock in execute. It goes down in a finally block, so a task that
 * throws still counts as ended.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务线程池：所有任务结束时（池中没有运行或等待的任务）在主线程通知监听者
 */
public class TaskScheduler {

    public interface TaskEndListener {
        void submit();
    }

    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public final List<TaskEndListener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks submitted and not yet ended; changed only inside synchronized methods.
     */
    public int pending;

    public void setCorePoolSize(int size) {
        // The maximum is raised first so the core size is never above the maximum at any step. For
        // example, going from 3 to 5 sets the maximum to 5, then the core to 5, then the maximum
        // to 5.
        executor.setMaximumPoolSize(Math.max(size, executor.getMaximumPoolSize()));
        executor.setCorePoolSize(size);
        executor.setMaximumPoolSize(size);
    }

    public synchronized void addOnAllTaskEndListener(TaskEndListener listener) {
        // Adding the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeOnAllTaskEndListener(TaskEndListener listener) {
        listeners.remove(listener);
    }

    public synchronized void execute(final Runnable task) {
        pending++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    taskEnded();
                }
            }
        });
    }

    public synchronized void taskEnded() {
        if (--pending == 0) {
            // The list is copied under the lock, so listeners added or removed before the post
            // runs don't change who gets called.
            final List<TaskEndListener> ended = new ArrayList<>(listeners);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (TaskEndListener listener : ended) {
                        listener.submit();
                    }
                }
            });
        }
    }
}
