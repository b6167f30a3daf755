package com.google.android.gms.games;

/**
 * Stand-in for a Google Play services games API interface that the project implements without
 * members (games.internal.a.t), for local builds and tests.
 */
public interface b_2 {
}
