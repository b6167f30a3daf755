package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' Api, for local builds and tests: one service API, which
 * builds its client. The client builder (f.a_2) calls a(Context) once for each Api added to it.
 */
public abstract class a_2 {
    /** Builds this API's client for the given context. */
    public abstract c a(Context context);

    /**
     * Stand-in for Google Play services' Api.Client: the object that serves one API's calls.
     */
    public interface c {
    }
}
