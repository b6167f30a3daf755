/*
 * Protocol-buffer nano message with four optional byte-array fields numbered 1 to 4. mergeFrom
 * fills them from wire tags, and writeTo emits each non-null field in number order.
 * computeSerializedSize sums the same fields, so the computed size matches the written bytes. The
 * superclass keeps unknown fields and writes them after the known ones.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class ll
extends ExtendableMessageNano<ll> {
    public byte[] a = null;
    public byte[] b = null;
    public byte[] c = null;
    public byte[] d = null;

    public ll() {
        // A value of -1 marks the size as not yet computed, so the base class computes it on first
        // request.
        this.cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.a);
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.b);
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.c);
        }
        return this.d != null ? size + CodedOutputByteBufferNano.computeBytesSize(4, this.d) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag;
            // Tag 0 means the input has ended.
            if ((tag = input.readTag()) == 0) return this;
            // A tag is the field number times 8 plus wire type 2 (length-delimited): field 1 gives
            // 1*8+2 = 10, and field 4 gives 34.
            if (tag == 10) {
                this.a = input.readBytes();
                continue;
            }
            if (tag == 18) {
                this.b = input.readBytes();
                continue;
            }
            if (tag == 26) {
                this.c = input.readBytes();
                continue;
            }
            if (tag == 34) {
                this.d = input.readBytes();
                continue;
            }
            // Unrecognized tags are stored for re-emission; a false result stops parsing and
            // returns what was read.
            if (super.storeUnknownField(input, tag)) continue;
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeBytes(1, this.a);
        }
        if (this.b != null) {
            output.writeBytes(2, this.b);
        }
        if (this.c != null) {
            output.writeBytes(3, this.c);
        }
        if (this.d != null) {
            output.writeBytes(4, this.d);
        }
        super.writeTo(output);
    }
}
