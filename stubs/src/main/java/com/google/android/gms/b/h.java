package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' completion listener queue, for local builds and tests. a(e)
 * queues a listener record; a(task) removes every queued record and delivers the task to each, so
 * each record is delivered once even when two threads deliver at the same time.
 */
final class h<TResult> {
    private final Object lock = new Object();
    private List<e<TResult>> queue;

    h() {
    }

    void a(e<TResult> record) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayList<e<TResult>>();
            }
            queue.add(record);
        }
    }

    void a(b_2<TResult> task) {
        List<e<TResult>> taken;
        synchronized (lock) {
            if (queue == null || queue.isEmpty()) {
                return;
            }
            taken = queue;
            queue = null;
        }
        // Delivered outside the lock, so a listener may add another one.
        for (e<TResult> record : taken) {
            record.a(task);
        }
    }
}
