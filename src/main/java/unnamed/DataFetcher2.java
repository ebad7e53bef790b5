package unnamed;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches and reads m3u8 playlists; formats sizes.
 */
public class DataFetcher2 {

    /**
     * 下载并解析m3u8: the segment urls are resolved against the playlist's url. Blocks, so call
     * it off the main thread.
     */
    public static M3U8Info fetch(String url) throws IOException {
        HttpUrl playlistUrl = HttpUrl.get(url);
        Request request = new Request.Builder().url(playlistUrl).build();
        try (Response response = HttpClient.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("m3u8 " + response.code() + ": " + url);
            }
            M3U8Info info = new M3U8Info(url);
            float seconds = 0;
            boolean variant = false;
            for (String line : response.body().string().split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    seconds = Float.parseFloat(value.contains(",") ? value.substring(0, value.indexOf(',')) : value);
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variant = true;
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    if (variant) {
                        return fetch(playlistUrl.resolve(line).toString());
                    }
                    info.segmentUrls.add(playlistUrl.resolve(line).toString());
                    info.segmentSeconds.add(seconds);
                    seconds = 0;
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
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
