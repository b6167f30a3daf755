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

/**
 * Stand-in for Google Play services' Games entry point, for local builds and tests. c is the games
 * API (its client is the local games client, games.internal.a_2), b its scope, f the achievements
 * API and h the leaderboards API; f and h are the first commit's games.internal.a.a_2 and
 * games.internal.a.c.
 */
public final class a_2 {
    /** The games API; a client builder given it builds a local games client. */
    public static final Api c = new Api() {
        @Override
        public Api.Client buildClient(Context context) {
            return new com.google.android.gms.games.internal.a_2();
        }
    };

    /** The games scope. */
    public static final Scope b = new Scope("games");

    /** Achievements. */
    public static final com.google.android.gms.games.achievement.b_2 f = new com.google.android.gms.games.internal.a.a_2();

    /** Leaderboards. */
    public static final com.google.android.gms.games.b.a_2 h = new com.google.android.gms.games.internal.a.c();

    private a_2() {
    }

    /** The games client of client, connected or not. */
    public static com.google.android.gms.games.internal.a_2 a(GoogleApiClient client) {
        return (com.google.android.gms.games.internal.a_2) client.getClient(c);
    }

    /** The games client of client when connected, else null (required is not checked here). */
    public static com.google.android.gms.games.internal.a_2 a(GoogleApiClient client, boolean required) {
        return client.isConnected() ? a(client) : null;
    }

    /**
     * Stand-in for a games API call: b(client) runs it against the games client, which completes
     * it with setResult; c(status) builds the result for a status. The result goes to the callback
     * given to setResultCallback(callback) once both are there.
     */
    public static abstract class b_2<R extends Result> implements PendingResult<R> {
        private R result;
        private ResultCallback<? super R> callback;

        protected b_2(GoogleApiClient client) {
        }

        /** Runs this call against the games client. */
        public abstract void b(Api.Client client) throws RemoteException;

        /** The result of this call for the given status. */
        public abstract R c(Status status);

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
