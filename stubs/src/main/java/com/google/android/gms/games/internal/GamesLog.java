package com.google.android.gms.games.internal;

import android.util.Log;

/**
 * Stand-in for Google Play services' games log helper, for local builds and tests: writes an error
 * line to the Android log.
 */
public final class GamesLog {
    private GamesLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
