package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * 本地m3u8服务: serves the downloaded playlists and segments (the app's files under m3u8/) to
 * the player over http://127.0.0.1. All instances share one server; getProxyUrl starts it when
 * it is not running, pause stops it, resume starts it again.
 */
public class M3u8Server {

    private static LocalServer server;
    private static int port;

    private static final class LocalServer extends NanoHTTPD {
        LocalServer(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            File root = new File(HttpClient.getInstance().getContext().getFilesDir(), "m3u8");
            File file = new File(session.getUri());
            try {
                if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
                }
                String type = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
                return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(file), file.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
            }
        }
    }

    public void start() {
        synchronized (M3u8Server.class) {
            if (server != null) {
                return;
            }
            try {
                server = new LocalServer(port);
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                port = server.getListeningPort();
            } catch (IOException e) {
                LogUtils.logThrowable(e);
                server = null;
            }
        }
    }

    public void stop() {
        synchronized (M3u8Server.class) {
            if (server != null) {
                server.stop();
                server = null;
            }
        }
    }

    public void pause() {
        stop();
    }

    public void resume() {
        start();
    }

    /**
     * The local url of a downloaded file; "" when the file is missing or can't be served.
     */
    public String getProxyUrl(String path) {
        if (EmptyUtils.isEmptyString(path) || !new File(path).isFile()) {
            return "";
        }
        start();
        synchronized (M3u8Server.class) {
            return server == null ? "" : "http://127.0.0.1:" + port + new File(path).getAbsolutePath();
        }
    }
}
