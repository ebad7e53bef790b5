package unnamed;

import java.util.Iterator;

public final class ArrayIterators {

  /**
   * Checks the array for null before the iterator is built.
   */
  public static final <T> Iterator<T> iteratorOf(T[] array) {
    NullChecks.checkParameterNotNull(array, "array");
    return new ArrayIterator<>(array);
  }
}
