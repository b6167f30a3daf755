package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult, for local builds and tests:
 * setResultCallback(callback) calls the callback with the result, at once when the result is
 * already there, else when it arrives.
 */
public interface PendingResult<R extends Result> {
    void setResultCallback(ResultCallback<? super R> callback);
}
