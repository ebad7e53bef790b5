/*
 * Null-object LoadProvider whose getters all return null. One raw-typed instance is shared, and
 * empty() casts it to any type arguments; this holds because no method touches a T or Z value.
 */
package unnamed;

import java.io.File;

public class EmptyLoadProvider<T, Z> implements LoadProvider<T, Z> {
    public static final LoadProvider<?, ?> EMPTY = new EmptyLoadProvider();

    @SuppressWarnings("unchecked")
    public static <T, Z> LoadProvider<T, Z> empty() {
        return (LoadProvider<T, Z>) EMPTY;
    }

    @Override
    public ResourceDecoder<File, Z> getResourceDecoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getTranscoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getResourceEncoder() {
        return null;
    }

    @Override
    public SourceEncoder<T> getSourceEncoder() {
        return null;
    }
}
