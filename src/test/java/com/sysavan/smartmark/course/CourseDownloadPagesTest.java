/*
 * Drives the course-download screens end to end in Robolectric. A section's download button in the
 * course detail starts the engine, and the engine writes each step into the section cache that the
 * downloads screen reads. Each test logs in a student, fixes every media file at 8000 ms, and
 * starts DownloadService before anything is tapped. The helpers find views by their visible text,
 * climb to the view that owns a click listener or to the list row, then idle the main looper so
 * posted work is done before the next check. Teardown releases the shared player and empties the
 * cache so no state reaches the next test.
 */
package com.sysavan.smartmark.course;

import static com.sysavan.smartmark.home.AreaTestSupport.login;
import static com.sysavan.smartmark.home.AreaTestSupport.nextStarted;
import static com.sysavan.smartmark.home.AreaTestSupport.texts;
import static com.sysavan.smartmark.home.AreaTestSupport.viewWithText;
import static com.sysavan.smartmark.home.AreaTestSupport.waitFor;
import static com.sysavan.smartmark.home.AreaTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.media.video.LocalVideoActivity;
import com.sysavan.smartmark.common.service.DownloadService;
import com.sysavan.smartmark.common.widget.ProgressLayout;
import com.sysavan.smartmark.course.activity.CourseDetailActivity;
import com.sysavan.smartmark.course.activity.CourseDownloadActivity;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.home.AreaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;
import unnamed.CacheTableHelper;
import unnamed.DatabaseManager;
import unnamed.DownloadManager;
import unnamed.M3u8Server;

/**
 * Course downloads through the screens: the catalogue's download button, "my downloads" with its two
 * tabs, and local playback. The section cache is ObjectBox's native store (x86_64 Linux only).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadPagesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AreaTestSupport.start();
        login(1, "S1001", "student1", true, false);
        // Every source reports an 8000 ms duration, which the finished list shows as 00:08.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        // The main screen starts it: the engine's steps reach the cache through it.
        Robolectric.setupService(DownloadService.class);
    }

    @After
    public void tearDown() {
        // GSYVideoManager is a process-wide singleton, so a player left here would still be there
        // in the next test.
        GSYVideoManager.instance().releaseMediaPlayer();
        DatabaseManager.getInstance().clearAll();
        StandInServer.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main thread, so the caller sees its effect at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view whose click listener takes a tap on this text. */
    private static void tap(View root, String text) {
        View view = viewWithText(root, text);
        // Text often sits in a child view with no listener, so climbing the parents reaches the
        // view a real tap would trigger; the loop relies on some ancestor having a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The list row holding this text. */
    private static View row(View root, String name) {
        View view = viewWithText(root, name);
        // Stops at the direct child of a list, which is the row view the adapter made.
        while (!(view.getParent() instanceof ExpandableListView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a list row: the row's own listener, else the list's (a group expands or collapses). */
    private static void tapRow(View root, String text) {
        View row = row(root, text);
        // A group header in an ExpandableListView has no listener of its own; the list's item
        // click at the row's flat position is what expands or collapses it.
        if (row.hasOnClickListeners()) {
            click(row);
        } else {
            ExpandableListView list = (ExpandableListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the section's download button in the course detail, as the user does. */
    private static void downloadFromCatalogue(String outline, String section) {
        // The detail screen reads the course id from this extra.
        Intent intent = new Intent().putExtra("PRODUCT_ID", "1");
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitForText(screen, outline);
        // A collapsed chapter hides its sections, so it is expanded first; an expanded one is left
        // alone because tapping it would collapse it.
        if (viewWithText(screen, section) == null) {
            tapRow(screen, outline);
        }
        click(row(screen, section).findViewById(R.id.course_section_download_btn));
    }

    private static int state(String productId, String sectionId) {
        CacheSectionTable section = CacheTableHelper.findSection(productId, sectionId);
        // -100 marks a missing row; it matches none of the states the tests wait for, so their
        // loops keep waiting.
        return section == null ? -100 : section.getState();
    }

    /**
     * A section downloading shows its speed and share under "downloading"; once downloaded, it is
     * listed under its course with its size, and plays from the local server.
     */
    @Test
    public void downloadedSectionIsListedAndPlaysLocally() throws Exception {
        DownloadManager engine = DownloadManager.getInstance();
        // Holding the engine's monitor holds its thread back; engine.wait(1) gives the monitor up
        // for at most a millisecond at a time, up to 5000 times, until the section reaches state
        // 2.
        synchronized (engine) {
            // While the test holds the engine, its thread stops at its next step: a row mid-download.
            downloadFromCatalogue("第一章 短对话", "1.1 数字与时间");
            for (int i = 0; i < 5000 && state("1", "1101") != 2; i++) {
                engine.wait(1);
            }
            Activity downloading = Robolectric.buildActivity(CourseDownloadActivity.class).setup().get();
            ((ViewPager) downloading.findViewById(R.id.downloadViewPager)).setCurrentItem(1, false);
            waitForText(downloading.getWindow().getDecorView(), "1.1 数字与时间");
            View row = row(downloading.getWindow().getDecorView(), "1.1 数字与时间");
            String speed = ((TextView) row.findViewById(R.id.downloadStateTv)).getText().toString();
            // A speed such as 12.5KB/S passes, while a zero speed or a missing unit fails.
            assertTrue(speed, speed.matches("[1-9][0-9.]*[KMG]?B/S"));
            ProgressLayout bar = row.findViewById(R.id.downloadProgress);
            // The bar counts in thousandths, so a progress of 0.25 must show as 250.
            assertEquals(CacheTableHelper.findSection("1", "1101").getProgress(), bar.getCurrentProgress() / 1000f, 0.001f);
        }
        // Leaving the block lets the engine run on to state 3, the downloaded state.
        waitFor(() -> state("1", "1101") == 3);

        Activity downloads = Robolectric.buildActivity(CourseDownloadActivity.class).setup().get();
        View screen = downloads.getWindow().getDecorView();
        waitForText(screen, "新概念英语第二册精讲");
        // The finished tab lists courses as groups, and tapping the course expands it to show its
        // sections.
        tapRow(screen, "新概念英语第二册精讲");
        waitForText(screen, "1.1 数字与时间");
        String all = String.join("|", texts(screen));
        // The course row shows its file count and total size, and the section row shows its 8 s
        // duration and the same size, since it is the only file.
        assertTrue(all, all.contains("新概念英语第二册精讲|1个文件  |  73.44KB") && all.contains("1.1 数字与时间|00:08  |  73.44KB"));

        tapRow(screen, "1.1 数字与时间");
        // The tap starts an activity rather than playing in place, and nextStarted takes the
        // intent Robolectric recorded.
        Intent intent = nextStarted(app);
        assertEquals(LocalVideoActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(LocalVideoActivity.class, intent).setup();
        waitFor(() -> GSYVideoManager.instance().getMediaPlayer() != null && GSYVideoManager.instance().getMediaPlayer().isPlaying());
        // The downloaded playlist, through the local server.
        String local = new M3u8Server().getProxyUrl(CacheTableHelper.findSection("1", "1101").getM3u8FilePath());
        assertTrue(local, local.startsWith("http://127.0.0.1:"));
        assertEquals(DataSource.toDataSource(local), shadowOf(GSYVideoManager.instance().getMediaPlayer()).getDataSource());
    }

    /** A failed download waits under "downloading" with the retry text; managing it deletes it. */
    @Test
    public void failedDownloadShowsRetryAndIsDeleted() {
        // This section's download ends in state 4, the state this test treats as failed.
        downloadFromCatalogue("第三章 短文理解", "3.2 讲座笔记");
        waitFor(() -> state("1", "1202") == 4);

        Activity downloads = Robolectric.buildActivity(CourseDownloadActivity.class).setup().get();
        View screen = downloads.getWindow().getDecorView();
        ((ViewPager) downloads.findViewById(R.id.downloadViewPager)).setCurrentItem(1, false);
        waitForText(screen, "下载出错,点击重试");
        assertTrue(texts(screen).contains("3.2 讲座笔记"));

        // Manage mode shows the select-all and delete controls.
        tap(screen, "管理");
        tap(screen, "全选");
        // The delete control belongs to the downloading fragment's view, reached through the
        // activity's field.
        click(((CourseDownloadActivity) downloads).courseDownloadingFragment.getView().findViewById(R.id.deleteItem));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming in the dialog is what deletes; after it the empty-list text appears and the
        // row is gone from the cache.
        tap(dialog, app.getString(R.string.delete));
        waitForText(screen, "当前没有正在下载的课程");
        assertNull(CacheTableHelper.findSection("1", "1202"));
    }
}
