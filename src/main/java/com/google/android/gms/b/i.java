package com.google.android.gms.b;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Single-completion task. Fields c, d and e are read and written only under lock a.
 */
final class i<TResult>
extends b_2<TResult> {
    private boolean c;
    private TResult d;
    private Exception e;
    private final Object a;
    private final h<TResult> b;

    i() {
        this.a = new Object();
        this.b = new h<TResult>();
    }

    /**
     * Stops a second completion: Preconditions.checkState gets false once c is set.
     */
    private final void c() {
        Preconditions.checkState(!this.c, "Task is already complete");
    }

    /**
     * Delivers only after completion. A listener added earlier is delivered by the completing call
     * instead.
     */
    private final void d() {
        Object object = this.a;
        synchronized (object) {
            if (!this.c) {
                return;
            }
        }
        this.b.a(this);
    }

    @Override
    public final b_2<TResult> a(Executor executor, a_2<TResult> listener) {
        // The listener is queued first, so a task that has already finished delivers at once.
        this.b.a(new e(executor, listener));
        this.d();
        return this;
    }

    public final void a(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.a;
        synchronized (object) {
            // Completing twice fails here, unlike b(...), which returns false.
            this.c();
            this.c = true;
            this.e = exception;
        }
        // Listeners are notified outside the lock.
        this.b.a(this);
    }

    public final void a(TResult result) {
        Object object = this.a;
        synchronized (object) {
            this.c();
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
    }

    @Override
    public final boolean a() {
        Object object = this.a;
        synchronized (object) {
            // A pending task is not successful, and neither is one with an exception.
            boolean successful = this.c && this.e == null;
            return successful;
        }
    }

    @Override
    public final Exception b() {
        Object object = this.a;
        synchronized (object) {
            return this.e;
        }
    }

    /**
     * Returns false if already complete and keeps the first outcome.
     */
    public final boolean b(Exception exception) {
        boolean completed = true;
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.a;
        synchronized (object) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
        return completed;
    }

    public final boolean b(TResult result) {
        boolean completed = true;
        Object object = this.a;
        synchronized (object) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
        return completed;
    }
}
