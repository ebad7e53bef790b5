package unnamed;

/**
 * Source of T values that registers any observer accepting T or a supertype of T.
 */
public interface Subscribable<T> {

    void subscribe(Observer<? super T> observer);
}
