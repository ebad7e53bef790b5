/*
 * Wraps the default EventBus so registering and unregistering are idempotent; post delivers
 * through that same shared bus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用内事件：全部经过同一个 EventBus.getDefault()
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        // Registering twice would make EventBus throw, so a subscriber already registered is left
        // as it is.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
