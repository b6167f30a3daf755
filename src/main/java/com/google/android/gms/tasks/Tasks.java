/*
 * Static factories over TaskImpl: forResult and forException return tasks already complete, while
 * call returns an incomplete task that the executor completes.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        // A null exception fails setException's null check before the task is returned.
        task.setException(exception);
        return task;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        task.setResult(result);
        return task;
    }

    /**
     * The task is returned at once, and the executor runs a CallableRunner built from it. Both
     * arguments must be non-null.
     */
    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Preconditions.checkNotNull(callable, "Callback must not be null");
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        // With an executor that runs inline, the task is already complete when it is returned.
        executor.execute(new CallableRunner(task, callable));
        return task;
    }
}
