/*
 * Downloads an HLS playlist synchronously through the shared OkHttp client and builds an M3U8Info
 * from it: absolute segment urls, each segment's duration, and the key and media-sequence tags
 * that precede each segment. A master playlist is followed to its first variant. Also formats byte
 * counts with units of 1024.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches and reads m3u8 playlists; formats sizes.
 */
public class DataFetcher2 {

    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]*)\"");

    /**
     * 下载并解析m3u8: the segment urls are resolved against the playlist's url. Blocks, so call
     * it off the main thread.
     */
    public static M3U8Info fetch(String url) throws IOException {
        HttpUrl playlistUrl = HttpUrl.get(url);
        Request request = new Request.Builder().url(playlistUrl).build();
        // try-with-resources closes the response on every path, including the recursive return and
        // the thrown errors.
        try (Response response = HttpClient.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("m3u8 " + response.code() + ": " + url);
            }
            M3U8Info info = new M3U8Info(url);
            float seconds = 0;
            boolean variant = false;
            String tags = "";
            for (String line : response.body().string().split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    // The duration is the text before the first comma: "#EXTINF:9.97,title" gives
                    // 9.97. A malformed number throws NumberFormatException, which is not an
                    // IOException.
                    seconds = Float.parseFloat(value.contains(",") ? value.substring(0, value.indexOf(',')) : value);
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variant = true;
                } else if (line.startsWith("#EXT-X-KEY") || line.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                    // Kept for the local playlist: the segments' key, its uri made absolute, and the
                    // sequence number that a key without IV decrypts with.
                    Matcher uri = KEY_URI.matcher(line);
                    // Only the quoted URI value is replaced by its absolute form, so the
                    // attributes before and after it stay as written. A tag without a URI is kept
                    // unchanged.
                    tags += (uri.find() ? line.substring(0, uri.start(1)) + playlistUrl.resolve(uri.group(1)).toString()
                            + line.substring(uri.end(1)) : line) + "\n";
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    if (variant) {
                        // After a stream-info tag, the next uri line names a variant playlist. The
                        // first variant is fetched recursively, and the rest of this playlist is
                        // ignored.
                        return fetch(playlistUrl.resolve(line).toString());
                    }
                    info.segmentUrls.add(playlistUrl.resolve(line).toString());
                    info.segmentSeconds.add(seconds);
                    info.segmentTags.add(tags);
                    // The duration and tags are reset, so each applies only to the segment that
                    // follows it.
                    seconds = 0;
                    tags = "";
                }
            }
            if (info.segmentUrls.isEmpty()) {
                throw new IOException("m3u8 without segments: " + url);
            }
            return info;
        }
    }

    /**
     * 格式化文件大小, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Locale.US keeps a dot as the decimal separator; for example, 1048576 gives "1.00MB".
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
