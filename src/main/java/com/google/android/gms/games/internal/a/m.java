/*
 * Final class that implements the games f.a_2 interface and declares no members of its own.
 */
package com.google.android.gms.games.internal.a;

public final class m
implements com.google.android.gms.games.f.a_2 {
}
