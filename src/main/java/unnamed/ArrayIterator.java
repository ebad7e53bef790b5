/*
 * Walks an array front to back as a read-only iterator. The public position field holds the next
 * index: hasNext compares it with the array length, next reads and advances it, and remove always
 * throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * An iterator over an array.
 *
 * @param T the element type
 */
public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {

    public final T[] array;
    public int position;

    public ArrayIterator(T[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return position < array.length;
    }

    @Override
    public T next() {
        try {
            return array[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The post-increment has already run when the out-of-range read throws, so stepping
            // back keeps position equal to the length and hasNext stays false.
            position--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
