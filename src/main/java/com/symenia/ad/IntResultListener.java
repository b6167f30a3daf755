/*
 * Receives a single integer result from an interstitial controller.
 */
package com.symenia.ad;

public interface IntResultListener {
	void onValue(int result);
}
