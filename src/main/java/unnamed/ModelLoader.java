package unnamed;

/**
 * Turns a model and a target size into a DataFetcher for data of type Y.
 */
public interface ModelLoader<T, Y> {

    DataFetcher<Y> buildFetcher(T model, int width, int height);
}
