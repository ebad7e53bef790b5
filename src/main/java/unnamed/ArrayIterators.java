/*
 * Wraps a non-null array in an ArrayIterator, checking the argument for null first.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayIterators {

  public static final <T> Iterator<T> iteratorOf(T[] array) {
    Intrinsics.checkParameterIsNotNull(array, "array");
    return new ArrayIterator<>(array);
  }
}
