/*
 * Billing contract: connect first, then query products, buy consumable or permanent items,
 * consume, and list owned purchases. Results arrive through the listeners passed in.
 */
package com.symenia.iap;

import java.util.ArrayList;
import java.util.List;

public interface BillingService {
    void setStatusListener(StatusListener iabListener);
    void connect(BillingConnectionListener connectionListener);
    void getProductDetails(ArrayList<String> productIds, ProductListener productListener);
    void purchaseConsumable(String productId, PurchaseListener purchaseListener);
    void purchaseNonConsumable(String productId, PurchaseListener purchaseListener);
    boolean consume(PurchaseDataGO purchaseDataGO);
    List<PurchaseDataGO> getPurchases();
}
