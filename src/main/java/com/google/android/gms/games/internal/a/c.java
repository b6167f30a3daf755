package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

public final class c
implements com.google.android.gms.games.b.a_2 {
    @Override
    public final Intent a(GoogleApiClient client, String id) {
        // -1 fills each unset int argument down to the four-argument form.
        return this.a(client, id, -1);
    }

    public final Intent a(GoogleApiClient client, String id, int first) {
        return this.a(client, id, first, -1);
    }

    public final Intent a(GoogleApiClient client, String id, int first, int second) {
        return com.google.android.gms.games.a_2.a(client).a(id, first, second);
    }

    @Override
    public final void a(GoogleApiClient client, String id, long value) {
        // No tag given means null is passed.
        this.a(client, id, value, null);
    }

    public final void a(GoogleApiClient client, String id, long value, String tag) {
        // If no service is returned, nothing is sent and the caller gets no error.
        com.google.android.gms.games.internal.a_2 service = com.google.android.gms.games.a_2.a(client, false);
        if (service != null) {
            try {
                service.a(null, id, value, tag);
            }
            catch (RemoteException remoteException) {
                com.google.android.gms.games.internal.e.a("LeaderboardsImpl", "service died");
            }
        }
    }
}
