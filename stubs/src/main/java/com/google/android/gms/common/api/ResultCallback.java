package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback, for local builds and tests: called once with
 * the result.
 */
public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
