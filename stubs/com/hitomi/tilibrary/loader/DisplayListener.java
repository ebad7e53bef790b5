// Stand-in for Transferee (Hitomis/transferee, com.hitomi.tilibrary, on JitPack, not Maven Central), an
// image viewer that opens thumbnails full screen.
// Progress of one picture being shown.
package com.hitomi.tilibrary.loader;

public interface DisplayListener {
    int STATUS_CANCELLED = -1;
    int STATUS_FAILED = 0;
    int STATUS_LOADED = 1;

    void onStart();

    /** percent: 0 to 100. */
    void onProgress(int percent);

    void onDone();

    /** One of STATUS_FAILED, STATUS_LOADED, STATUS_CANCELLED. */
    void onStatus(int status);
}
