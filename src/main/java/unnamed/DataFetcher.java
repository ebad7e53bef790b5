package unnamed;

import java.io.IOException;

/**
 * Contract for loading a T under fetch options, with cleanup, cancellation and an identifying id.
 */
public interface DataFetcher<T> {

    T loadData(FetchOptions options) throws IOException;

    void cleanup();

    String getId();

    void cancel();

}
