/*
 * Callback pair reporting whether an ad finished loading or failed.
 */
package com.symenia.ad;

public interface AdStateListener{
	void onLoaded();
	void onFailed();
}
