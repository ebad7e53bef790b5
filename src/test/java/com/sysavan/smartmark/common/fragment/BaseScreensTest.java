/*
 * Exercises a paged list fragment and a screen with loading, error and content states against
 * StandInServer inside SMApp. AreaTestSupport starts the app, and its login helper switches the
 * signed-in user mid-test, so a request first fails and a retry then succeeds. Polling helpers
 * such as waitFor and waitForText let server replies arrive before the assertions, and tearDown
 * stops the server after every test.
 */
package com.sysavan.smartmark.common.fragment;

import static com.sysavan.smartmark.home.AreaTestSupport.host;
import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.settle;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.waitFor;
import static com.sysavan.smartmark.home.AreaTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.home.AreaTestSupport;
import com.sysavan.smartmark.homework.activity.StudentHomeWorkSubmitListActivity;
import com.sysavan.smartmark.homework.fragment.TeacherHomeWorkListFragment;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/**
 * A paged list screen (BaseListFragment) and a loading/content/error screen (StateAppActivity),
 * in the manifest's application (SMApp), so requests run in the app's cache-then-network mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * The application returned by AreaTestSupport.start; used to build explicit intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A duration scale of 0 makes animators finish at once, so view visibility settles without
        // waiting for animations.
        ValueAnimator.setDurationScale(0f);
        app = AreaTestSupport.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** The teacher's 11 running homeworks: the first load shows page 1 (10 rows), a pull-up adds page 2. */
    @Test
    public void listShowsPageOneThenPagesOneAndTwo() {
        // Teacher T2001 at school 2, which owns the 11 running homeworks listed below.
        login(2, "T2001", "teacher2", true, false);
        // Argument "1" selects running homeworks; the next test uses "2" for ended ones, of which
        // there are none.
        TeacherHomeWorkListFragment list = TeacherHomeWorkListFragment.newInstance("1");
        View screen = host(list).getWindow().getDecorView();
        waitFor(() -> list.adapter.getItemCount() == 10);
        waitForText(screen, "120011");
        // Rows come newest first. Page 1 holds codes 120011 down to 120002, so index 9 is 120002,
        // and page 2 adds 120001 at index 10.
        assertEquals("120002", list.adapter.getData().get(9).code);
        // the screen loads twice on open: a late reply to the second load would replace pages 1+2
        settle();

        ((SmartRefreshLayout) screen.findViewById(R.id.base_refresh_layout)).autoLoadMore();
        // Loading more appends: 11 rows, with the page-1 rows still in place.
        waitFor(() -> list.adapter.getItemCount() == 11);
        assertEquals("120002", list.adapter.getData().get(9).code);
        assertEquals("120001", list.adapter.getData().get(10).code);
        assertEquals(View.GONE, shown(screen, R.id.base_empty_view));
        assertEquals(View.GONE, shown(screen, R.id.base_error_view));
    }

    /** No ended homework shows the empty view; a refused request the error view, whose button loads again. */
    @Test
    public void listShowsEmptyAndErrorViews() {
        // With the ended list empty, the empty view shows and the error view stays hidden.
        login(2, "T2001", "teacher2", true, false);
        View empty = host(TeacherHomeWorkListFragment.newInstance("2")).getWindow().getDecorView();
        waitFor(() -> shown(empty, R.id.base_empty_view) == View.VISIBLE);
        assertEquals(View.GONE, shown(empty, R.id.base_error_view));

        // A student session asking for the teacher's list is refused, which shows the error view.
        login(2, "S2001", "student3", true, false);
        TeacherHomeWorkListFragment list = TeacherHomeWorkListFragment.newInstance("1");
        View failed = host(list).getWindow().getDecorView();
        waitFor(() -> shown(failed, R.id.base_error_view) == View.VISIBLE);
        assertEquals(View.GONE, shown(failed, R.id.base_empty_view));

        // Logging the teacher back in before the click lets the retry triggered by error_btn
        // succeed.
        login(2, "T2001", "teacher2", true, false);
        failed.findViewById(R.id.error_btn).performClick();
        waitFor(() -> list.adapter.getItemCount() == 10);
        assertEquals(View.GONE, shown(failed, R.id.base_error_view));
    }

    /** A screen whose request is refused shows the error; its retry button shows loading, then the content. */
    @Test
    public void stateScreenRetriesFromTheError() {
        login(2, "T2001", "teacher2", true, false);
        // Replacing the token makes the first request fail, which shows the error layout.
        AccountManager.saveAccountToken("expired");
        Intent intent = new Intent(app, StudentHomeWorkSubmitListActivity.class)
                .putExtra("REFER_ID", "120001").putExtra("QUESTION_ID", "1");
        StudentHomeWorkSubmitListActivity activity = Robolectric.buildActivity(StudentHomeWorkSubmitListActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        // One second of looper time lets delayed view changes run before checking that loading is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());

        login(2, "T2001", "teacher2", true, false);
        activity.errorLayout.findViewById(R.id.error_btn).performClick();
        // Right after the click, before any reply, loading is shown and the error is hidden.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        waitFor(() -> String.join("|", texts(screen)).contains("My Family"));
        // After the content text appears, a second pass checks that loading has not come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertTrue(String.join("|", texts(screen)).contains("My Family"));
    }
}
