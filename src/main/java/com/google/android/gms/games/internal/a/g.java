package com.google.android.gms.games.internal.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class g
extends p {
    private boolean b;

    g(com.google.android.gms.games.internal.a.a_2 impl, GoogleApiClient client, boolean forceReload) {
        super(client);
        this.b = forceReload;
    }

    /**
     * Passes this call and the forceReload flag to the games service.
     */
    @Override
    public final void b(Api.Client client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, this.b);
    }
}
