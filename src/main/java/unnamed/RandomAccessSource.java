package unnamed;

/**
 * Byte store read from any offset. write and flush take no offset, and every operation except
 * isOpen may throw BaseException.
 */
public interface RandomAccessSource {
    long size() throws BaseException;

    /**
     * @param outBuffer    a buffer into which bytes are to be written.
     * @param sourceOffset the offset within the source from which to start reading.
     */
    int read(byte[] outBuffer, long sourceOffset, int outLength) throws BaseException;

    void write(byte[] buffer, int length) throws BaseException;

    void flush() throws BaseException;

    boolean isOpen();

    void close() throws BaseException;
}
