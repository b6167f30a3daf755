package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class q
implements com.google.android.gms.games.achievement.b_2.a_2 {
    private Status a;

    /**
     * The call is not kept; only the status is stored.
     */
    q(p call, Status status) {
        this.a = status;
    }

    @Override
    public final void release() {
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    @Override
    public final com.google.android.gms.games.achievement.a_2 c() {
        // Builds a new buffer on every call, never null.
        return new com.google.android.gms.games.achievement.a_2(DataHolder.empty(14));
    }
}
