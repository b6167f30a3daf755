/*
 * Leaderboard API contract: an Intent that shows one leaderboard by id and a score submit that
 * returns nothing. It also declares a_3, a single type that is both Releasable and a Result.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {
    Intent getLeaderboardIntent(GoogleApiClient client, String id);

    void submitScore(GoogleApiClient client, String id, long score);

    /**
     * Combines Releasable and Result into one type.
     */
    interface a_3
    extends Releasable,
    Result {
    }

}
