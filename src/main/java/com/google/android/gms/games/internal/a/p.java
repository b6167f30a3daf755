package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class p
extends com.google.android.gms.games.a_2.b_2 {
    p(GoogleApiClient client) {
        super(client);
    }

    /**
     * Every subclass builds its failure result as a q wrapping the status.
     */
    @Override
    public final Result c(Status status) {
        return new q(this, status);
    }
}
