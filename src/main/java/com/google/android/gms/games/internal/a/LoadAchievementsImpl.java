package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

abstract class LoadAchievementsImpl
extends Games.BaseGamesApiMethodImpl {
    LoadAchievementsImpl(GoogleApiClient client) {
        super(client);
    }

    /**
     * Every subclass builds its failure result as a LoadAchievementsResultImpl wrapping the status.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return new LoadAchievementsResultImpl(this, status);
    }
}
