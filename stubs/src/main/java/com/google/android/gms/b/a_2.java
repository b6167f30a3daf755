package com.google.android.gms.b;

/**
 * Stand-in for Google Play services' task completion listener, for local builds and tests: called
 * once with the completed task.
 */
public interface a_2<TResult> {
    void a(b_2<TResult> task);
}
