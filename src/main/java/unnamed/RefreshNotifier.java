package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells screens that their data changed: posts the code on the default EventBus.
 */
public class RefreshNotifier {

    public static void post(int code) {
        EventBus.getDefault().post(code);
    }
}
