package com.google.android.gms.dynamic;

import android.os.IBinder;

import com.google.android.gms.internal.BaseProxy;

public final class IObjectWrapperProxy
extends BaseProxy
implements IObjectWrapper {
    IObjectWrapperProxy(IBinder iBinder) {
        // This descriptor must equal the one IObjectWrapper.Stub attaches and queries.
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
