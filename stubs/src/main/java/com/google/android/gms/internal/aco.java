package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' protocol-buffer reader, for local builds and tests: reads
 * tags, varints and length-delimited byte fields from a byte[] range, and skips fields of any
 * wire type. Malformed or truncated input throws IOException.
 */
public final class aco {
    private static final int WIRE_VARINT = 0;
    private static final int WIRE_FIXED64 = 1;
    private static final int WIRE_LENGTH_DELIMITED = 2;
    private static final int WIRE_START_GROUP = 3;
    private static final int WIRE_END_GROUP = 4;
    private static final int WIRE_FIXED32 = 5;

    private final byte[] buffer;
    private final int limit;
    private int position;
    private int lastTag;

    public aco(byte[] data) {
        this(data, 0, data.length);
    }

    public aco(byte[] data, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new IllegalArgumentException("Range outside the array");
        }
        this.buffer = data;
        this.position = offset;
        this.limit = offset + length;
    }

    /** Reads the next tag, or returns 0 at the end of the input. */
    public int a() throws IOException {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        int tag = readVarint32();
        if ((tag >>> 3) == 0) {
            throw new IOException("Invalid tag " + tag);
        }
        lastTag = tag;
        return tag;
    }

    /** Reads a length-delimited field body: a varint length, then that many bytes. */
    public byte[] f() throws IOException {
        int length = readVarint32();
        byte[] out = new byte[length];
        readRaw(out);
        return out;
    }

    /** The last tag that a() returned (0 after the end of input). */
    public int getLastTag() {
        return lastTag;
    }

    public boolean isAtEnd() {
        return position == limit;
    }

    public int getPosition() {
        return position;
    }

    /** Reads a varint and keeps its low 32 bits. */
    public int readVarint32() throws IOException {
        return (int) readVarint64();
    }

    /** Reads a varint of up to 10 bytes. */
    public long readVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("Malformed varint");
    }

    /**
     * Skips the field that starts with tag. Returns false for an end-group tag, true otherwise.
     */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case WIRE_VARINT:
                readVarint64();
                return true;
            case WIRE_FIXED64:
                skipRaw(8);
                return true;
            case WIRE_LENGTH_DELIMITED:
                skipRaw(readVarint32());
                return true;
            case WIRE_START_GROUP:
                int endTag = ((tag >>> 3) << 3) | WIRE_END_GROUP;
                while (true) {
                    int inner = a();
                    if (inner == 0) {
                        throw new IOException("Group not ended");
                    }
                    if (!skipField(inner)) {
                        break;
                    }
                }
                if (lastTag != endTag) {
                    throw new IOException("Group ended by the wrong tag");
                }
                return true;
            case WIRE_END_GROUP:
                return false;
            case WIRE_FIXED32:
                skipRaw(4);
                return true;
            default:
                throw new IOException("Invalid wire type in tag " + tag);
        }
    }

    private byte readByte() throws IOException {
        if (position == limit) {
            throw new IOException("Input ended inside a field");
        }
        return buffer[position++];
    }

    private void readRaw(byte[] out) throws IOException {
        checkAvailable(out.length);
        System.arraycopy(buffer, position, out, 0, out.length);
        position += out.length;
    }

    private void skipRaw(int count) throws IOException {
        checkAvailable(count);
        position += count;
    }

    private void checkAvailable(int count) throws IOException {
        if (count < 0) {
            throw new IOException("Negative length " + count);
        }
        if (count > limit - position) {
            throw new IOException("Input ended inside a field");
        }
    }
}
