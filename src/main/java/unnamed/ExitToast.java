package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * "Press again to exit": the first press shows the message, a second press within the interval
 * says to exit.
 */
public class ExitToast {

    private final Context context;
    private final String message;
    private final int interval;
    private long lastPress;

    public ExitToast(Context context, String message, int interval) {
        this.context = context;
        this.message = message;
        this.interval = interval;
    }

    public boolean shouldExit() {
        long now = System.currentTimeMillis();
        if (now - lastPress <= interval) {
            return true;
        }
        lastPress = now;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
