/*
 * Shared, lazily created loader that reports onStart on the calling thread, then fetches M3U8 data
 * on a new thread and hands either the result or the IOException to the listener.
 */
package unnamed;

import java.io.IOException;

public class FileLoader {
    public LoadCallback2 listener;
    public static FileLoader instance;

    public static FileLoader getInstance() {
        synchronized (FileLoader.class) {
            if (instance == null) {
                instance = new FileLoader();
            }
        }
        return instance;
    }

    public synchronized void load(final String url, LoadCallback2 listener) {
        // Each call replaces the listener, so a fetch still running reports to whichever listener
        // was set last.
        this.listener = listener;

        this.listener.onStart();

        new Thread() {
            @Override public void run() {
                try {
                    // Both callbacks run on this background thread, not on the caller's thread.
                    notifyResult(DataFetcher2.fetch(url));
                } catch (IOException e) {
                    notifyError(e);
                }
            }
        }.start();
    }

    public final void notifyError(Throwable e) {
        listener.onError(e);
    }

    public final void notifyResult(M3U8Info data) {
        listener.onLoaded(data);
    }
}
