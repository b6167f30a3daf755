package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Play billing service interface (API version 3, "inapp" items), for local builds
 * and tests. Stub is the base of a service in this process (see LocalInAppBillingService); it has
 * no cross-process proxy, so asInterface answers only for a binder of this process.
 */
public interface IInAppBillingService extends IInterface {
    /** Details of the ids in skus' "ITEM_ID_LIST": "RESPONSE_CODE" and a "DETAILS_LIST" of JSON strings. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    /** "RESPONSE_CODE" and, when the purchase can start, a "BUY_INTENT" PendingIntent. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** "RESPONSE_CODE" and an "INAPP_PURCHASE_DATA_LIST" of the owned purchases as JSON strings. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Consumes the purchase with the token; returns a response code (0: consumed). */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** Base of a billing service object living in this process. */
    abstract class Stub extends Binder implements IInAppBillingService {
        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind binder: null for a null binder, the local object for a binder of this
         * process, and null otherwise (this stand-in has no cross-process proxy).
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
