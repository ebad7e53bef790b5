/*
 * Drives the app's start through SplashActivity, the guide, the welcome fragment, a forced update,
 * the main screen and the debug page. Each test runs against a StandInServer started in setUp,
 * whose base URL goes into the ServerUrls system property before any screen is built. Screens are
 * created with Robolectric controllers. Because HTTP replies arrive on other threads, nextStarted
 * and the other polling loops alternate idling the main looper with short real sleeps until the
 * expected screen or result appears. The test class shares the app and server fields, and tearDown
 * stops the server after every test.
 */
package com.sysavan.smartmark.common.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.broadcast.MiPushReceiver;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.guide.GuideActivity;
import com.sysavan.smartmark.user.activity.ChooseAreaActivity;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;
import server.StandInServer;
import unnamed.AppEnvironment;
import unnamed.DensityUtil2;
import unnamed.PreferenceHelper2;
import unnamed.ServerUrls;
import unnamed.UserApi;
import unnamed.WelcomeFragment;

/** The app's start as the manifest declares it (SMApp, launcher SplashActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private Application app;
    /**
     * Base URL built from the port StandInServer.start(0) returns; saveStudentAccount appends
     * "/s/1" and the debug test appends "/dev".
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        // The property is set before SplashActivity or any other screen is built, so ServerUrls
        // resolves requests to this local server.
        server = "http://127.0.0.1:" + StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, server);
        app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SMApp);
        // With the permissions granted, the splash starts its next screen instead of showing the
        // welcome; the permission test denies them again.
        shadowOf(app).grantPermissions(SplashActivity.requiredPermissions);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
        // Only the ".dev" variant is cleared, because just theDebugPageSwitchesTheServer sets it;
        // the main property is set afresh in each setUp.
        System.clearProperty(ServerUrls.SERVER_PROPERTY + ".dev");
    }

    /** Runs the main looper until the app starts its next screen (HTTP replies come on other threads). */
    private Intent nextStarted() throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep, about ten seconds of real time, before the
        // AssertionError below.
        for (int i = 0; i < 1000; i++) {
            // idle runs the tasks queued on the main looper, including callbacks that HTTP threads
            // have posted there.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a second call to
            // nextStarted waits for a later screen.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen started");
    }

    /**
     * Only ACTION_DOWN is dispatched, with x and y in the view's own coordinates, so only handlers
     * that react to the down event see this tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void firstRunGoesThroughTheGuideToAreaChoice() throws Exception {
        // setup() runs create, start and resume. With permissions granted and nothing stored yet,
        // the splash starts GuideActivity and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = nextStarted();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the guide has been chosen, the splash has stored the current app version under
        // FIRST_APP_GUIDE_VERSION.
        assertEquals(AppEnvironment.getAppVersion(), PreferenceHelper2.getString("FIRST_APP_GUIDE_VERSION", ""));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guideViewPager);
        // Four pages, indexed 0 to 3; the loop below steps through indexes 1 to 3.
        assertEquals(4, pager.getAdapter().getCount());
        // the user swipes page by page: the next page exists before it is shown
        for (int page = 1; page <= 3; page++) {
            // Each step is followed by an idle, so the page change and the adapter's work finish
            // before the next page is selected.
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment last = guide.pagerAdapter.getItem(3);
        View finish = null;
        // the last page's animation loads from assets and plays; when it ends the button shows
        for (int i = 0; i < 300 && (finish == null || finish.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            finish = last.getView() == null ? null : last.getView().findViewById(R.id.guideFinishIv);
        }
        assertEquals(View.VISIBLE, finish.getVisibility());
        // Clicking the visible finish button opens area choice and finishes the guide.
        finish.performClick();
        assertEquals(ChooseAreaActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withoutPermissionsTheWelcomeShowsAndEnterRunsTheVersionCheck() throws Exception {
        // Denying the permissions overrides the grant from setUp for this test only.
        shadowOf(app).denyPermissions(SplashActivity.requiredPermissions);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The welcome fragment is placed in the permission_fragment_layout container. No screen
        // may start while the permissions are missing.
        Fragment shown = splash.getSupportFragmentManager().findFragmentById(R.id.permission_fragment_layout);
        assertTrue(shown instanceof WelcomeFragment);
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        // the user grants them in the settings, comes back and taps "enter" (the second tap area)
        shadowOf(app).grantPermissions(SplashActivity.requiredPermissions);
        ImageView word = shown.getView().findViewById(R.id.permissionWordIv);
        // The x coordinate is 489/700 of the image width, and the y coordinate is 0.8385 of its
        // height plus 40 dp converted by DensityUtil2. For an image 700 × 1000 px, that gives x =
        // 489 and y = 838.5 + dpToPx(40).
        tap(word, word.getWidth() * 489f / 700, word.getHeight() * 0.8385f + DensityUtil2.dpToPx(40f));
        // With the permissions granted and no guide seen yet, entering leads straight to the
        // guide.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Below the server's lowest version the splash downloads the update and hands it to the installer. */
    @Test
    public void aForcedUpdateDownloadsThePackage() throws Exception {
        // The seed copy is changed only if the file contains exactly "\"minimumVersion\": 1";
        // otherwise no update is forced and the assertions below fail.
        Path seed = Files.createTempFile("seed", ".json");
        Files.writeString(seed, Files.readString(Path.of("stubs/server/seed.json")).replace("\"minimumVersion\": 1", "\"minimumVersion\": 2"));
        // Setting the seed property just around this second start makes only that start read the
        // edited seed. It is cleared right after.
        System.setProperty("smartmark.seed", seed.toString());
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + StandInServer.start(0));
        System.clearProperty("smartmark.seed");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent install = nextStarted();
        // The installer intent carries the Android package MIME type, and its data path points at
        // the downloaded file, which must not be empty.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /** Logs the seed's student in at school 1 and keeps the account, as the login screen does. */
    private void saveStudentAccount() throws Exception {
        // School 1's area server on the local server; UserApi.login sends its request there.
        ServerUrls.setAreaServerUrl(server + "/s/1");
        // The callback runs on the main looper while the test thread polls, so the result crosses
        // over through an AtomicReference.
        AtomicReference<LoginResponse> login = new AtomicReference<>();
        UserApi.login("S1001", "student1", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse response, Call call, Response response2) {
                login.set(response);
            }
        });
        // Same ten-second bound as nextStarted, polling until onSuccess has stored the reply.
        for (int i = 0; i < 1000 && login.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The account keeps only token, userId and type from the login reply; the numeric id is
        // stored as a string.
        User user = new User();
        user.token = login.get().data.token;
        user.userId = String.valueOf(login.get().data.id);
        user.type = login.get().data.type;
        AccountManager.saveAccount(user);
    }

    @Test
    public void anAccountOpensTheMainScreen() throws Exception {
        saveStudentAccount();
        // The splash reads this flag; with it set to false, the test expects the saved account to
        // lead to MainActivity.
        PreferenceHelper2.putBoolean("CLEAR_ACCOUNT_ONCE", false);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of true makes the assertion fail when the extra is absent, so the extra must
        // be present and false.
        assertTrue(!main.getBooleanExtra("IS_JUMP_MESSAGE_TAB", true));
    }

    @Test
    public void theMainScreenShowsTheSiteTabsAndJumpsToMessagesOnce() throws Exception {
        saveStudentAccount();
        // With the jump extra set, the student's three tabs open on index 2, the message tab.
        Intent intent = new Intent(app, MainActivity.class).putExtra("IS_JUMP_MESSAGE_TAB", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertArrayEquals(new String[]{"首页", "作业", "消息"}, main.get().bottomTitles);
        assertEquals(2, main.get().mViewPager.getCurrentItem());
        // the user goes to the home tab, opens another screen and comes back: the home tab stays
        main.get().selectTab(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pause and resume leaves the home tab selected, so the jump to messages happens only
        // for the opening intent.
        main.pause().resume();
        assertEquals(0, main.get().mViewPager.getCurrentItem());
        // an exam push clicked while the app runs goes to this main screen (one per task): messages again
        MiPushMessage exam = new MiPushMessage();
        exam.setExtra(Map.of("messageType", "exam"));
        new MiPushReceiver().onNotificationMessageClicked(app, exam);
        Intent push = shadowOf(app).getNextStartedActivity();
        // Because the activity is singleTask, the push intent reaches the running main screen
        // through onNewIntent, which newIntent replays next.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, push.resolveActivityInfo(app.getPackageManager(), 0).launchMode);
        main.pause().newIntent(push).resume();
        assertEquals(2, main.get().mViewPager.getCurrentItem());
    }

    @Test
    public void theDebugPageSwitchesTheServer() {
        // The ".dev" URL must be set before DebugActivity is built, so the switch has a second
        // server to move to.
        System.setProperty(ServerUrls.SERVER_PROPERTY + ".dev", server + "/dev");
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Right after opening, the app still talks to the base server.
        assertEquals(server, ServerUrls.getSlsServerUrl());
        assertTrue(!debug.onlineEnvironmentSwitch.isChecked());
        // After the click, AppEnvironment reports environment 1, and getSlsServerUrl returns the
        // ".dev" property's URL.
        debug.devEnvironmentSwitch.performClick();
        assertEquals(1, AppEnvironment.getEnvironment());
        assertTrue(debug.onlineEnvironmentSwitch.isChecked());
        assertEquals(server + "/dev", ServerUrls.getSlsServerUrl());
    }
}
