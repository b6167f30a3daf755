package com.google.android.gms.games.b;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface a_2 {
    Intent a(GoogleApiClient client, String id);

    void a(GoogleApiClient client, String id, long value);

    /**
     * Combines Releasable and Result into one type.
     */
    interface a_3
    extends Releasable,
    Result {
    }

}
