package com.google.android.gms.games;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.games.internal.a.AchievementsImpl;
import com.google.android.gms.games.internal.a.LeaderboardsImpl;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play services' Games entry point, for local builds and tests. API is the
 * games API (its client is the local games client, GamesClientImpl), SCOPE_GAMES its scope,
 * Achievements the achievements API and Leaderboards the leaderboards API; Achievements and
 * Leaderboards are the project's games.internal.a.AchievementsImpl and
 * games.internal.a.LeaderboardsImpl.
 */
public final class Games {
    /** The games API; a client builder given it builds a local games client. */
    public static final Api API = new Api() {
        @Override
        public Api.Client buildClient(Context context) {
            return new GamesClientImpl();
        }
    };

    /** The games scope. */
    public static final Scope SCOPE_GAMES = new Scope("games");

    /** Achievements. */
    public static final Achievements Achievements = new AchievementsImpl();

    /** Leaderboards. */
    public static final Leaderboards Leaderboards = new LeaderboardsImpl();

    private Games() {
    }

    /** The games client of client, connected or not. */
    public static GamesClientImpl getConnectedClientImpl(GoogleApiClient client) {
        return (GamesClientImpl) client.getClient(API);
    }

    /** The games client of client when connected, else null (required is not checked here). */
    public static GamesClientImpl getConnectedClientImpl(GoogleApiClient client, boolean required) {
        return client.isConnected() ? getConnectedClientImpl(client) : null;
    }

    /**
     * Stand-in for a games API call: doExecute(client) runs it against the games client, which
     * completes it with setResult; createFailedResult(status) builds the result for a status. The
     * result goes to the callback given to setResultCallback(callback) once both are there.
     */
    public static abstract class BaseGamesApiMethodImpl<R extends Result> implements PendingResult<R> {
        private R result;
        private ResultCallback<? super R> callback;

        protected BaseGamesApiMethodImpl(GoogleApiClient client) {
        }

        /** Runs this call against the games client. */
        public abstract void doExecute(Api.Client client) throws RemoteException;

        /** The result of this call for the given status. */
        public abstract R createFailedResult(Status status);

        /** Completes this call. */
        public final void setResult(R result) {
            this.result = result;
            deliver();
        }

        @Override
        public final void setResultCallback(ResultCallback<? super R> callback) {
            this.callback = callback;
            deliver();
        }

        private void deliver() {
            if (result != null && callback != null) {
                callback.onResult(result);
            }
        }
    }
}
