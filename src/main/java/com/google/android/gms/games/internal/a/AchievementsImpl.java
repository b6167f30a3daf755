package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.achievement.Achievements;

public final class AchievementsImpl
implements Achievements {
    @Override
    public final PendingResult<Achievements.LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        // forceReload is carried into LoadAchievementsCall, which passes it to the service call.
        return client.enqueue(new LoadAchievementsCall(this, client, forceReload));
    }
}
