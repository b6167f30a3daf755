package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' extendable protocol-buffer message, for local builds and
 * tests. A field the subclass does not know is skipped by
 * storeUnknownField(CodedInputByteBufferNano, int); nothing extra is sized or written.
 */
public abstract class ExtendableMessageNano<M extends ExtendableMessageNano<M>> extends MessageNano {
    /** Skips the field that starts with tag; false when it cannot be skipped, so reading stops. */
    protected boolean storeUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
