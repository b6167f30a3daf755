package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' small protocol-buffer message base, for local builds and
 * tests. A subclass reports its encoded size in a(), reads its fields in a(aco) and writes them in
 * a(acp).
 */
public abstract class acx {
    /** Encoded size from the last getSerializedSize call; -1 while unknown. */
    protected volatile int S = -1;

    /** Encoded size of this message in bytes. The base has no fields of its own. */
    protected int a() {
        return 0;
    }

    /** Reads fields from input into this message until the input ends. */
    public abstract acx a(aco input) throws IOException;

    /** Writes this message's fields to output. The base has no fields of its own. */
    public void a(acp output) throws IOException {
    }

    /** Computes the encoded size, stores it in S and returns it. */
    public int getSerializedSize() {
        S = a();
        return S;
    }
}
