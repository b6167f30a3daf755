package com.google.android.gms.b;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Play services' Task, for local builds and tests: the result of work that
 * completes once, either with a value or with an exception.
 */
public abstract class b_2<TResult> {
    /**
     * Adds a listener that the executor runs once, when the task completes; at once when it has
     * already completed.
     */
    public abstract b_2<TResult> a(Executor executor, a_2<TResult> listener);

    /** True when the task completed without an exception. */
    public abstract boolean a();

    /** The exception the task failed with, or null. */
    public abstract Exception b();
}
