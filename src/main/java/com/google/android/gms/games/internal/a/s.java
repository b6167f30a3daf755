/*
 * Final class that implements the games a.a_2 interface with an empty body.
 */
package com.google.android.gms.games.internal.a;

public final class s
implements com.google.android.gms.games.a.a_2 {
}
