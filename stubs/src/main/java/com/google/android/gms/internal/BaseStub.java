package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Google Play services' binder stub base, for local builds and tests: a Binder that is
 * its own interface. Subclasses attach their descriptor (Binder.attachInterface), so
 * queryLocalInterface finds them in the same process.
 */
public class BaseStub extends Binder implements IInterface {
    public BaseStub() {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
