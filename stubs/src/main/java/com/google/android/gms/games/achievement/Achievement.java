package com.google.android.gms.games.achievement;

/**
 * Stand-in for Google Play services' Achievement, for local builds and tests: the getters its
 * callers read.
 */
public interface Achievement {
    /** Name (looked up as a string resource name by the caller). */
    String b();

    /** Type; 1 means incremental. */
    int c();

    /** Description. */
    String d();

    /** Achievement id. */
    String e();

    /** Total steps of an incremental achievement. */
    int h();

    /** Experience points. */
    int k();

    /** Current steps of an incremental achievement. */
    int l();
}
