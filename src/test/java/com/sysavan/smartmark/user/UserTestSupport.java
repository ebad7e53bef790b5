package com.sysavan.smartmark.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.HttpClient;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;
import unnamed.UserApi;

/** Starts the stand-in server for the user screens' tests and waits on the main looper. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    static Application start() throws Exception {
        int port = StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        AccountManager.clearAccount();
        // ButterKnife's debounce flag is static and is set back by a message on the looper; a
        // test that ends right after a tap leaves it off for the next test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return app;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** A tap, after the looper has run: ButterKnife's debounced listeners take one tap per frame. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    static void awaitText(View view, String text) throws Exception {
        await(() -> ((TextView) view).getText().toString().contains(text));
    }

    /** The next activity the screen started, waited for. */
    static Intent awaitStarted(Activity activity) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** Picks school sid's area server and logs in there as the app does, storing the account. */
    static void login(int sid, String account, String password) throws Exception {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/" + sid);
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        UserApi.login(account, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response r) {
                result.set(response);
            }
        });
        await(() -> result.get() != null);
        User user = new User();
        user.token = result.get().data.token;
        user.userId = result.get().data.id + "";
        user.userName = result.get().data.name;
        user.type = result.get().data.type;
        AccountManager.saveAccount(user);
    }
}
