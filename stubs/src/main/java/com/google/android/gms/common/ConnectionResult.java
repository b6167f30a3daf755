package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services' ConnectionResult, for local builds and tests: the code of a
 * failed connection. It never carries a resolution, so a() is false and d() is null.
 */
public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Whether a resolution can be started; never here. */
    public boolean a() {
        return false;
    }

    /** The resolution to start; none here. */
    public PendingIntent d() {
        return null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
