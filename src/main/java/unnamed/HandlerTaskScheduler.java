/*
 * Posts Runnables to a Handler as WeakTask wrappers, while a doubly linked list of TaskNodes keeps
 * each Runnable strongly reachable until it runs or is removed. wrap links a new node beside the
 * head sentinel, post and postDelayed queue that node's WeakTask, and the task unlinks its node
 * before running the Runnable. One lock, shared by every node, guards list changes, and
 * removeCallbacks walks the list under that lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 基于Handler的任务调度，任务以弱引用持有
 */

public class HandlerTaskScheduler {

    public Lock lock = new ReentrantLock();

    public final TaskNode head = new TaskNode(lock, null);

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * scheduler must be built on a Looper thread, and posted tasks run on that thread.
     */
    public final WeakCallbackHandler handler = new WeakCallbackHandler();

    /**
     * 弱引用任务包装器
     */
    public static class WeakTask implements Runnable {

        /**
         * The Runnable is only weakly held here; its node in the scheduler's list holds it
         * strongly, so it is kept until it runs or is removed, for as long as the scheduler lives.
         */
        public final WeakReference<Runnable> runnableRef;

        public final WeakReference<TaskNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            TaskNode node = nodeRef.get();

            if (node != null) {
                node.remove();
            }

            if (runnable != null) {
                runnable.run();
            }
        }

    }

    /**
     * 双向列表结构
     */
    public static class TaskNode {
        public TaskNode prev;
        public TaskNode next;
        public Lock lock;

        public final WeakTask task;
        public final Runnable runnable;

        public TaskNode(Lock lock, Runnable runnable) {
            this.lock = lock;
            this.runnable = runnable;
            task = new WeakTask(new WeakReference<Runnable>(runnable), new WeakReference<TaskNode>(this));
        }

        public WeakTask remove() {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }

                if (prev != null) {
                    prev.next = next;
                }

                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }

            return task;
        }

        /**
         * node is linked between this node and its old prev, becoming this.prev; called on head,
         * each new node sits nearest head, with older ones further along the prev chain.
         */
        public void insertAfter(TaskNode node) {
            lock.lock();

            try {
                if (prev != null) {
                    prev.next = node;
                }

                node.prev = prev;
                prev = node;

                node.next = this;
            } finally {
                lock.unlock();
            }

        }
    }

    public static class WeakCallbackHandler extends Handler {

        public final WeakReference<Callback> callbackRef = null;

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef == null) {
                return;
            }

            final Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final WeakTask wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        TaskNode node = new TaskNode(lock, r);
        head.insertAfter(node);

        return node.task;
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Object token) {
        if (token instanceof Runnable) {
            lock.lock();
            try {
                TaskNode node = head.prev;
                while (node != null) {
                    // prev is saved first because remove clears node.prev; remove takes the same
                    // ReentrantLock again, which reentrancy permits.
                    TaskNode prev = node.prev;
                    if (node.task.runnableRef.get() == token) {
                        // The handler queued the WeakTask, not the caller's Runnable, so the
                        // wrapper is what gets removed; matching uses ==, which cancels every node
                        // wrapping that exact Runnable.
                        handler.removeCallbacks(node.task);
                        node.remove();
                    }
                    node = prev;
                }
            } finally {
                lock.unlock();
            }
        }
        // Runs for any token: other objects clear messages carrying that token, and null makes the
        // Handler drop all pending callbacks and messages without touching the list.
        handler.removeCallbacksAndMessages(token);
    }

}
