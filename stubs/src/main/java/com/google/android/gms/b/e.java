package com.google.android.gms.b;

import java.util.concurrent.Executor;

/**
 * Stand-in for Google Play services' queued completion listener, for local builds and tests: a
 * listener and the executor to run it on. a(task) hands the listener to the executor; a record
 * delivers only once, whatever calls it again.
 */
final class e<TResult> {
    private final Executor executor;
    private final a_2<TResult> listener;
    private boolean delivered;

    e(Executor executor, a_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(final b_2<TResult> task) {
        synchronized (this) {
            if (delivered) {
                return;
            }
            delivered = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
