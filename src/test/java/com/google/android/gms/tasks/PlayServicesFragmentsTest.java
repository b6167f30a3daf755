/*
 * Exercises the task classes, the binder lookup in IObjectWrapper.Stub, and ll under Robolectric.
 * The task tests record every listener call as a string in heard and compare the whole list at the
 * end, so both the order and the count of deliveries are checked.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapperProxy;
import com.google.android.gms.internal.CodedInputByteBufferNano;
import com.google.android.gms.internal.CodedOutputByteBufferNano;
import com.google.android.gms.internal.ll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/** The project's Play-services fragments against their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesFragmentsTest {
    /**
     * JUnit builds a fresh instance for each test method, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Runs each runnable on the calling thread, so deliveries land in heard before the call that
     * triggered them returns.
     */
    final Executor now = Runnable::run;

    <T> OnCompleteListener<T> listener(String name) {
        // Listeners only run on completed tasks, and a failed task holds a non-null exception, so
        // getException() here never gives null.
        return task -> heard.add(name + (task.isSuccessful() ? " ok" : " failed: " + task.getException().getMessage()));
    }

    @Test
    public void tasksCompleteAndNotifyEachListenerOnceLateOnesAtOnce() {
        Tasks.forResult("value").addOnCompleteListener(now, listener("result"));
        Tasks.<String>forException(new IllegalStateException("boom")).addOnCompleteListener(now, listener("exception"));

        // The executor only stores the runnable, which leaves the task pending until the test runs
        // it; the listener added in the meantime is queued, not delivered.
        List<Runnable> queued = new ArrayList<>();
        Task<Integer> ran = Tasks.call(queued::add, () -> 42);
        ran.addOnCompleteListener(now, listener("callable"));
        assertFalse(ran.isSuccessful());
        queued.get(0).run();
        // Added after completion, so it is delivered at once, and "callable" is not heard a second
        // time.
        ran.addOnCompleteListener(now, listener("late"));
        // With the inline executor the callable throws during Tasks.call, and the task ends failed
        // with that IOException's message.
        Tasks.call(now, () -> { throw new IOException("io"); }).addOnCompleteListener(now, listener("thrown"));

        assertEquals(List.of("result ok", "exception failed: boom", "callable ok", "late ok", "thrown failed: io"), heard);
    }

    @Test
    public void aTaskRefusesASecondCompletionAsItSays() {
        TaskImpl<String> task = new TaskImpl<>();
        task.addOnCompleteListener(now, listener("first"));
        // Only this first completion counts; the refused attempts below neither change the outcome
        // nor notify again, as the single heard entry shows.
        assertTrue(task.trySetResult("one"));
        assertFalse(task.trySetResult("two"));
        assertFalse(task.trySetException(new Exception("three")));
        // The set methods refuse with IllegalStateException from checkNotComplete, where the try
        // methods return false.
        assertThrows(IllegalStateException.class, () -> task.setResult("four"));
        assertThrows(IllegalStateException.class, () -> task.setException(new Exception("five")));
        assertTrue(task.isSuccessful());
        assertNull(task.getException());
        assertEquals(List.of("first ok"), heard);

        // The null checks run before any state change or executor use.
        assertThrows(NullPointerException.class, () -> new TaskImpl<String>().setException(null));
        assertThrows(NullPointerException.class, () -> Tasks.call(null, () -> 1));
    }

    @Test
    public void aBinderGivesNullItsLocalObjectOrAProxy() {
        assertNull(IObjectWrapper.Stub.asInterface(null));
        IObjectWrapper.Stub local = new IObjectWrapper.Stub();
        // A Stub attaches itself under the descriptor, so the lookup finds the local object.
        assertSame(local, IObjectWrapper.Stub.asInterface(local));
        // A plain Binder has no local interface attached, so a proxy wraps it.
        Binder remote = new Binder();
        IObjectWrapper proxy = IObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof IObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void llRoundTripsItsFourFieldsAndSkipsUnknownOnes() throws IOException {
        ll out = new ll();
        out.a = new byte[]{1, 2};
        out.b = new byte[0];
        out.d = new byte[200];
        Arrays.fill(out.d, (byte) 7);
        byte[] bytes = new byte[out.getSerializedSize()];
        out.writeTo(new CodedOutputByteBufferNano(bytes));
        assertEquals(4 + 2 + 203, bytes.length);

        // Unknown fields 5 (varint), 6 (fixed64), 7 (bytes) and 8 (fixed32) before the known ones.
        byte[] unknown = {40, (byte) 0x96, 1, 49, 1, 2, 3, 4, 5, 6, 7, 8, 58, 2, 'x', 'y', 69, 1, 2, 3, 4};
        byte[] all = Arrays.copyOf(unknown, unknown.length + bytes.length);
        System.arraycopy(bytes, 0, all, unknown.length, bytes.length);
        ll in = (ll) new ll().mergeFrom(new CodedInputByteBufferNano(all));
        assertArrayEquals(out.a, in.a);
        assertArrayEquals(out.b, in.b);
        assertNull(in.c);
        assertArrayEquals(out.d, in.d);

        // A field the reader cannot skip (a group, 9) stops reading with what was read so far.
        ll cut = (ll) new ll().mergeFrom(new CodedInputByteBufferNano(new byte[]{10, 1, 5, 75, 26, 1, 6}));
        assertArrayEquals(new byte[]{5}, cut.a);
        assertNull(cut.c);
    }
}
