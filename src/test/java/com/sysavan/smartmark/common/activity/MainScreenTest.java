package com.sysavan.smartmark.common.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.service.DownloadService;
import com.sysavan.smartmark.message.activity.NoticeDetailActivity;
import com.sysavan.smartmark.user.activity.LoginActivity;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;
import unnamed.EventBusHelper;
import unnamed.ExamTabFragment;
import unnamed.MessageReadEvent;
import unnamed.SessionManager;

import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.start;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.waitFor;

/** The main screen against the stand-in server: tabs per role, the unread badge, session expiry, push clicks. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ValueAnimator.setDurationScale(0f);
        app = start();
        SessionManager.getInstance().clear();
        // screens that earlier tests left resumed would also count read events
        for (Activity open : SMApp.activities) {
            EventBusHelper.unregister(open);
        }
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String badge(MainActivity main, int tab) {
        return String.join("|", texts(main.bottomTab.getChildAt(tab)));
    }

    /** A teacher keeps exam, never gets practice (even where the site has it), and gets the teacher's message tab. */
    @Test
    public void teacherGetsTheTeachersTabs() throws Exception {
        login(1, "T1001", "teacher1", true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{"首页", "课程", "作业", "考试", "消息"}, main.bottomTitles);
        assertTrue(main.fragments.get(3) instanceof ExamTabFragment);
        assertEquals(1, main.fragments.get(4).getArguments().getInt("type"));
        // the download service starts with the main screen and stops cleanly
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1).destroy();
    }

    /** The message tab's badge shows the server's unread count; a read event lowers it there and on the server. */
    @Test
    public void badgeShowsUnreadCountAndDropsAfterARead() throws Exception {
        login(1, "S1001", "student1", false, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertArrayEquals(new String[]{"首页", "作业", "消息"}, main.get().bottomTitles);
        waitFor(() -> badge(main.get(), 2).equals("消息|3"));
        EventBusHelper.post(new MessageReadEvent("notice", "1"));
        assertEquals("消息|2", badge(main.get(), 2));
        // a main screen opened later takes the count from the server, which kept the read
        main.pause();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> badge(again, 2).equals("消息|2"));
    }

    /** A request with an expired token ends on the login screen through the registered receiver. */
    @Test
    public void expiredTokenEndsOnTheLoginScreen() throws Exception {
        login(1, "S1001", "student1", false, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        AccountManager.saveAccountToken("stale-token");
        main.pause().resume();
        waitFor(() -> main.get().isFinishing());
        assertEquals(app.getString(R.string.token_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getAccountInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push click on a notice opens its detail screen while the app runs. */
    @Test
    public void noticePushClickOpensTheNotice() throws Exception {
        login(1, "S1001", "student1", false, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put("messageType", "notice");
        extra.put("notice", "{\"id\":\"1\"}");
        message.setExtra(extra);
        // the push service's broadcast reaches the app's receiver, which the manifest registers
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra(PushMessageReceiver.MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        waitFor(() -> "期中考试安排".equals(notice.tvNoticeTitle.getText().toString()));
    }
}
