package com.google.android.gms.tasks;

import java.util.concurrent.Callable;

/**
 * Stand-in for Google Play services' task runner, for local builds and tests: runs the Callable and
 * completes the task with its value, or with the exception it threw.
 */
final class CallableRunner<TResult> implements Runnable {
    private final TaskImpl<TResult> task;
    private final Callable<TResult> callable;

    CallableRunner(TaskImpl<TResult> task, Callable<TResult> callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        TResult result;
        try {
            result = callable.call();
        } catch (Exception exception) {
            task.setException(exception);
            return;
        }
        task.setResult(result);
    }
}
