/*
 * Queues events and has the dispatcher's executor run this object once per enqueue. Each run takes
 * one pooled event off the queue and dispatches it on the executor's thread.
 */
package unnamed;

/**
 * Posts events in background.
 */
public class AsyncPoster implements Runnable {

    public final EventQueue queue;
    public final EventDispatcher host;

    public AsyncPoster(EventDispatcher host) {
        this.host = host;
        queue = new EventQueue();
    }

    public void enqueue(EventType sender, Object event) {
        PooledEvent pendingPost = PooledEvent.obtain(sender, event);
        queue.enqueue(pendingPost);
        host.getExecutor().execute(this);
    }

    @Override
    public void run() {
        PooledEvent pendingPost = queue.poll();
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        host.dispatch(pendingPost);
    }

}
