package unnamed;

/**
 * Adds nothing to Consumer; it only gives that type a name.
 */
public interface ReadableResource<T> extends Consumer<T> {

}
