package com.sysavan.smartmark.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.AppEnvironment;
import unnamed.BaseFragment;
import unnamed.HttpClient;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;
import unnamed.UserApi;

/** The stand-in server, a logged-in account and a plain activity that shows one fragment. */
public final class AreaTestSupport {

    /** A plain screen hosting one of the app's fragments. */
    public static class HostActivity extends AppActivity {
        @Override
        public int getContentLayoutId() {
            return R.layout.activity_fragment_container;
        }

        @Override
        public void onRetry() {
        }
    }

    private AreaTestSupport() {
    }

    public static Application start() throws Exception {
        int port = StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        // The screens read the app through SMApp's statics, which SMApp.onCreate sets.
        SMApp.instance = new SMApp();
        SMApp.instance.attachBaseContext(app);
        SMApp.appContext = app;
        PreferenceHelper2.init(app);
        AppEnvironment.init(app);
        HttpClient.init(app);
        return app;
    }

    /** Logs in at school sid as the login screen does, with the site's course and practice flags. */
    public static void login(int sid, String account, String password, boolean course, boolean practice) {
        ServerUrls.setAreaServerUrl(ServerUrls.getSlsServerUrl() + "/s/" + sid);
        AtomicReference<LoginResponse> result = new AtomicReference<>();
        UserApi.login(account, password, new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response raw) {
                result.set(response);
            }
        });
        waitFor(() -> result.get() != null);
        User user = new User();
        user.token = result.get().data.token;
        user.userId = String.valueOf(result.get().data.id);
        user.userName = result.get().data.name;
        user.type = result.get().data.type;
        AccountManager.saveAccount(user);
        PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_COURSE, course);
        PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_CTQA, course);
        PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_ONLINE_PRACTICE, practice);
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Like waitFor, but runs the main looper one task at a time: a running loading spinner keeps it from going idle. */
    public static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(1);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Runs the main looper until no HTTP call is in flight, so late replies to earlier requests have landed. */
    public static void settle() {
        waitFor(() -> inFlight() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTTP calls running now; a reply is parsed before its call ends, its callback posted to the main looper. */
    public static int inFlight() {
        try {
            java.lang.reflect.Method client = HttpClient.class.getDeclaredMethod("getOkHttpClient");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) client.invoke(HttpClient.getInstance())).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static HostActivity host(BaseFragment fragment) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.showFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the visible TextViews under this view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until a visible text under the view contains the given one. */
    public static void waitForText(View view, String text) {
        waitFor(() -> String.join("|", texts(view)).contains(text));
    }

    /** The visible view under root whose text equals the given one. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (the RecyclerView's child) holding this text. */
    public static void clickRow(View root, String text) {
        View view = viewWithText(root, text);
        while (view.getParent() instanceof View && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The colour seen where top, with its alpha, lies over the opaque colour bottom. */
    public static int over(int top, int bottom) {
        float a = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(top) * a + Color.red(bottom) * (1 - a)),
                Math.round(Color.green(top) * a + Color.green(bottom) * (1 - a)),
                Math.round(Color.blue(top) * a + Color.blue(bottom) * (1 - a)));
    }

    /** The contrast ratio of two opaque colours, 1 (none) to 21; text wants 4.5, large text 3. */
    public static double contrast(int a, int b) {
        double la = Color.luminance(a) + 0.05;
        double lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }
}
