/*
 * Turns a TypeDescriptor into bytes by letting it write through a protocol that the supplied
 * Interceptor wraps around an in-memory BufferTransport.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ByteSerializer {
    public final ByteArrayOutputStream buffer;
    public Protocol serializer;
    public final BufferTransport writer;

    public ByteSerializer(Interceptor protocolFactory) {
        buffer = new ByteArrayOutputStream();
        writer = new BufferTransport(buffer);
        this.serializer = protocolFactory.intercept(writer);
    }

    public byte[] serialize(TypeDescriptor serializable) throws SerializeException {
        // Reset first, so each returned array holds only this object's bytes.
        this.buffer.reset();
        serializable.writeTo(this.serializer);
        return this.buffer.toByteArray();
    }
}
