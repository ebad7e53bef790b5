/*
 * Holds one download's URL, state, progress, speed and M3U8 details, and formats the speed and
 * total size for display. Equality and hashing use only the URL, so tasks with the same URL match
 * in collections.
 */
package unnamed;

public class DownloadTaskInfo {

    public String url;
    public int state = 0;
    public float progress;
    public long speed;
    public M3U8Info m3U8;

    public DownloadTaskInfo() {
    }

    public DownloadTaskInfo(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DownloadTaskInfo)) {
            return false;
        }
        DownloadTaskInfo other = (DownloadTaskInfo) obj;
        // An object with a null URL equals nothing, not even itself, while its hashCode is 0.
        if (url == null) {
            return false;
        }
        // The comparison goes through the other object's getter, so a subclass overriding getUrl
        // takes part in the check.
        if (!url.equals(other.getUrl())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    public String getFormatSpeed() {
        // Zero speed yields an empty string. Otherwise "/s" is appended, so if formatFileSize
        // returns 1.2 MB the result is 1.2 MB/s.
        if (speed == 0) {
            return "";
        }
        return DataFetcher2.formatFileSize(speed) + "/s";
    }

    public String getFormatTotalSize() {
        // Without M3U8 details the total size is an empty string.
        if (m3U8 == null) {
            return "";
        }
        return m3U8.getFormatFileSize();
    }

    public M3U8Info getM3U8() {
        return m3U8;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setM3U8(M3U8Info m3U8) {
        this.m3U8 = m3U8;
    }
}
