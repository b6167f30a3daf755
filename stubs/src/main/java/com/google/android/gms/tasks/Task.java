package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Play services' Task, for local builds and tests: the result of work that
 * completes once, either with a value or with an exception.
 */
public abstract class Task<TResult> {
    /**
     * Adds a listener that the executor runs once, when the task completes; at once when it has
     * already completed.
     */
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    /** True when the task completed without an exception. */
    public abstract boolean isSuccessful();

    /** The exception the task failed with, or null. */
    public abstract Exception getException();
}
