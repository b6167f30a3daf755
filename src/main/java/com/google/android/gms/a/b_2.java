package com.google.android.gms.a;

import android.os.IBinder;

import com.google.android.gms.internal.zb;

public final class b_2
extends zb
implements a_2 {
    b_2(IBinder iBinder) {
        // This descriptor must equal the one a_2.a_3 attaches and queries.
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
