package com.google.android.gms.b;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class d {
    /**
     * Returns a task that has already failed with the given exception.
     */
    public static <TResult> b_2<TResult> a(Exception exception) {
        i<TResult> task = new i<TResult>();
        task.a(exception);
        return task;
    }

    /**
     * Returns a task that has already completed with the given result.
     */
    public static <TResult> b_2<TResult> a(TResult result) {
        i<TResult> task = new i<TResult>();
        task.a(result);
        return task;
    }

    /**
     * The task is returned at once, and the executor runs a j built from it. Both arguments must
     * be non-null.
     */
    public static <TResult> b_2<TResult> a(Executor executor, Callable<TResult> callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Preconditions.checkNotNull(callable, "Callback must not be null");
        i<TResult> task = new i<TResult>();
        executor.execute(new j(task, callable));
        return task;
    }
}
