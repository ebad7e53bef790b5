package com.sysavan.smartmark.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sysavan.smartmark.course.db.entity.CacheCourseTable;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.user.model.User;
import com.sysavan.smartmark.user.utils.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import fi.iki.elonen.NanoHTTPD;
import io.objectbox.reactive.DataSubscription;
import server.StandInServer;
import unnamed.CacheTableHelper;
import unnamed.DatabaseManager;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadTaskInfo;
import unnamed.HttpClient;
import unnamed.M3u8Server;
import unnamed.PreferenceHelper2;
import unnamed.ResultCallback;
import unnamed.ServerUrls;

/** Course downloads: the m3u8 engine feeding the ObjectBox cache, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseDownloadTest {

    private String videoRoot;
    /** Run once on the download thread when the next task starts. */
    private volatile Runnable onStart;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the real one is returned and used in every URL below.
        int port = StandInServer.start(0);
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        videoRoot = "http://127.0.0.1:" + port + "/video/course/";
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper2.init(app);
        HttpClient.init(app);
        User user = new User();
        user.token = "t";
        user.userId = "1002";
        AccountManager.saveAccount(user);
        // The cache store must be open before the listener below writes into it.
        DatabaseManager.init(app);
        DownloadManager.getInstance().setOnM3U8DownloadListener(new DownloadListener() {
            // As DownloadService does: each step of a task reaches the section rows.
            @Override
            public void onWaiting(DownloadTaskInfo info) {
                CacheTableHelper.updateSectionByTask(info);
            }

            @Override
            public void onStart(DownloadTaskInfo info) {
                CacheTableHelper.updateSectionByTask(info);
                // The hook is read once and cleared before it runs, so it fires for one task start
                // only, even if it starts another download itself.
                Runnable hook = onStart;
                onStart = null;
                if (hook != null) {
                    hook.run();
                }
            }

            @Override
            public void onPending(DownloadTaskInfo info) {
                CacheTableHelper.updateSectionByTask(info);
            }

            @Override
            public void onCompleted(DownloadTaskInfo info) {
                CacheTableHelper.updateSectionByTask(info);
            }

            @Override
            public void onCanceled(DownloadTaskInfo info) {
                CacheTableHelper.updateSectionByTask(info);
            }

            @Override
            public void onError(DownloadTaskInfo info, Throwable throwable) {
                CacheTableHelper.updateSectionByTask(info);
            }
        });
    }

    @After
    public void tearDown() {
        // The store stays open for the next test (as in the app, where it is never closed).
        DatabaseManager.getInstance().clearAll();
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds, and each round runs work posted to the
        // main looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails with this message instead of passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The catalogue's download: the course and section rows are saved, then the download runs. */
    private CacheSectionTable download(String sectionId, String name) {
        // For section 1103 the URL is videoRoot + 1103/hd/dest.m3u8.
        return download(videoRoot + sectionId + "/hd/dest.m3u8", sectionId, name);
    }

    private static CacheSectionTable download(String url, String sectionId, String name) {
        // Both rows exist before download is called, so the returned row is the one just saved.
        CacheTableHelper.saveCourse(new CacheCourseTable("1", "四级听力精讲", "course/cet4-listening.png"));
        CacheTableHelper.saveSection(new CacheSectionTable("1", "11", sectionId, name, url, 1));
        DownloadManager.getInstance().download(url);
        return CacheTableHelper.findSectionByUrl(url);
    }

    private static int state(String url) {
        return CacheTableHelper.findSectionByUrl(url).getState();
    }

    /** Downloaded, and linked to its course (the last write of a finished task). */
    private static boolean done(String url) {
        // State 3 alone is not enough: the course link is written last, so waiting on both means
        // the finished task is fully stored.
        return state(url) == 3 && CacheTableHelper.findSectionByUrl(url).getCourse().getTarget() != null;
    }


    @Test
    public void pauseThenResumeFinishesTheDownload() throws Exception {
        final String url = videoRoot + "1103/hd/dest.m3u8";
        // The second tap comes while the task runs: it pauses.
        onStart = () -> DownloadManager.getInstance().download(url);
        download("1103", "2.1 长对话技巧");
        // 5 is the state the paused row reaches.
        waitFor(() -> state(url) == 5);
        // The extra 200 ms shows the task stays paused instead of moving on.
        Thread.sleep(200);
        assertEquals(5, state(url));
        assertFalse(DownloadManager.getInstance().isDownloaded(url));
        // The downloading tab lists it paused; once resumed and done, the finished list has it.
        final List<List<CacheSectionTable>> downloading = new ArrayList<>();
        final List<List<CacheSectionTable>> finished = new ArrayList<>();
        // Each query result is appended, so index 0 holds the first result and the last entry
        // holds the latest.
        DataSubscription downloadingQuery = CacheTableHelper.observeDownloadingSections(new ResultCallback<List<CacheSectionTable>>() {
            @Override
            public void onResult(List<CacheSectionTable> data) {
                downloading.add(data);
            }
        });
        DataSubscription finishedQuery = CacheTableHelper.observeFinishedSections(new ResultCallback<List<CacheSectionTable>>() {
            @Override
            public void onResult(List<CacheSectionTable> data) {
                finished.add(data);
            }
        });
        waitFor(() -> !downloading.isEmpty() && !finished.isEmpty());
        assertEquals(url, downloading.get(0).get(0).getUrl());
        // Before resuming, the finished list is empty.
        assertTrue(finished.get(0).isEmpty());

        // A further call on the same URL resumes the paused task.
        DownloadManager.getInstance().download(url);
        waitFor(() -> done(url));
        assertTrue(DownloadManager.getInstance().isDownloaded(url));
        // The latest results show the row moved from downloading to finished.
        waitFor(() -> downloading.get(downloading.size() - 1).isEmpty() && finished.get(finished.size() - 1).size() == 1);
        // Cancelling the subscriptions stops them from delivering after this test.
        downloadingQuery.cancel();
        finishedQuery.cancel();
    }

    @Test
    public void deleteRemovesRowsAndFiles() throws Exception {
        final String url = download("1201", "3.1 短文听力").getUrl();
        waitFor(() -> done(url));
        // The section's files live in the directory that holds its local playlist.
        File dir = new File(CacheTableHelper.findSectionByUrl(url).getM3u8FilePath()).getParentFile();
        assertTrue(dir.isDirectory());

        CacheTableHelper.deleteSections(Collections.singletonList(CacheTableHelper.findSectionByUrl(url)));
        assertNull(CacheTableHelper.findSectionByUrl(url));
        assertFalse(dir.exists());
        // Deleting the course's last section also removes the course row.
        assertTrue(CacheTableHelper.noSectionsForProduct("1"));
        assertEquals(0, CacheTableHelper.getCourseBox().count());
    }

    @Test
    public void encryptedVideoKeepsItsKey() throws Exception {
        // A CDN whose video is encrypted: its playlist names the key beside the segment.
        NanoHTTPD cdn = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(session.getUri().endsWith(".m3u8")
                        ? "#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:7\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:5.0,\n0.ts\n#EXT-X-ENDLIST\n"
                        : "segment");
            }
        };
        cdn.start();
        try {
            String root = "http://127.0.0.1:" + cdn.getListeningPort() + "/video/";
            String url = download(root + "dest.m3u8", "1301", "加密").getUrl();
            waitFor(() -> done(url));
            String local = new String(Files.readAllBytes(new File(CacheTableHelper.findSectionByUrl(url).getM3u8FilePath()).toPath()), StandardCharsets.UTF_8);
            // The local copy keeps the sequence and leaves the segment relative as 0.ts, but the
            // key URI becomes absolute, root + key.bin, so it still points at the CDN.
            assertTrue(local, local.contains("#EXT-X-MEDIA-SEQUENCE:7\n#EXT-X-KEY:METHOD=AES-128,URI=\"" + root + "key.bin\"\n#EXTINF:5.0,\n0.ts\n"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server listening.
            cdn.stop();
        }
    }

}
