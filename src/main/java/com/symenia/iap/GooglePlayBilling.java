/*
 * Handles in-app purchases by binding to the Play Store billing service and calling it through
 * IInAppBillingService with API version 3. connect starts the bind, and every other call needs
 * onServiceConnected to have set billingService first. A purchase stores its listener, a consume
 * flag and a new developer payload in shared fields. It then opens the buy UI under request code
 * 1001 and is finished in onActivityResult, which the host Activity must call, so only one
 * purchase can be in progress at a time. Product lookups and consumes after a purchase run on new
 * threads, so their callbacks arrive off the UI thread.
 */
package com.symenia.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayBilling implements ServiceConnection, BillingService {
    Activity activity;
    IInAppBillingService billingService;
    Json json;
    /**
     * True for consumables, so a confirmed purchase is consumed before success is reported.
     */
    boolean consumeAfterPurchase;
    /**
     * The last payload sent with a buy request; onActivityResult accepts only purchase data that
     * carries this exact value.
     */
    String developerPayload;
    PurchaseListener purchaseListener;
    BillingConnectionListener connectionListener;

    public GooglePlayBilling(Activity activity) {
        this.activity = activity;
        json = new Json();
    }

    public void connect(BillingConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if needed; the connection arrives later in
        // onServiceConnected, not here.
        activity.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setStatusListener(StatusListener iabListener) {
        // Owned purchases are restored by getPurchases at connect; nothing is left to wait for.
        iabListener.onStatusChanged();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = IInAppBillingService.Stub.asInterface(service);
        // Checked because connect may have been given null.
        if (connectionListener != null)
            connectionListener.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the field shows the lost connection; billing calls need a new
        // onServiceConnected before they can reach the service again.
        billingService = null;
        if (connectionListener != null)
            connectionListener.onDisconnected();
    }

    public void disconnect() {
        // Unbinds only while a service is held; after onServiceDisconnected the field is null and
        // no unbind is tried.
        if (billingService != null) {
            activity.unbindService(this);
        }
    }

    public void getProductDetails(final ArrayList<String> productIds, final ProductListener productListener) {
        final GooglePlayBilling ref = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", productIds);
                try {
                    // "inapp" limits the lookup to one-time products. Each DETAILS_LIST entry is a
                    // JSON string, mapped onto ProductGO by field name.
                    Bundle skuDetails = ref.billingService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);

                    // A nonzero RESPONSE_CODE reports onFailure, and so does a RemoteException.
                    if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                        ArrayList responseString = skuDetails.getStringArrayList("DETAILS_LIST");

                        List<ProductGO> productGOList = new java.util.ArrayList<ProductGO>();

                        for (int i = 0; i < responseString.size(); i++) {
                            ProductGO po = json.fromJson(ProductGO.class, (String) responseString.get(i));
                            productGOList.add(po);
                        }

                        productListener.onProductsLoaded(productGOList);
                    }
                    else
                        productListener.onFailure();
                } catch (RemoteException e) {
                    productListener.onFailure();
                }
            }
        });
        thread.start();
    }

    @Override
    public void purchaseConsumable(String productId, PurchaseListener purchaseListener) {
        Bundle buyIntentBundle;
        try {
            this.purchaseListener = purchaseListener;
            this.consumeAfterPurchase = true;
            // The payload joins product id, package name and current milliseconds with hyphens.
            // For example, "gem" and "a.b" give "gem-a.b-" plus the millisecond count, so repeated
            // buys of one product get different payloads.
            this.developerPayload = productId + "-" + activity.getPackageName() + "-" + System.currentTimeMillis();
            // The fields are set before the remote call, so a second purchase started before the
            // first returns replaces the listener and the payload that the first will be checked
            // against.
            buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), productId, "inapp", this.developerPayload);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Request code 1001 is the code onActivityResult matches; the three zeros are the
            // flags mask, flag values and extra flags.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
        } catch(RemoteException | IntentSender.SendIntentException e) {
            purchaseListener.onFailure();
        }
    }

    @Override
    public void purchaseNonConsumable(String productId, PurchaseListener purchaseListener) {
        Bundle buyIntentBundle;
        try {
            this.purchaseListener = purchaseListener;
            this.consumeAfterPurchase = false;
            this.developerPayload = productId + "-" + activity.getPackageName() + "-" + System.currentTimeMillis();
            buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), productId, "inapp", this.developerPayload);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // A missing BUY_INTENT is reported straight to the listener as success, without
            // opening the purchase UI.
            if (pendingIntent == null) {
                purchaseListener.onSuccess(productId);
            } else {
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
            }
        } catch(RemoteException | IntentSender.SendIntentException e) {
            purchaseListener.onFailure();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request 1001 is handled. For 1001, a cancelled or empty result falls to the failure
        // branch at the end; other request codes are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            String jsonPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (resultCode == Activity.RESULT_OK) {
                final PurchaseDataGO purchaseDataGO = json.fromJson(PurchaseDataGO.class, jsonPurchaseData);
                // A payload mismatch, such as a result from an earlier purchase arriving after a
                // newer one started, is reported as failure.
                if (purchaseDataGO.developerPayload.equals(developerPayload)) {
                    if (consumeAfterPurchase) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A consumable succeeds only when consumePurchase returns 0;
                                    // any other code or a RemoteException reports failure.
                                    int response = billingService.consumePurchase(3, activity.getPackageName(), purchaseDataGO.purchaseToken);
                                    if (response == 0) // If consume successfull
                                        purchaseListener.onSuccess(purchaseDataGO.productId);
                                    else
                                        purchaseListener.onFailure();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    purchaseListener.onFailure();
                                }
                            }
                        });
                        thread.start();
                    } else {
                        if (purchaseListener != null)
                            purchaseListener.onSuccess(purchaseDataGO.productId);
                    }
                } else {
                    if (purchaseListener != null)
                        purchaseListener.onFailure();
                }
            } else {
                if (purchaseListener != null)
                    purchaseListener.onFailure();
            }
        } else if (requestCode == 1001 && purchaseListener != null) {
            purchaseListener.onFailure();
        }
    }

    /**
     * Queries owned "inapp" purchases on the calling thread and passes a null continuation token.
     * Returns null, not an empty list, when the response code is nonzero or the remote call
     * throws.
     */
    public List<PurchaseDataGO> getPurchases() {
        Bundle ownedItems = null;
        java.util.List<PurchaseDataGO> purchaseDataO = null;
        try {
            ownedItems = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
            if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                java.util.List<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                purchaseDataO = new java.util.ArrayList<PurchaseDataGO>();

                for (int i = 0; i < ownedSkus.size(); ++i) {
                    PurchaseDataGO po = json.fromJson(PurchaseDataGO.class, (String) ownedSkus.get(i));
                    purchaseDataO.add(po);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return purchaseDataO;
    }

    @Override
    public boolean consume(PurchaseDataGO purchaseDataGO) {
        // Starts at -1 so that a RemoteException makes the method return false. It blocks on the
        // service in the caller's thread.
        int response = -1;
        try {
            response = billingService.consumePurchase(3, activity.getPackageName(), purchaseDataGO.purchaseToken);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return (response == 0) ? true : false;
    }
}
