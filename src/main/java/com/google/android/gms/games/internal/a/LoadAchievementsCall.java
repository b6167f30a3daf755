/*
 * Holds one queued achievements load. AchievementsImpl.load builds it with the forceReload flag
 * and enqueues it, and when it runs it hands itself and the flag to
 * GamesClientImpl.loadAchievements. Failure results come from the parent's createFailedResult.
 */
package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.GamesClientImpl;

final class LoadAchievementsCall
extends LoadAchievementsImpl {
    private boolean forceReload;

    LoadAchievementsCall(AchievementsImpl impl, GoogleApiClient client, boolean forceReload) {
        super(client);
        this.forceReload = forceReload;
    }

    /**
     * Passes this call and the forceReload flag to the games service.
     */
    @Override
    public final void doExecute(Api.Client client) throws RemoteException {
        ((GamesClientImpl) client).loadAchievements(this, this.forceReload);
    }
}
