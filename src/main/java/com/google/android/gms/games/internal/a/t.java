/*
 * Final class that implements the games b_2 interface; b_2 declares no members, so this empty body
 * satisfies it.
 */
package com.google.android.gms.games.internal.a;

public final class t
implements com.google.android.gms.games.b_2 {
}
