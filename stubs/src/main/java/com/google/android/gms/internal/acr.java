package com.google.android.gms.internal;

import java.io.IOException;

/**
 * Stand-in for Google Play services' extendable protocol-buffer message, for local builds and
 * tests. A field the subclass does not know is skipped by a(aco, int); nothing extra is sized or
 * written.
 */
public abstract class acr<M extends acr<M>> extends acx {
    /**
     * Skips the field that starts with tag. Returns true when reading may go on, false when tag
     * ends a group (or is 0), so the caller stops.
     */
    protected boolean a(aco input, int tag) throws IOException {
        if (tag == 0) {
            return false;
        }
        return input.skipField(tag);
    }
}
