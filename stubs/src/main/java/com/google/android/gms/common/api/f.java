package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' GoogleApiClient, for local builds and tests: a client that
 * connects locally. It holds one client object for each API added to its builder (built there);
 * b() (connect) marks it connected and calls each connection callback's a(Bundle) on the calling
 * thread; a(call) runs a call at once against the games client. A test may make the next b() fail
 * with failNextConnect, which calls each connection-failed listener instead.
 */
public class f {
    private final Map<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c> clients;
    private final List<b_2> connectionCallbacks;
    private final List<c> failedListeners;
    private boolean connected;
    private ConnectionResult failure;

    f(Map<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c> clients,
      List<b_2> connectionCallbacks, List<c> failedListeners) {
        this.clients = clients;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /** Connects, or fails as failNextConnect said; does nothing if already connected. */
    public void b() {
        if (connected) {
            return;
        }
        if (failure != null) {
            ConnectionResult result = failure;
            failure = null;
            for (c listener : failedListeners) {
                listener.a(result);
            }
            return;
        }
        connected = true;
        for (b_2 callback : connectionCallbacks) {
            callback.a((Bundle) null);
        }
    }

    /** Whether connected. */
    public boolean d() {
        return connected;
    }

    /** Whether a connection is under way: never, since b() answers before it returns. */
    public boolean e() {
        return false;
    }

    /**
     * Runs call at once against the games client, and returns it. A RemoteException from the
     * client completes the call with a failure status (8).
     */
    @SuppressWarnings("unchecked")
    public <T extends com.google.android.gms.games.a_2.b_2> T a(T call) {
        try {
            call.b(getClient(com.google.android.gms.games.a_2.c));
        } catch (RemoteException e) {
            call.setResult(call.c(new Status(8)));
        }
        return call;
    }

    /** The client built for api. */
    public com.google.android.gms.common.api.a_2.c getClient(com.google.android.gms.common.api.a_2 api) {
        return clients.get(api);
    }

    /** Makes the next b() fail with result. */
    public void failNextConnect(ConnectionResult result) {
        failure = result;
    }

    /**
     * Stand-in for Google Play services' GoogleApiClient.Builder: records callbacks and APIs, and
     * b() builds the client.
     */
    public static class a_2 {
        private final Context context;
        private final Map<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c> clients =
                new HashMap<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c>();
        private final List<b_2> connectionCallbacks = new ArrayList<b_2>();
        private final List<c> failedListeners = new ArrayList<c>();

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(b_2 callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public a_2 a(c listener) {
            failedListeners.add(listener);
            return this;
        }

        public a_2 a(com.google.android.gms.common.api.a_2 api) {
            clients.put(api, api.a(context));
            return this;
        }

        public a_2 a(Scope scope) {
            return this;
        }

        /** Builds the client. */
        public f b() {
            return new f(clients, connectionCallbacks, failedListeners);
        }
    }

    /** Stand-in for Google Play services' ConnectionCallbacks. */
    public interface b_2 {
        /** Connected; the hint may be null. */
        void a(Bundle connectionHint);

        /** The connection was suspended for the given cause. */
        void a(int cause);
    }

    /** Stand-in for Google Play services' OnConnectionFailedListener. */
    public interface c {
        void a(ConnectionResult result);
    }
}
