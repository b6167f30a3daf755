/*
 * Task completed once, with a result or an exception: each completing method sets the fields under
 * lock and then flushes the listener queue outside it. setResult and setException throw on a
 * second completion, and the try forms return false instead.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Single-completion task. Fields complete, result and exception are read and written only under
 * lock.
 */
final class TaskImpl<TResult>
extends Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final Object lock;
    private final CompleteListenerQueue<TResult> listenerQueue;

    TaskImpl() {
        this.lock = new Object();
        this.listenerQueue = new CompleteListenerQueue<TResult>();
    }

    /**
     * Stops a second completion: Preconditions.checkState gets false once complete is set.
     */
    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }

    /**
     * The flag is read under lock, but the flush runs after the lock is released, so listeners
     * never run while it is held.
     */
    private final void flushIfComplete() {
        Object object = this.lock;
        synchronized (object) {
            if (!this.complete) {
                return;
            }
        }
        this.listenerQueue.flush(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        // Queue first, then check: a listener added after completion is flushed here at once, and
        // one added earlier is flushed by the completing call.
        this.listenerQueue.add(new QueuedCompleteListener(executor, listener));
        this.flushIfComplete();
        return this;
    }

    public final void setException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.lock;
        synchronized (object) {
            // Completing twice fails here, unlike trySetException(...), which returns false.
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
    }

    /**
     * A null result is accepted and still counts as success, since isSuccessful looks only at
     * exception.
     */
    public final void setResult(TResult result) {
        Object object = this.lock;
        synchronized (object) {
            this.checkNotComplete();
            this.complete = true;
            this.result = result;
        }
        this.listenerQueue.flush(this);
    }

    @Override
    public final boolean isSuccessful() {
        Object object = this.lock;
        synchronized (object) {
            // False before completion and after an exception; after setResult(null) it is true.
            boolean successful = this.complete && this.exception == null;
            return successful;
        }
    }

    @Override
    public final Exception getException() {
        Object object = this.lock;
        synchronized (object) {
            // Null both before completion and after a successful one, so null does not show that
            // the task is complete.
            return this.exception;
        }
    }

    public final boolean trySetException(Exception exception) {
        // Always true when returned; false comes only from the early return inside the lock.
        boolean completed = true;
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.lock;
        synchronized (object) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listenerQueue.flush(this);
        return completed;
    }

    /**
     * The first completion wins: a later result is discarded and the queue is not flushed again.
     */
    public final boolean trySetResult(TResult result) {
        boolean completed = true;
        Object object = this.lock;
        synchronized (object) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
        }
        this.listenerQueue.flush(this);
        return completed;
    }
}
