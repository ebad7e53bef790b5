/*
 * Wraps a single byte by passing it straight to the ByteValue constructor.
 */
package unnamed;

public class ByteCodedElement extends ByteValue {
    public ByteCodedElement(byte value, ByteValue parent) {
        super(value);
    }
}
