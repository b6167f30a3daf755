package com.google.android.gms.common.internal;

/**
 * Stand-in for Google Play services' argument checks (Preconditions), for local builds and tests:
 * a null reference throws NullPointerException, a false state throws IllegalStateException, each
 * with the given message.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns ref, or throws NullPointerException with msg when ref is null. */
    public static <T> T checkNotNull(T ref, Object msg) {
        if (ref == null) {
            throw new NullPointerException(String.valueOf(msg));
        }
        return ref;
    }

    /** Throws IllegalStateException with msg when ok is false. */
    public static void checkState(boolean ok, Object msg) {
        if (!ok) {
            throw new IllegalStateException(String.valueOf(msg));
        }
    }
}
