package unnamed;

/// Wraps a buffer with a protocol obtained from the given interceptor.
public class SinkWriter {
  public final WriteBuffer buffer;

  public final Protocol sink;

  public SinkWriter(Interceptor interceptor) {
    this.buffer = new WriteBuffer();
    // The protocol is obtained once per writer and always wraps this buffer.
    this.sink = interceptor.intercept(buffer);
  }

  /// Puts the bytes into the buffer, hands the protocol to the given type and finally resets the protocol.
  public void write(TypeDescriptor type, byte[] serialized) throws WriteException {
    try {
      buffer.write(serialized);
      type.writeTo(sink);
    } finally {
      // Reset runs even if write or writeTo throws. The buffer itself is not cleared here.
      sink.reset();
    }
  }
}
