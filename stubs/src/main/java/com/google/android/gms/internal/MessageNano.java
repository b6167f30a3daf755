package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' small protocol-buffer message base, for local builds and
 * tests. A subclass reports its encoded size in computeSerializedSize(), reads its fields in
 * mergeFrom(CodedInputByteBufferNano) and writes them in writeTo(CodedOutputByteBufferNano).
 */
public abstract class MessageNano {
    /** Encoded size from the last getSerializedSize call; -1 while unknown. */
    protected volatile int cachedSize = -1;

    /** Encoded size of this message in bytes. The base has no fields of its own. */
    protected int computeSerializedSize() {
        return 0;
    }

    /** Reads fields from input into this message until the input ends. */
    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException;

    /** Writes this message's fields to output. The base has no fields of its own. */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    }

    /** Computes the encoded size, stores it in cachedSize and returns it. */
    public int getSerializedSize() {
        cachedSize = computeSerializedSize();
        return cachedSize;
    }
}
