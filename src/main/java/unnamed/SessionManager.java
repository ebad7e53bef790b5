package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The login session: when the server no longer takes the token, onSessionExpired sends the
 * broadcast that common/broadcast/TokenInvalidReceiver waits for (once, until clear is called).
 */
public class SessionManager {

    /** The action of the token-invalid broadcast. */
    public static final String ACTION_TOKEN_INVALID = "com.sysavan.smartmark.TOKEN_INVALID";

    private static SessionManager instance;

    private boolean expired;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public synchronized void onSessionExpired() {
        if (expired) {
            return;
        }
        expired = true;
        final Context context = HttpClient.getInstance().getContext();
        final Intent intent = new Intent(ACTION_TOKEN_INVALID).setPackage(context.getPackageName());
        HttpClient.getInstance().runOnMainThread(() -> context.sendBroadcast(intent));
    }

    public synchronized void clear() {
        expired = false;
    }
}
