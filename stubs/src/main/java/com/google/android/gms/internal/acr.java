package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' extendable protocol-buffer message, for local builds and
 * tests. A field the subclass does not know is skipped by a(aco, int); nothing extra is sized or
 * written.
 */
public abstract class acr<M extends acr<M>> extends acx {
    /** Skips the field that starts with tag; false when it cannot be skipped, so reading stops. */
    protected boolean a(aco input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
