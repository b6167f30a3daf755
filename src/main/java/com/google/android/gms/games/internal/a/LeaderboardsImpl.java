/*
 * Routes leaderboard requests from a GoogleApiClient to the connected GamesClientImpl. The shorter
 * overloads fill in defaults and delegate to the fullest form, so each public entry ends in one
 * service call. Submitting goes through a lookup that may return no service; the intent path does
 * no such check.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.GamesLog;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class LeaderboardsImpl
implements Leaderboards {
    @Override
    public final Intent getLeaderboardIntent(GoogleApiClient client, String id) {
        // -1 fills each unset int argument down to the four-argument form.
        return this.getLeaderboardIntent(client, id, -1);
    }

    public final Intent getLeaderboardIntent(GoogleApiClient client, String id, int timeSpan) {
        return this.getLeaderboardIntent(client, id, timeSpan, -1);
    }

    /**
     * Trace: getLeaderboardIntent(client, "id") arrives here with timeSpan -1 and collection -1,
     * so the service receives ("id", -1, -1).
     */
    public final Intent getLeaderboardIntent(GoogleApiClient client, String id, int timeSpan, int collection) {
        return Games.getConnectedClientImpl(client).getLeaderboardIntent(id, timeSpan, collection);
    }

    @Override
    public final void submitScore(GoogleApiClient client, String id, long score) {
        // No tag given means null is passed.
        this.submitScore(client, id, score, null);
    }

    public final void submitScore(GoogleApiClient client, String id, long score, String tag) {
        // If no service is returned, nothing is sent and the caller gets no error.
        GamesClientImpl service = Games.getConnectedClientImpl(client, false);
        if (service != null) {
            try {
                service.submitScore(null, id, score, tag);
            }
            catch (RemoteException remoteException) {
                // A RemoteException is logged and swallowed, so submitScore still returns
                // normally.
                GamesLog.e("LeaderboardsImpl", "service died");
            }
        }
    }
}
