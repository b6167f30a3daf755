package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Google Play services' Achievements API, for local builds and tests: a(client,
 * forceReload) loads the player's achievements; the result (nested a_2) holds them.
 */
public interface b_2 {
    PendingResult<b_2.a_2> a(GoogleApiClient client, boolean forceReload);

    /** Stand-in for the load-achievements result: a status and the achievements. */
    interface a_2 extends Releasable, Result {
        com.google.android.gms.games.achievement.a_2 c();
    }
}
