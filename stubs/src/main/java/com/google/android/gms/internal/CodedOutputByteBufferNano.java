package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' protocol-buffer writer, for local builds and tests: writes
 * length-delimited byte fields into a byte[], and computes their encoded sizes. Writing past the
 * end of the array throws IOException.
 */
public final class CodedOutputByteBufferNano {
    private final byte[] buffer;
    private int position;

    public CodedOutputByteBufferNano(byte[] out) {
        this.buffer = out;
    }

    /** Encoded size of field number field holding bytes v: tag, length, then the bytes. */
    public static int computeBytesSize(int field, byte[] v) {
        return varintSize(field << 3) + varintSize(v.length) + v.length;
    }

    /** Writes field number field holding bytes v as a length-delimited field (wire type 2). */
    public void writeBytes(int field, byte[] v) throws IOException {
        writeVarint(field << 3 | 2);
        writeVarint(v.length);
        for (byte b : v) {
            writeByte(b);
        }
    }

    private static int varintSize(int value) {
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    private void writeVarint(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    private void writeByte(int b) throws IOException {
        if (position == buffer.length) {
            throw new IOException("Out of space: " + buffer.length + " bytes");
        }
        buffer[position++] = (byte) b;
    }
}
