/*
 * Interface with no methods, parameterized by a self-comparable type T.
 */
package unnamed;

public interface Sortable<T extends Comparable<? super T>> {
}
