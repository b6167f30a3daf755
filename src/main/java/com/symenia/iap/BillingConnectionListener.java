/*
 * Told when the billing service binding is made and when it is lost.
 */
package com.symenia.iap;

public interface BillingConnectionListener {
    void onConnected();
    void onDisconnected();
}
