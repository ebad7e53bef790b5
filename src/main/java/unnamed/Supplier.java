/*
 * Generic producer whose single get method returns a T.
 */
package unnamed;

public interface Supplier<T> {

	public T get();
	
}
