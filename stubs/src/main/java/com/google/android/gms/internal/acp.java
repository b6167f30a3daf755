package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' protocol-buffer writer, for local builds and tests: writes
 * tags, varints and length-delimited byte fields into a byte[] range, and computes their encoded
 * sizes. Writing past the end of the range throws IOException.
 */
public final class acp {
    private static final int WIRE_LENGTH_DELIMITED = 2;

    private final byte[] buffer;
    private final int limit;
    private int position;

    public acp(byte[] out) {
        this(out, 0, out.length);
    }

    public acp(byte[] out, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > out.length) {
            throw new IllegalArgumentException("Range outside the array");
        }
        this.buffer = out;
        this.position = offset;
        this.limit = offset + length;
    }

    /** Encoded size of field number field holding bytes v: tag, length, then the bytes. */
    public static int b(int field, byte[] v) {
        return varint32Size(field << 3) + varint32Size(v.length) + v.length;
    }

    /** Writes field number field holding bytes v as a length-delimited field. */
    public void a(int field, byte[] v) throws IOException {
        writeVarint32((field << 3) | WIRE_LENGTH_DELIMITED);
        writeVarint32(v.length);
        writeRaw(v);
    }

    /** Bytes still free in the range. */
    public int spaceLeft() {
        return limit - position;
    }

    /** Size of value written as a varint (negative values take 10 bytes). */
    public static int varint32Size(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** Writes value as a varint; a negative value is sign-extended to 64 bits, as int32 is. */
    public void writeVarint32(int value) throws IOException {
        if (value < 0) {
            writeVarint64(value);
            return;
        }
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    private void writeByte(int b) throws IOException {
        if (position == limit) {
            throw new IOException("Out of space: " + limit + " bytes");
        }
        buffer[position++] = (byte) b;
    }

    private void writeRaw(byte[] v) throws IOException {
        if (v.length > limit - position) {
            throw new IOException("Out of space: " + limit + " bytes");
        }
        System.arraycopy(v, 0, buffer, position, v.length);
        position += v.length;
    }
}
