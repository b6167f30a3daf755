/*
 * Delivers one of the integer consent codes defined in ConsentManager.
 */
package com.symenia.ad;

public interface ConsentCallback {
    void onResult(int consentCode);
}
