package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class p
extends com.google.android.gms.games.a_2.b_2 {
    p(com.google.android.gms.common.api.f client) {
        super(client);
    }

    /**
     * Every subclass builds its failure result as a q wrapping the status.
     */
    @Override
    public final com.google.android.gms.common.api.i c(Status status) {
        return new q(this, status);
    }
}
