package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' Api, for local builds and tests: names one service API and
 * builds its client. The client builder (f.a_2) calls a(Context) once for each Api added to it.
 */
public abstract class a_2 {
    private final String name;

    protected a_2(String name) {
        this.name = name;
    }

    /** Builds this API's client for the given context. */
    public abstract c a(Context context);

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Stand-in for Google Play services' Api.Client: the object that serves one API's calls.
     */
    public interface c {
    }
}
