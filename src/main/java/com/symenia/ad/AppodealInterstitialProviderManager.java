package com.symenia.ad;

import android.app.Activity;

/**
 * Interstitial provider holding a ready flag and two listeners; setLoadListener calls onLoaded at
 * once only when ready is already true, and otherwise just stores the listener.
 */
public class AppodealInterstitialProviderManager extends AdInterstitialProvider {
	Activity activity;
	boolean ready;
	InterstitialListener listener;
	AdStateListener showListener;
	
	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				providerName = AdProviderType.appodeal.name();
			}
		});
	}
	
	@Override
	public void setLoadListener(InterstitialListener listener) {
		this.listener = listener;
		if(ready){
			this.listener.onLoaded();
		}
	}

	@Override
	public void setShowListener(final AdStateListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Assigned on the UI thread, so when setShowListener is called from another thread
				// the field may still be unset after it returns.
				AppodealInterstitialProviderManager.this.showListener = listener;
			}
		});
	}
}
