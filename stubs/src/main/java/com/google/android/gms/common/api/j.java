package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback, for local builds and tests: called once with
 * the result.
 */
public interface j<R extends i> {
    void a(R result);
}
