package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for Google Play services' ConnectionResult, for local builds and tests: a failed
 * connection, with the resolution the user may start, or null when there is none.
 */
public final class ConnectionResult {
    private final PendingIntent resolution;

    public ConnectionResult(PendingIntent resolution) {
        this.resolution = resolution;
    }

    /** Whether a resolution can be started. */
    public boolean hasResolution() {
        return resolution != null;
    }

    /** The resolution to start. */
    public PendingIntent getResolution() {
        return resolution;
    }
}
