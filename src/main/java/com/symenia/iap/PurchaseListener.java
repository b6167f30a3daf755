/*
 * Receives the product id of a completed purchase, or a failure.
 */
package com.symenia.iap;

public interface PurchaseListener {
    void onSuccess(String purchaseDataGO);
    void onFailure();
}
