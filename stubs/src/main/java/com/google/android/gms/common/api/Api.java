package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' Api, for local builds and tests: one service API, which
 * builds its client. The client builder (GoogleApiClient.Builder) calls
 * buildClient(Context) once for each Api added to it.
 */
public abstract class Api {
    /** Builds this API's client for the given context. */
    public abstract Client buildClient(Context context);

    /**
     * Stand-in for Google Play services' Api.Client: the object that serves one API's calls.
     */
    public interface Client {
    }
}
