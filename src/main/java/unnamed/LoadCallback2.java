package unnamed;

/**
 * The result of FileLoader.load: a fetched m3u8 playlist or the error.
 */
public interface LoadCallback2 {

    void onStart();

    void onLoaded(M3U8Info info);

    void onError(Throwable throwable);
}
