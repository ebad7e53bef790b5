/*
 * Passes the byte straight up to the ByteValue constructor.
 */
package unnamed;

public class ByteWrapper extends ByteValue {

  public ByteWrapper(byte value, ByteValue other) {
    super(value);
  }
}
