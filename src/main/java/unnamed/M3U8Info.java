package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个m3u8播放列表: its segments (absolute urls and seconds), and once downloaded the local
 * playlist's path and the files' total size.
 */
public class M3U8Info {

    public final String url;
    public final List<String> segmentUrls = new ArrayList<>();
    public final List<Float> segmentSeconds = new ArrayList<>();
    /** The tag lines (key, media sequence) that stand before each segment, each ending in a newline. */
    public final List<String> segmentTags = new ArrayList<>();
    public long fileSize;
    public String m3u8FilePath = "";

    public M3U8Info(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * 总时长, in milliseconds.
     */
    public long getDuration() {
        float seconds = 0;
        for (float segment : segmentSeconds) {
            seconds += segment;
        }
        return (long) (seconds * 1000);
    }

    public String getM3u8FilePath() {
        return m3u8FilePath;
    }

    public String getFormatFileSize() {
        return DataFetcher2.formatFileSize(fileSize);
    }
}
