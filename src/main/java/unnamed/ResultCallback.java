package unnamed;

import io.objectbox.reactive.DataObserver;

/**
 * An observer of a live query (CacheTableHelper.observe*) that receives each result in onResult.
 */
public interface ResultCallback<T> extends DataObserver<T> {

    void onResult(T data);

    @Override
    default void onData(T data) {
        onResult(data);
    }
}
