package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class a_2
implements com.google.android.gms.games.achievement.b_2 {
    @Override
    public final PendingResult<com.google.android.gms.games.achievement.b_2.a_2> a(GoogleApiClient client, boolean forceReload) {
        // forceReload is carried into g, which passes it to the service call.
        return client.a(new g(this, client, forceReload));
    }
}
