package com.google.android.gms.common.data;

/**
 * Stand-in for Google Play services' DataHolder, for local builds and tests: rows of loaded data,
 * none here. empty(statusCode) makes an empty one.
 */
public final class DataHolder {
    private DataHolder() {
    }

    /** An empty holder; the status code is not kept. */
    public static DataHolder empty(int statusCode) {
        return new DataHolder();
    }
}
