/*
 * Keeps tasks in an insertion-ordered map keyed by url and feeds them to a single-thread executor,
 * so queued tasks run in order. State is shared between the calling thread and the download thread
 * under the manager's lock. download and pause change a task's state, while advance checks before
 * each step that the task is neither paused (5) nor replaced in the map, and ends the run
 * otherwise. runningCall holds the segment request in flight, so pause can cancel it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频(m3u8)下载: one task runs at a time, the others wait. A task fetches the playlist and its
 * segments over OkHttp into the app's files (m3u8/&lt;id of the url&gt;/), then writes a local
 * playlist beside them. The listener hears each step on the download thread: onWaiting (state
 * -1), onStart (1), onPending with progress and speed (2), onCompleted (3), onError (4) and
 * onCanceled (5, paused). Segments already on disk are kept, so a paused task resumes.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Map<String, DownloadTaskInfo> tasks = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * An empty anonymous listener by default, so the callbacks are invoked without null checks.
     */
    private DownloadListener listener = new DownloadListener() {
    };
    private String key;
    private Call runningCall;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The key the files are kept under (kept as given; the files are stored plain).
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setOnM3U8DownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 下载或暂停: a new, paused or failed task starts (or waits for the running one); a waiting
     * or running task pauses. A downloaded url is reported complete again.
     */
    public synchronized void download(String url) {
        if (EmptyUtils.isEmptyString(url)) {
            return;
        }
        DownloadTaskInfo task = tasks.get(url);
        if (task == null) {
            task = new DownloadTaskInfo(url);
            tasks.put(url, task);
        } else if (isActive(task)) {
            pause(task);
            return;
        }
        // A completed (3), failed (4) or paused (5) task is requeued. A completed task runs again
        // but skips every segment already on disk.
        task.setState(-1);
        task.setSpeed(0);
        listener.onWaiting(task);
        final DownloadTaskInfo queued = task;
        // Each call queues one run. A task paused while it waits is dropped when its run begins,
        // because advance sees state 5.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runTask(queued);
            }
        });
    }

    public synchronized void cancelTask(String url) {
        DownloadTaskInfo task = tasks.get(url);
        if (task != null && isActive(task)) {
            pause(task);
        }
    }

    public synchronized void pauseTasks(List<String> urls) {
        for (String url : urls) {
            cancelTask(url);
        }
    }

    /**
     * Pauses the tasks, forgets them and deletes their files; then runs onRemoved, if given.
     */
    public void removeTasks(List<String> urls, Runnable onRemoved) {
        // Files are deleted outside the lock, so other calls are not blocked meanwhile. The task
        // directory holds only files, so emptying it lets dir.delete succeed.
        for (String url : urls) {
            synchronized (this) {
                cancelTask(url);
                // Removing the task from the map makes advance fail for a run still in progress,
                // because advance compares the map entry with the task itself.
                tasks.remove(url);
            }
            File dir = dirOf(url);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            dir.delete();
        }
        if (onRemoved != null) {
            onRemoved.run();
        }
    }

    /**
     * Whether the url's video is on disk, downloaded whole.
     */
    public boolean contains(String url) {
        return isDownloaded(url);
    }

    public boolean isDownloaded(String url) {
        // Only the local playlist marks a finished download; segment files alone mean the download
        // is partial.
        return !EmptyUtils.isEmptyString(url) && new File(dirOf(url), "local.m3u8").exists();
    }

    private static boolean isActive(DownloadTaskInfo task) {
        return task.getState() == -1 || task.getState() == 1 || task.getState() == 2;
    }

    private void pause(DownloadTaskInfo task) {
        // A waiting task (-1) has not started a request yet, so only a started task may cancel
        // runningCall.
        boolean running = task.getState() != -1;
        task.setState(5);
        task.setSpeed(0);
        if (running && runningCall != null && tasks.get(task.getUrl()) == task) {
            runningCall.cancel();
        }
        listener.onCanceled(task);
    }

    /** False when the task was paused meanwhile; otherwise sets its state and progress. */
    private synchronized boolean advance(DownloadTaskInfo task, int state, float progress, long speed) {
        // The identity check also stops a run whose task was removed, even if a new task for the
        // same url has been added since.
        if (task.getState() == 5 || tasks.get(task.getUrl()) != task) {
            return false;
        }
        task.setState(state);
        task.setProgress(progress);
        task.setSpeed(speed);
        return true;
    }

    private void runTask(DownloadTaskInfo task) {
        // State 1 keeps the earlier progress, so a resumed task does not drop back to 0.
        if (!advance(task, 1, task.getProgress(), 0)) {
            return;
        }
        listener.onStart(task);
        try {
            M3U8Info info = DataFetcher2.fetch(task.getUrl());
            File dir = dirOf(task.getUrl());
            dir.mkdirs();
            int count = info.segmentUrls.size();
            long total = 0;
            for (int i = 0; i < count; i++) {
                File segment = new File(dir, i + ".ts");
                long started = System.currentTimeMillis();
                // A .ts file that exists is complete, because segments are written to .part and
                // renamed only after the whole body is read. This is what lets a paused task
                // resume.
                if (!segment.exists()) {
                    // If the task was paused before its call was registered, fetchSegment returns
                    // without a file. segment.length() is then 0, and the next advance ends the
                    // run.
                    fetchSegment(task, info.segmentUrls.get(i), segment);
                }
                total += segment.length();
                // Bytes per second for this segment: 500000 bytes in 250 ms gives 2000000. A
                // segment already on disk can take 0 ms, and Math.max(1, ...) prevents division by
                // zero.
                long speed = segment.length() * 1000 / Math.max(1, System.currentTimeMillis() - started);
                // Progress is the fraction of segments done: the 3rd of 12 gives 0.25.
                if (!advance(task, 2, (i + 1) / (float) count, speed)) {
                    return;
                }
                listener.onPending(task);
            }
            File playlist = new File(dir, "local.m3u8");
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(playlist), StandardCharsets.UTF_8)) {
                float longest = 0;
                for (float seconds : info.segmentSeconds) {
                    longest = Math.max(longest, seconds);
                }
                // HLS requires an integer target duration no smaller than any segment's duration,
                // hence the ceiling of the longest: 9.97 gives 10.
                writer.write("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(longest) + "\n");
                for (int i = 0; i < count; i++) {
                    // Each segment keeps the key and media-sequence tags that preceded it and its
                    // original duration, and is named i.ts, which resolves next to local.m3u8.
                    writer.write(info.segmentTags.get(i) + "#EXTINF:" + info.segmentSeconds.get(i) + ",\n" + i + ".ts\n");
                }
                writer.write("#EXT-X-ENDLIST\n");
            }
            info.fileSize = total;
            info.m3u8FilePath = playlist.getAbsolutePath();
            // Completion is checked and recorded under the lock, so a pause cannot slip in
            // between. If the task was paused or removed meanwhile, the playlist is deleted and
            // the url is not counted as downloaded.
            synchronized (this) {
                if (!advance(task, 3, 1f, 0)) {
                    playlist.delete();
                    return;
                }
                task.setM3U8(info);
            }
            listener.onCompleted(task);
        } catch (IOException e) {
            // Errors are reported only for a current task. When pause cancels a call, execute
            // throws an IOException; advance then returns false because the state is 5, so nothing
            // is reported.
            if (advance(task, 4, task.getProgress(), 0)) {
                listener.onError(task, e);
            }
        } catch (RuntimeException e) {
            // Runtime failures, such as an invalid url or a bad number in the playlist, are
            // wrapped so the listener always receives an IOException.
            if (advance(task, 4, task.getProgress(), 0)) {
                listener.onError(task, new IOException(e));
            }
        }
    }

    private void fetchSegment(DownloadTaskInfo task, String url, File segment) throws IOException {
        Call call = HttpClient.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        // Registering the call under the lock pairs with pause: either pause sees runningCall and
        // cancels it, or this check sees state 5 and skips the request.
        synchronized (this) {
            if (task.getState() == 5) {
                return;
            }
            runningCall = call;
        }
        // Writing to a .part file keeps half-written data off the name that the resume check looks
        // for.
        File part = new File(segment.getPath() + ".part");
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("segment " + response.code() + ": " + url);
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            synchronized (this) {
                runningCall = null;
            }
        }
        // A failed rename is raised as an error, so the run never counts a segment that is
        // missing.
        if (!part.renameTo(segment)) {
            throw new IOException("cannot save " + segment);
        }
    }

    private static File dirOf(String url) {
        // A name-based UUID of the url's UTF-8 bytes gives the same directory each time for the
        // same url, so resumed runs, isDownloaded and removeTasks all find the earlier files.
        String id = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
        return new File(new File(HttpClient.getInstance().getContext().getFilesDir(), "m3u8"), id);
    }
}
