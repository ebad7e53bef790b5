package unnamed;

import android.content.res.Resources;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.CheckAppVersionResponse;

import java.io.File;

/**
 * The server addresses. The site-list (sls) server comes from the setting
 * {@value #SERVER_PROPERTY} (a system property, default http://127.0.0.1:8060), or from
 * "{@value #SERVER_PROPERTY}.dev" etc. where one is set for the environment in use; the area server
 * is the chosen school's url, kept in the preferences, and is the sls server until one is chosen.
 */
public class ServerUrls {

    public static final String SERVER_PROPERTY = "smartmark.server";

    private static final String AREA_SERVER_URL = "AREA_SERVER_URL";

    public static String getSlsServerUrl() {
        String environment = PreferenceHelper2.preferences == null ? "online"
                : AppEnvironment.ENVIRONMENT_NAMES[AppEnvironment.getEnvironment()];
        return System.getProperty(SERVER_PROPERTY + "." + environment,
                System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8060"));
    }

    public static String getAreaServerUrl() {
        return PreferenceHelper2.getString(AREA_SERVER_URL, getSlsServerUrl());
    }

    public static void setAreaServerUrl(String url) {
        PreferenceHelper2.putString(AREA_SERVER_URL, url);
    }

    public static String getBaseUrl() {
        return getAreaServerUrl();
    }

    /** A file path on the CDN that ServerApi.fetchCdnUpload stored; a full url stays as it is. */
    public static String getApiCdnUrl(String path) {
        return join(PreferenceHelper2.getString("API_SERVER_CDN", getSlsServerUrl() + "/cdn/"), path);
    }

    /** A path on the video CDN that ServerApi.fetchVideoCdnHost stored. */
    public static String getVideoCdnUrl(String path) {
        return join(PreferenceHelper2.getString("API_SERVER_VIDEO_CDN", getSlsServerUrl() + "/video/"), path);
    }

    private static String join(String host, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return host.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /** The CDN's resized copy of an image; width and height are in dp. */
    public static String buildImageResizeUrl(String url, float width, float height) {
        if (url == null) {
            return null;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_"
                + Math.round(width * density) + ",h_" + Math.round(height * density);
    }

    /** A request that uploads the file to the area server; the reply's data is the stored path. */
    public static PostRequest uploadFile(File file, Object tag) {
        return HttpClient.post(getAreaServerUrl() + "/api/upload").tag(tag).addFile("file", file);
    }

    public static void checkAppVersion(String tag, JsonCallback<CheckAppVersionResponse> callback) {
        HttpClient.get(getSlsServerUrl() + "/api/clientVersion")
                .tag(tag)
                .params("client", 2)
                .execute(callback);
    }
}
