/*
 * Test helper that starts a local server, points the app's server setting at it with the area URL
 * for school 1, and logs in an account. start must run before login, because login uses the
 * HttpClient and preferences that start sets up. waitFor runs the Robolectric main looper while it
 * polls, so work posted to the main thread gets done between checks.
 */
package com.sysavan.smartmark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.HttpClient;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;
import unnamed.UserApi;

/** Test support: the stand-in server for school 1, a logged-in account, waiting on the main looper. */
public final class AreaSession {

    private AreaSession() {
    }

    public static void start() throws Exception {
        // Port 0 asks the server to pick a free port; the returned port goes into the server URL.
        int port = StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        // The area URL is the base server URL with /s/1 added, which selects school 1.
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/1");
    }

    /** Logs in through UserApi and keeps the account as the login screen does. */
    public static void login(String account, String password) throws Exception {
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        UserApi.login(account, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response raw) {
                result.set(response);
            }
        });
        // Only onSuccess is overridden, so a failed login leaves result null and the wait ends in
        // a timeout failure.
        waitFor(() -> result.get() != null);
        User user = new User();
        user.token = result.get().data.token;
        user.userId = String.valueOf(result.get().data.id);
        user.userName = result.get().data.name;
        user.type = result.get().data.type;
        AccountManager.saveAccount(user);
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds of a 10 ms sleep make about ten seconds, plus the time spent running the
        // looper and checking the condition.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check after the loop fails the test with "timed out" if the condition still
        // does not hold.
        assertTrue("timed out", Boolean.TRUE.equals(condition.call()));
    }
}
