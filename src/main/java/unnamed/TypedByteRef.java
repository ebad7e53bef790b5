/*
 * Holds a byte through ByteValue, built from the given value.
 */
package unnamed;

public class TypedByteRef extends ByteValue {
    public TypedByteRef(byte value, Class<? extends TypeDescriptor> type) {
        super(value);
    }
}
