package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.zc;

public interface a_2
extends IInterface {

    class a_3
    extends zc
    implements a_2 {
        public a_3() {
            this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static a_2 a(IBinder iBinder) {
            a_2 wrapper;
            // A null binder gives null, not a proxy.
            if (iBinder == null) {
                wrapper = null;
            } else {
                // A binder in the same process returns its local object, which is used directly;
                // otherwise calls go through a b_2 proxy.
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                wrapper = iInterface instanceof a_2 ? (a_2) iInterface : new b_2(iBinder);
            }
            return wrapper;
        }
    }

}
