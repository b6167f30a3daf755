package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Result, for local builds and tests:
 * getStatus() is the status of the call that produced it.
 */
public interface Result {
    Status getStatus();
}
