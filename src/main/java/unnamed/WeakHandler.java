/*
 * Wraps a Handler whose callback is held only through a WeakReference. Messages are delivered only
 * while something else keeps the callback reachable; after it is collected, they are dropped
 * silently. TaskNode and CleanupTask form a doubly linked list of weakly held runnables, each of
 * which unlinks its node under a shared lock before running.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {
    public final CallbackHandler handler;
    public Lock lock = new ReentrantLock();

    public WeakHandler(
            Handler.Callback callback) {
        new TaskNode(lock, null);
        handler = new CallbackHandler(new WeakReference<>(callback));
    }


    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public static class CallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        /**
         * Uses Handler's no-argument constructor, so it binds to the Looper of the thread that
         * creates the WeakHandler.
         */
        public CallbackHandler(WeakReference<Callback> weakReference) {
            callbackRef = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }

            Callback callback = callbackRef.get();

            // The callback has been garbage-collected, so the message is discarded.
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

    public static class TaskNode {
        public Lock lock;
        public final CleanupTask task;
        public TaskNode prev;
        public TaskNode next;

        public TaskNode(Lock lock, Runnable task) {
            this.lock = lock;
            this.task = new CleanupTask(new WeakReference<>(task),
                    new WeakReference<>(this));
        }

        /**
         * Joins the two neighbours under the shared lock, then clears this node's own links so it
         * holds no reference into the list. It returns this node's CleanupTask.
         */
        public CleanupTask unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }

                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            return task;
        }
    }


    public static class CleanupTask implements Runnable {
        public final WeakReference<Runnable> runnable;
        public final WeakReference<TaskNode> node;

        public CleanupTask(WeakReference<Runnable> runnable,
                    WeakReference<TaskNode> node) {
            this.runnable = runnable;
            this.node = node;
        }

        /**
         * The node is unlinked before the runnable runs. Either step is skipped if its weak
         * referent has already been collected.
         */
        @Override
        public void run() {
            Runnable actual = runnable.get();
            TaskNode taskNode = node.get();

            if (taskNode != null) {
                taskNode.unlink();
            }

            if (actual != null) {
                actual.run();
            }
        }
    }

}
