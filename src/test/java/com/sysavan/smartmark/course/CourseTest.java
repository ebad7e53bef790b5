package com.sysavan.smartmark.course;

import static com.sysavan.smartmark.home.AreaTestSupport.host;
import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.nextStarted;
import static com.sysavan.smartmark.home.AreaTestSupport.settle;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.viewWithText;
import static com.sysavan.smartmark.home.AreaTestSupport.waitFor;
import static com.sysavan.smartmark.home.AreaTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.course.activity.ChooseCourseListActivity;
import com.sysavan.smartmark.course.activity.CourseDetailActivity;
import com.sysavan.smartmark.course.activity.CourseLearnHistoryActivity;
import com.sysavan.smartmark.home.AreaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import server.StandInServer;
import unnamed.CourseFragment;

/** The course list, the detail with its catalogue, playing a section and its progress sync. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AreaTestSupport.start();
        login(1, "S1001", "student1", true, false);
        // The player's mobile-network prompt stays away on Wi-Fi; each video lasts 8 s.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    @After
    public void tearDown() {
        // The player manager is the library's singleton: its player must not reach the next test.
        GSYVideoManager.instance().releaseMediaPlayer();
        StandInServer.stop();
    }

    /** The view whose click listener takes a tap on this text (a tag or a row around it). */
    private static void tap(View root, String text) {
        View view = viewWithText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<CourseDetailActivity> openDetail(String productId) {
        Intent intent = new Intent().putExtra("PRODUCT_ID", productId);
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
    }

    private static MediaPlayer player() {
        return GSYVideoManager.instance().getMediaPlayer();
    }

    /** Runs the pending progress syncs as the platform's job service would. */
    private static void runSyncJobs() throws Exception {
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        for (JobRequest request : JobManager.instance().getAllJobRequestsForTag("CourseVideoSyncJob")) {
            JobProxy.Common common = new JobProxy.Common(service, new JobCat("CourseTest"), request.getJobId());
            JobRequest pending = common.getPendingRequest(true, true);
            // The job waits for the server's reply, which comes on the main looper.
            FutureTask<Job.Result> run = new FutureTask<>(() -> common.executeJobRequest(pending, null));
            new Thread(run).start();
            waitFor(run::isDone);
            assertEquals(Job.Result.SUCCESS, run.get());
        }
    }

    /** A category picked on the course tab lists its courses; the picker changes it; a row opens the detail. */
    @Test
    public void courseListShowsThePickedCategory() {
        View tab = host(CourseFragment.companion.newInstance()).getWindow().getDecorView();
        waitForText(tab, "大学英语");
        tap(tab, "大学英语");
        Intent intent = nextStarted(app);
        assertEquals(ChooseCourseListActivity.class.getName(), intent.getComponent().getClassName());

        View list = Robolectric.buildActivity(ChooseCourseListActivity.class, intent).setup().get().getWindow().getDecorView();
        waitForText(list, "新概念英语第二册精讲");
        String all = String.join("|", texts(list));
        assertTrue(all, all.contains("名师课堂|大学英语") && all.contains("张老师") && !all.contains("英语口语入门"));

        settle();
        list.findViewById(R.id.icon_plus_imageView).performClick();
        tap(list.findViewById(R.id.switchCoursePopWindow), "口语提升");
        waitForText(list, "英语口语入门");
        all = String.join("|", texts(list));
        assertTrue(all, all.contains("名师课堂|口语提升") && !all.contains("新概念英语第二册精讲"));

        tap(list, "英语口语入门");
        intent = nextStarted(app);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("PRODUCT_ID"));
    }

    /** The detail shows the course, its teachers and the outline; "study now" plays the first section. */
    @Test
    public void detailShowsOutlineAndPlaysFirstSection() {
        CourseDetailActivity activity = openDetail("1").get();
        View screen = activity.getWindow().getDecorView();
        waitForText(screen, "1.1 数字与时间");
        String all = String.join("|", texts(screen));
        assertTrue(all, all.contains("新概念英语第二册精讲") && all.contains("张老师") && all.contains("Tom Smith")
                && all.contains("第一章 短对话") && all.contains("第二章 长对话") && all.contains("1.2 地点与场景"));

        activity.findViewById(R.id.studyNowBtn).performClick();
        waitFor(() -> player() != null && player().isPlaying());
        assertEquals(8000, player().getDuration());
        // The first of the kinds the app keeps (高清, 标清) plays.
        assertTrue(texts(screen).contains("高清"));
    }

    /**
     * Leaving a section sends its percent; the detail then offers to continue it from there, and
     * the learn history shows the course's share learned.
     */
    @Test
    public void leavingASectionSyncsItsProgress() throws Exception {
        ActivityController<CourseDetailActivity> detail = openDetail("1");
        waitForText(detail.get().getWindow().getDecorView(), "1.1 数字与时间");
        detail.get().findViewById(R.id.studyNowBtn).performClick();
        waitFor(() -> player() != null && player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        detail.pause().stop().destroy();
        runSyncJobs();

        detail = openDetail("1");
        View screen = detail.get().getWindow().getDecorView();
        waitForText(screen, "最近学习：1.1 数字与时间");
        // A section picked in the catalogue first: "continue" still plays, and saves, the saved one.
        tap(screen, "1.2 地点与场景");
        waitFor(() -> player() != null && player().isPlaying());
        detail.get().findViewById(R.id.continueLearnBtn).performClick();
        waitFor(() -> player() != null && player().isPlaying() && player().getCurrentPosition() >= 4000);
        detail.pause().stop().destroy();
        runSyncJobs();
        TextView hint = openDetail("1").get().findViewById(R.id.continueLearnHintTextView);
        waitFor(() -> hint.getText().length() > 0);
        assertEquals("最近学习：1.1 数字与时间", hint.getText().toString());

        View history = Robolectric.buildActivity(CourseLearnHistoryActivity.class).setup().get().getWindow().getDecorView();
        // One of the course's six sections half learned.
        waitForText(history, "已学习8%");
        assertTrue(texts(history).contains("新概念英语第二册精讲"));
    }

    /** A course the school doesn't have shows the error view instead of the detail. */
    @Test
    public void unknownCourseShowsTheError() {
        CourseDetailActivity activity = openDetail("999").get();
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.load_failed_tip), ((TextView) activity.errorLayout.findViewById(R.id.tv_error)).getText().toString());
        assertFalse(String.join("|", texts(activity.getWindow().getDecorView())).contains("第一章 短对话"));
    }
}
