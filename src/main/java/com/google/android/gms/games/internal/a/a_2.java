package com.google.android.gms.games.internal.a;

public final class a_2
implements com.google.android.gms.games.achievement.b_2 {
    @Override
    public final com.google.android.gms.common.api.g<com.google.android.gms.games.achievement.b_2.a_2> a(com.google.android.gms.common.api.f client, boolean forceReload) {
        // forceReload is carried into g, which passes it to the service call.
        return client.a(new g(this, client, forceReload));
    }
}
