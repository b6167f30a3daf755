package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Four optional byte fields numbered 1 to 4. A null field is neither sized nor written.
 */
public final class ll
extends acr<ll> {
    public byte[] a = null;
    public byte[] b = null;
    public byte[] c = null;
    public byte[] d = null;

    public ll() {
        this.S = -1;
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null) {
            size += acp.b(1, this.a);
        }
        if (this.b != null) {
            size += acp.b(2, this.b);
        }
        if (this.c != null) {
            size += acp.b(3, this.c);
        }
        return this.d != null ? size + acp.b(4, this.d) : size;
    }

    @Override
    public final acx a(aco input) throws IOException {
        while (true) {
            int tag;
            // Tag 0 ends the input.
            if ((tag = input.a()) == 0) return this;
            // A tag is field number << 3 | 2 (length-delimited), so 10, 18, 26 and 34 are fields 1
            // to 4. For example, 3 << 3 | 2 = 26.
            if (tag == 10) {
                this.a = input.f();
                continue;
            }
            if (tag == 18) {
                this.b = input.f();
                continue;
            }
            if (tag == 26) {
                this.c = input.f();
                continue;
            }
            if (tag == 34) {
                this.d = input.f();
                continue;
            }
            // Unknown tags go to super. If super declines, parsing stops and returns what was
            // read.
            if (super.a(input, tag)) continue;
            return this;
        }
    }

    @Override
    public final void a(acp output) throws IOException {
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d);
        }
        // Superclass data is written after the known fields.
        super.a(output);
    }
}
