/*
 * Callback pair reporting whether an interstitial load succeeded or failed.
 */
package com.symenia.ad;

public interface InterstitialListener {
    void onLoaded();
    void onFailed();
}
