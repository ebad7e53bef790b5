/*
 * Abstract base for a serialization protocol over the ByteStream held in transport. Subclasses
 * supply paired write and read methods for structs, fields, maps, lists, sets and primitive
 * values. Each container kind has a begin method that takes or returns an info object and a
 * matching end method with no arguments, so callers bracket the contents between them, and reading
 * mirrors writing.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class Protocol {

    /**
     * The stream that subclasses read from and write to; the constructor sets it, but it is public
     * and not final.
     */
    public ByteStream transport;

    public Protocol(ByteStream stream) {
        this.transport = stream;
    }

    /**
     * No-op here; subclasses can override it.
     */
    public void reset() {
    }

    public abstract void writeStructBegin(StructInfo structInfo);

    public abstract void writeStructEnd();

    public abstract void writeFieldBegin(FieldInfo fieldInfo) throws ReadException;

    public abstract void writeFieldEnd();

    public abstract void writeFieldStop() throws ReadException;

    public abstract void writeMapBegin(MapInfo mapInfo) throws ReadException;

    public abstract void writeMapEnd();

    public abstract void writeListBegin(ListInfo listInfo) throws ReadException;

    public abstract void writeListEnd();

    public abstract void writeSetBegin(SetInfo setInfo) throws ReadException;

    public abstract void writeSetEnd();

    public abstract void writeBool(boolean value) throws ReadException;

    public abstract void writeByte(byte value) throws ReadException;

    public abstract void writeI16(short value) throws ReadException;

    public abstract void writeI32(int value) throws ReadException;

    public abstract void writeI64(long value) throws ReadException;

    public abstract void writeDouble(double value) throws ReadException;

    /**
     * writeString is the only write method declaring ProtocolException; the other write methods
     * that throw declare ReadException.
     */
    public abstract void writeString(String value) throws ProtocolException;

    public abstract void writeBinary(ByteBuffer byteBuffer) throws ReadException;

    /**
     * readStructBegin and the end methods declare no checked exceptions, while every other read
     * declares ProtocolException.
     */
    public abstract StructInfo readStructBegin();

    public abstract void readStructEnd();

    public abstract FieldInfo readFieldBegin() throws ProtocolException;

    public abstract void readFieldEnd();

    public abstract MapInfo readMapBegin() throws ProtocolException;

    public abstract void readMapEnd();

    public abstract ListInfo readListBegin() throws ProtocolException;

    public abstract void readListEnd();

    public abstract SetInfo readSetBegin() throws ProtocolException;

    public abstract void readSetEnd();

    public abstract boolean readBool() throws ProtocolException;

    public abstract byte readByte() throws ProtocolException;

    public abstract short readI16() throws ProtocolException;

    public abstract int readI32() throws ProtocolException;

    public abstract long readI64() throws ProtocolException;

    public abstract double readDouble() throws ProtocolException;

    public abstract String readString() throws ProtocolException;

    public abstract ByteBuffer readBinary() throws ProtocolException;
}
