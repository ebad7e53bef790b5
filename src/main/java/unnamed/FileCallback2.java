package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

/**
 * Saves the reply body as a file in the app's cache folder "download", named after the last
 * segment of the url, and reports the progress on the main thread.
 */
public abstract class FileCallback2 extends ResponseCallback<File> {

    /** progress is 0..1, networkSpeed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        List<String> segments = response.request().url().pathSegments();
        String name = segments.get(segments.size() - 1);
        File dir = new File(HttpClient.getInstance().getContext().getCacheDir(), "download");
        dir.mkdirs();
        File file = new File(dir, name.isEmpty() ? "download" : name);
        final long total = response.body().contentLength();
        long start = System.currentTimeMillis();
        long current = 0;
        long reported = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // At most one report each 100 ms, and one at the end.
                if (current != total && System.currentTimeMillis() - reported < 100) {
                    continue;
                }
                reported = System.currentTimeMillis();
                final long size = current;
                final long speed = size * 1000 / Math.max(1, System.currentTimeMillis() - start);
                HttpClient.getInstance().runOnMainThread(() ->
                        downloadProgress(size, total, total > 0 ? size / (float) total : 0f, speed));
            }
        }
        return file;
    }
}
