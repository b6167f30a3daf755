package com.google.android.gms.games.a;

/**
 * Stand-in for a Google Play services games API interface that the project implements without
 * members (games.internal.a.s), for local builds and tests.
 */
public interface a_2 {
}
