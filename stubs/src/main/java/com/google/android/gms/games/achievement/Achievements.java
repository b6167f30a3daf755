package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Google Play services' Achievements API, for local builds and tests: load(client,
 * forceReload) loads the player's achievements; the result (LoadAchievementsResult) holds them.
 */
public interface Achievements {
    PendingResult<Achievements.LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

    /** Stand-in for the load-achievements result: a status and the achievements. */
    interface LoadAchievementsResult extends Releasable, Result {
        AchievementBuffer getAchievements();
    }
}
