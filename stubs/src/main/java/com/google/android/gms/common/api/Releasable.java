package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Releasable, for local builds and tests:
 * release() frees what the object holds.
 */
public interface Releasable {
    void release();
}
