package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status, for local builds and tests: a status code, where 0
 * means success.
 */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The status code; 0 means success. */
    public int getStatusCode() {
        return statusCode;
    }
}
