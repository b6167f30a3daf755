package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.BaseStub;

public interface IObjectWrapper
extends IInterface {

    class Stub
    extends BaseStub
    implements IObjectWrapper {
        public Stub() {
            this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder iBinder) {
            IObjectWrapper wrapper;
            // A null binder gives null, not a proxy.
            if (iBinder == null) {
                wrapper = null;
            } else {
                // A binder in the same process returns its local object, which is used directly;
                // otherwise calls go through an IObjectWrapperProxy.
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                wrapper = iInterface instanceof IObjectWrapper ? (IObjectWrapper) iInterface : new IObjectWrapperProxy(iBinder);
            }
            return wrapper;
        }
    }

}
