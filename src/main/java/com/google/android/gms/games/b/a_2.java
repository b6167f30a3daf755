package com.google.android.gms.games.b;

import android.content.Intent;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;

public interface a_2 {
    Intent a(f client, String id);

    void a(f client, String id, long value);

    /**
     * Combines h and i into one type.
     */
    interface a_3
    extends h,
    i {
    }

}
