/*
 * Copies a collection's elements into an array by walking its iterator, treating size only as a
 * first guess. The array grows when the iterator yields more elements than that guess and is
 * trimmed when it yields fewer. The second overload fills the caller's array when it is big enough
 * and otherwise allocates one with the same component type.
 */
package unnamed

private val EMPTY = emptyArray<Any>()

fun Collection<*>.toArray() : Array<out Any?> {
    val size = size
    if (size == 0) return EMPTY

    val it = iterator()
    if (!it.hasNext()) return EMPTY

    var r = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        r[i++] = it.next()
        if (i >= r.size) {
            if (!it.hasNext()) {
                return r
            }
            // 扩容为约1.5倍
            var newCap = (i * 3 + 1) ushr 1
            // Growth is about 1.5x: for example, i = 4 gives (13 ushr 1) = 6. When the result is
            // not above i, capacity is pinned at Int.MAX_VALUE - 2, and OutOfMemoryError is thrown
            // once i has already reached that cap.
            if (newCap <= i) {
                if (i >= Integer.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newCap = Integer.MAX_VALUE - 2
            }
            r = r.copyOf(newCap)
        } else if (!it.hasNext()) {
            return r.copyOf(i)
        }
    }
}

fun Collection<*>.toArray(array : Array<Any?>?) : Array<out Any?> {
    // An empty caller array is still valid. It is returned as is when there is nothing to copy,
    // and otherwise replaced by a new array.
    if (array == null) {
        throw NullPointerException()
    }
    val size = size

    if (size == 0) {
        if (!array.isEmpty()) {
            array[0] = null
        }
        return array
    }

    val it = iterator()
    if (!it.hasNext()) {
        if (!array.isEmpty()) {
            array[0] = null
        }
        return array
    }

    var r: Array<Any?> = if (size <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<Any?>
    }

    var i = 0
    while (true) {
        r[i++] = it.next()
        if (i >= r.size) {
            if (!it.hasNext()) {
                return r
            }
            // 扩容为约1.5倍
            var newCap = (i * 3 + 1) ushr 1
            if (newCap <= i) {
                if (i >= Integer.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
                newCap = Integer.MAX_VALUE - 2
            }
            r = r.copyOf(newCap)
        } else if (!it.hasNext()) {
            // 仍使用传入的数组时，在最后一个元素之后写入null
            if (r === array) {
                // This is reached only with i < r.size, so the null marks the end of the copied
                // elements inside the caller's longer array. An exactly filled caller array gets
                // no null.
                array[i] = null
                return array
            }
            return r.copyOf(i)
        }
    }
}
