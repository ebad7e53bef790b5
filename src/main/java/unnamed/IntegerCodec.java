/*
 * Writes longs as one header byte followed by 1 to 8 little-endian value bytes, and reads such
 * values back. The header ORs a caller-supplied control value with the byte count minus one in
 * bits 5 and up. The readers take that count minus one as size and shift the collected bytes into
 * place.
 */
package unnamed;

public final class IntegerCodec {

    public static void writeLongRaw(ByteWriter buf, int control, long l) {
        // Bit length of l, treated as 1 for zero; adding 7 and shifting by 3 rounds up to whole
        // bytes, e.g. 300 has 9 bits and needs (9 + 7) >> 3 = 2 bytes.
        int total = 64 - Long.numberOfLeadingZeros(l);
        if (total == 0) {
            total = 1;
        }
        total += 7;
        int size = total >> 3;
        // Header byte: control bits plus (byte count - 1) in the upper bits.
        buf.writeByte(control | ((size - 1) << 5));
        for (; size > 0; size--, l >>= 8) {
            buf.writeByte((byte) l);
        }
    }

    public static void writeSignedLong(ByteWriter buf, int control, long l) {
        // l ^ (l >> 63) folds negatives onto their complement and 65 leaves room for a sign bit,
        // e.g. -129 folds to 128, giving 65 - 56 + 7 = 16 bits, so 2 bytes.
        int total = 65 - Long.numberOfLeadingZeros(l ^ (l >> 63)) + 7;
        int size = total >> 3;
        buf.writeByte(control | ((size - 1) << 5));
        for (; size > 0; size--, l >>= 8) {
            buf.writeByte((byte) l);
        }
    }

    public static void writeUnsignedLong(ByteWriter sink, int control, long l) {
        // Counts bits from the lowest set bit upward so only the high-order bytes are written,
        // e.g. 0x0100000000000000 gives size 1 and out = l >> 56 = 0x01.
        int total = 64 - Long.numberOfTrailingZeros(l);
        if (total == 0) {
            total = 1;
        }
        total += 7;
        int size = total >> 3;
        long out = l >> (64 - (8 * size));
        sink.writeByte(control | ((size - 1) << 5));
        for (; size > 0; size--, out >>= 8) {
            sink.writeByte((byte) out);
        }
    }

    /**
     * size is the byte count minus one (0 to 3); each byte enters at the top while earlier ones
     * move down, then the arithmetic shift aligns the value and sign-extends from the last byte,
     * e.g. size 1 with bytes 0x34, 0x12 yields 0x1234.
     */
    public static int readInt(ByteReader buf, int size) {
        int out = 0;
        for (int i = size; i >= 0; --i) {
            out = (out >>> 8) | ((buf.readByte() & 0xFF) << 24);
        }

        out >>= (3 - size) * 8;

        return out;
    }

    public static long readLong(ByteReader buf, int size) {
        long out = 0;
        for (int i = size; i >= 0; --i) {
            out = (out >>> 8) | ((buf.readByte() & 0xFFL) << 56);
        }

        out >>= (7 - size) * 8;

        return out;
    }

    public static int readIntChecked(ByteReader buf, int size, boolean unsigned) {
        int out = 0;

        if (!unsigned) {
            for (int i = size; i >= 0; --i) {
                out = (out >>> 8) | ((buf.readByte() & 0xFF) << 24);
            }

            out = (out >>> ((3 - size) * 8));
        } else {
            for (; size >= 0; --size) {
                out = (out >>> 8) | ((buf.readByte() & 0xFF) << 24);

            }
        }

        return out;
    }

    /**
     * With unsigned false the final shift is logical and the value is zero-extended; with unsigned
     * true the bytes stay in the top positions, e.g. a single byte 0x01 reads back as
     * 0x0100000000000000, the layout writeUnsignedLong trims from.
     */
    public static long readLongChecked(ByteReader buf, int size, boolean unsigned) {
        long out = 0;

        if (!unsigned) {
            for (int i = size; i >= 0; --i) {
                out = (out >>> 8) | ((buf.readByte() & 0xFFL) << 56);
            }

            out = (out >>> ((7 - size) * 8));
        } else {
            for (; size >= 0; --size) {
                out = (out >>> 8) | ((buf.readByte() & 0xFFL) << 56);
            }
        }

        return out;
    }
}
