package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' protocol-buffer reader, for local builds and tests: reads
 * tags and length-delimited byte fields from a byte[], and skips varint, fixed and
 * length-delimited fields. Truncated input throws IOException.
 */
public final class CodedInputByteBufferNano {
    private final byte[] buffer;
    private int position;

    public CodedInputByteBufferNano(byte[] data) {
        this.buffer = data;
    }

    /** Reads the next tag, or returns 0 at the end of the input. */
    public int readTag() throws IOException {
        return position == buffer.length ? 0 : (int) readVarint();
    }

    /** Reads a length-delimited field body: a varint length, then that many bytes. */
    public byte[] readBytes() throws IOException {
        byte[] out = new byte[(int) readVarint()];
        for (int i = 0; i < out.length; i++) {
            out[i] = readByte();
        }
        return out;
    }

    /**
     * Skips the field that starts with tag. Returns false for a wire type it cannot skip (groups),
     * true otherwise.
     */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readVarint();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip((int) readVarint());
                return true;
            case 5:
                skip(4);
                return true;
            default:
                return false;
        }
    }

    private long readVarint() throws IOException {
        long result = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
    }

    private void skip(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            readByte();
        }
    }

    private byte readByte() throws IOException {
        if (position == buffer.length) {
            throw new IOException("Input ended inside a field");
        }
        return buffer[position++];
    }
}
