/*
 * Billing status callback; GooglePlayBilling calls it at once from setStatusListener.
 */
package com.symenia.iap;

public interface StatusListener {
    void onStatusChanged();
}
