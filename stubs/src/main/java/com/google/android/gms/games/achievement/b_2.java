package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.h;
import com.google.android.gms.common.api.i;

/**
 * Stand-in for Google Play services' Achievements API, for local builds and tests: a(client,
 * forceReload) loads the player's achievements; the result (nested a_2) holds them.
 */
public interface b_2 {
    g<b_2.a_2> a(f client, boolean forceReload);

    /** Stand-in for the load-achievements result: a status and the achievements. */
    interface a_2 extends h, i {
        com.google.android.gms.games.achievement.a_2 c();
    }
}
