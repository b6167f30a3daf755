package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' completion listener queue, for local builds and tests.
 * add(record) queues a listener record; flush(task) removes every queued record and delivers the
 * task to each, so each record is delivered once even when two threads deliver at the same time.
 */
final class CompleteListenerQueue<TResult> {
    private final Object lock = new Object();
    private List<QueuedCompleteListener<TResult>> queue;

    CompleteListenerQueue() {
    }

    void add(QueuedCompleteListener<TResult> record) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayList<QueuedCompleteListener<TResult>>();
            }
            queue.add(record);
        }
    }

    void flush(Task<TResult> task) {
        List<QueuedCompleteListener<TResult>> taken;
        synchronized (lock) {
            if (queue == null || queue.isEmpty()) {
                return;
            }
            taken = queue;
            queue = null;
        }
        // Delivered outside the lock, so a listener may add another one.
        for (QueuedCompleteListener<TResult> record : taken) {
            record.deliver(task);
        }
    }
}
