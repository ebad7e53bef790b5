/*
 * Serializable base type whose constructor takes a byte and keeps nothing.
 */
package unnamed;

import java.io.Serializable;

public class ByteWrapperBase implements Serializable {
    public ByteWrapperBase(byte offset) {
    }
}
