package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Releasable, for local builds and tests: a() frees what the
 * object holds.
 */
public interface h {
    void a();
}
