package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play services' GoogleApiClient, for local builds and tests: a client that
 * connects locally. It holds one client object for each API added to its builder (built there);
 * b() (connect) marks it connected and calls each connection callback's a(Bundle) on the calling
 * thread; a(call) runs a call at once against its API's client. A local connection cannot fail, so
 * the connection-failed listeners are kept but never called.
 */
public class f {
    private final Context context;
    private final Map<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c> clients;
    private final Set<Scope> scopes;
    private final List<b_2> connectionCallbacks;
    private final List<c> failedListeners;
    private boolean connected;

    f(Context context,
      Map<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c> clients,
      Set<Scope> scopes, List<b_2> connectionCallbacks, List<c> failedListeners) {
        this.context = context;
        this.clients = clients;
        this.scopes = scopes;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    /** Connects. Calls every connection callback's a(null) once connected; does nothing if already connected. */
    public void b() {
        List<b_2> toCall;
        synchronized (this) {
            if (connected) {
                return;
            }
            connected = true;
            toCall = new ArrayList<b_2>(connectionCallbacks);
        }
        for (b_2 callback : toCall) {
            callback.a((Bundle) null);
        }
    }

    /** Whether connected. */
    public synchronized boolean d() {
        return connected;
    }

    /** Whether a connection is under way: never, since b() connects before it returns. */
    public boolean e() {
        return false;
    }

    /**
     * Runs call at once against the client of its API, and returns it. A RemoteException from the
     * client completes the call with a failure status (8).
     */
    @SuppressWarnings("unchecked")
    public <T extends com.google.android.gms.games.a_2.b_2> T a(T call) {
        com.google.android.gms.common.api.a_2.c client = getClient(call.getApi());
        try {
            call.b(client);
        } catch (RemoteException e) {
            call.setResult(call.c(new Status(8)));
        }
        return call;
    }

    /** The client built for api; throws IllegalArgumentException when api was not added. */
    public com.google.android.gms.common.api.a_2.c getClient(com.google.android.gms.common.api.a_2 api) {
        com.google.android.gms.common.api.a_2.c client = clients.get(api);
        if (client == null) {
            throw new IllegalArgumentException("API not added to this client: " + api);
        }
        return client;
    }

    public Context getContext() {
        return context;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    /**
     * Stand-in for Google Play services' GoogleApiClient.Builder: records callbacks, APIs and
     * scopes, and b() builds the client.
     */
    public static class a_2 {
        private final Context context;
        private final Set<com.google.android.gms.common.api.a_2> apis =
                new LinkedHashSet<com.google.android.gms.common.api.a_2>();
        private final Set<Scope> scopes = new LinkedHashSet<Scope>();
        private final List<b_2> connectionCallbacks = new ArrayList<b_2>();
        private final List<c> failedListeners = new ArrayList<c>();

        public a_2(Context context) {
            if (context == null) {
                throw new NullPointerException("Context must not be null");
            }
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
            apis.add(api);
            return this;
        }

        public a_2 a(Scope scope) {
            scopes.add(scope);
            return this;
        }

        /** Builds the client, with one client object per added API. */
        public f b() {
            Map<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c> clients =
                    new LinkedHashMap<com.google.android.gms.common.api.a_2, com.google.android.gms.common.api.a_2.c>();
            for (com.google.android.gms.common.api.a_2 api : apis) {
                clients.put(api, api.a(context));
            }
            return new f(context, clients, Collections.unmodifiableSet(new LinkedHashSet<Scope>(scopes)),
                    new ArrayList<b_2>(connectionCallbacks), new ArrayList<c>(failedListeners));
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
