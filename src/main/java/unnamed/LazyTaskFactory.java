/*
 * Chooses between an empty result and a single ResultLoader that is created lazily and reused
 * across calls.
 */
package unnamed;

public class LazyTaskFactory<R> implements ResultProvider<R> {

    private final ResultLoader.ResultFactory factory;
    private ReadyListener<R> lazyResult;

    LazyTaskFactory(ResultLoader.ResultFactory factory) {
        this.factory = factory;
    }

    @Override
    public ReadyListener<R> select(boolean memory, boolean cached) {
        // A memory hit, or anything not cached, yields Results.empty(); only the
        // cached-and-not-in-memory case builds the loader.
        if (memory || !cached) {
            return Results.empty();
        } else {
            if (lazyResult == null) {
                lazyResult = new ResultLoader<>(factory);
            }
            return lazyResult;
        }
    }
}
