/*
 * Runs events posted from any thread on the handler's looper, in time slices. enqueue adds a
 * pooled event under the lock and posts a message only when none is pending, which isScheduled
 * tracks. handleMessage drains the queue through the dispatcher. It clears isScheduled under the
 * lock only after a locked poll also finds nothing, so an enqueue that races with it either has
 * its event drained or posts a fresh message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class EventQueueHandler extends Handler {
    public final EventQueue queue;
    public final EventDispatcher dispatcher;
    public final int maxSliceMillis;
    public boolean isScheduled;

    public EventQueueHandler(EventDispatcher dispatcher, Looper looper,
            int maxSliceMillis) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxSliceMillis = maxSliceMillis;
        queue = new EventQueue();
    }

    public void enqueue(EventType type, Object event) {
        PooledEvent pooledEvent = PooledEvent.obtain(type, event);
        synchronized (this) {
            queue.enqueue(pooledEvent);
            if (!isScheduled) {
                isScheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new LocalRuntimeException(
                            "Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // set once isScheduled needs no further change: the time slice ran out and a new message
        // was posted, or the queue was found empty and isScheduled was cleared under the lock
        boolean rescheduled = false;
        try {
            long beginTime = SystemClock.uptimeMillis();
            while (true) {
                PooledEvent event = queue.poll();
                if (event == null) {
                    synchronized (this) {
                        event = queue.poll();
                        if (event == null) {
                            isScheduled = false;
                            rescheduled = true;
                            return;
                        }
                    }
                }
                dispatcher.dispatch(event);

                long timeInMethod = SystemClock.uptimeMillis() - beginTime;
                // When a slice reaches maxSliceMillis, a new message is posted and isScheduled
                // stays true; with 8 ms, for example, events keep dispatching until 8 ms have
                // passed, and then the looper can run other messages.
                if (timeInMethod >= maxSliceMillis) {
                    if (!sendMessage(obtainMessage())) {
                        throw new LocalRuntimeException(
                                "Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Reached when dispatch or sendMessage throws; clearing isScheduled lets the next
            // enqueue post again.
            if (!rescheduled) {
                synchronized (this) {
                    isScheduled = false;
                }
            }
        }
    }
}
