package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Google Play services' binder proxy base, for local builds and tests: keeps the remote
 * binder and the interface descriptor it was made for.
 */
public class zb implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected zb(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** The interface descriptor given at construction. */
    protected String getDescriptor() {
        return descriptor;
    }
}
