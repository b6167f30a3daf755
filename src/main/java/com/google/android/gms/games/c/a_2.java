/*
 * Deprecated interface whose only member is a static final array of nine ints.
 */
package com.google.android.gms.games.c;

@Deprecated
public interface a_2 {
    int[] a = {1, 2, 3, 4, 101, 5, 102, 6, 103};
}
