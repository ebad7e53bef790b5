/*
 * Declares a byte channel whose subclasses supply read and write, while readFully repeats read
 * until the requested count is filled. The remaining hooks are defaults a subclass may override:
 * an ignored hint, 0 available, mark limit -1 and no buffer.
 */
package unnamed;

public abstract class ByteStream {
    public ByteStream() {
    }

    public int readFully(byte[] obytes, int aoffset, int alength) throws ReadException {
        int bytesRead;
        int res;
        for(bytesRead = 0; bytesRead < alength; bytesRead += res) {
            res = this.read(obytes, aoffset + bytesRead, alength - bytesRead);
            // A zero or negative read ends the loop: asking for 10 bytes and getting 4, then 0,
            // throws and reports 4 read; asking for 0 returns 0 without calling read.
            if (res <= 0) {
                throw new ReadException("Cannot read. Remote side has closed. Tried to read " + alength + " bytes, but only got " + bytesRead + " bytes.");
            }
        }
        return bytesRead;
    }

    public abstract int read(byte[] obytes, int aoffset, int alength) throws ReadException;

    public abstract void write(byte[] obytes, int aoffset, int alength) throws ReadException;

    public void onReadHint(int expectedLength) {
    }

    public int getAvailable() {
        return 0;
    }

    public int getMarkLimit() {
        return -1;
    }

    public byte[] getBuffer() {
        return null;
    }
}
