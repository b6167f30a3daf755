package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Play services' queued completion listener, for local builds and tests: a
 * listener and the executor to run it on. deliver(task) hands the listener to the executor.
 */
final class QueuedCompleteListener<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    QueuedCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void deliver(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
