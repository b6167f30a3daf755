package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' GoogleApiClient, for local builds and tests: a client that
 * connects locally. It holds one client object for each API added to its builder (built there);
 * connect() marks it connected and calls each connection callback's onConnected(Bundle) on the
 * calling thread; enqueue(call) runs a call at once against the games client. A test may make the
 * next connect() fail with failNextConnect, which calls each connection-failed listener instead.
 */
public class GoogleApiClient {
    private final Map<Api, Api.Client> clients;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;
    private ConnectionResult failure;

    GoogleApiClient(Map<Api, Api.Client> clients,
      List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failedListeners) {
        this.clients = clients;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /** Connects, or fails as failNextConnect said; does nothing if already connected. */
    public void connect() {
        if (connected) {
            return;
        }
        if (failure != null) {
            ConnectionResult result = failure;
            failure = null;
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(result);
            }
            return;
        }
        connected = true;
        for (ConnectionCallbacks callback : connectionCallbacks) {
            callback.onConnected(null);
        }
    }

    /** Whether connected. */
    public boolean isConnected() {
        return connected;
    }

    /** Whether a connection is under way: never, since connect() answers before it returns. */
    public boolean isConnecting() {
        return false;
    }

    /**
     * Runs call at once against the games client, and returns it. A RemoteException from the
     * client completes the call with a failure status (8).
     */
    @SuppressWarnings("unchecked")
    public <T extends Games.BaseGamesApiMethodImpl> T enqueue(T call) {
        try {
            call.doExecute(getClient(Games.API));
        } catch (RemoteException e) {
            call.setResult(call.createFailedResult(new Status(8)));
        }
        return call;
    }

    /** The client built for api. */
    public Api.Client getClient(Api api) {
        return clients.get(api);
    }

    /** Makes the next connect() fail with result. */
    public void failNextConnect(ConnectionResult result) {
        failure = result;
    }

    /**
     * Stand-in for Google Play services' GoogleApiClient.Builder: records callbacks and APIs, and
     * build() builds the client.
     */
    public static class Builder {
        private final Context context;
        private final Map<Api, Api.Client> clients = new HashMap<Api, Api.Client>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            clients.put(api, api.buildClient(context));
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        /** Builds the client. */
        public GoogleApiClient build() {
            return new GoogleApiClient(clients, connectionCallbacks, failedListeners);
        }
    }

    /** Stand-in for Google Play services' ConnectionCallbacks. */
    public interface ConnectionCallbacks {
        /** Connected; the hint may be null. */
        void onConnected(Bundle connectionHint);

        /** The connection was suspended for the given cause. */
        void onConnectionSuspended(int cause);
    }

    /** Stand-in for Google Play services' OnConnectionFailedListener. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
