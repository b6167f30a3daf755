package com.symenia.ad;

import android.app.Activity;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows an AdMob interstitial and forwards its events to one-shot listeners. setActivity
 * must be called first, because it creates the ad, its callbacks and a reusable request.
 * setLoadListener starts a load, and its listener hears success or failure once. setShowListener
 * shows the ad if one is loaded, and its listener hears from the callbacks when the ad is closed
 * or the user leaves the app.
 */
public class AdmobInterstitialProviderManager extends AdInterstitialProvider {
	InterstitialAd interstitialAd;
	AdRequest adRequest;
	InterstitialListener loadListener;
	AdStateListener showListener;
	Activity activity;
	
	@Override
	public void setActivity(Activity activity) {
		this.activity = activity;
		providerName = AdProviderType.admob.name();
		interstitialAd = new InterstitialAd(activity);
		String adUnitId = activity.getResources().getString(R.string.admob_interstitial_id);
		interstitialAd.setAdUnitId(adUnitId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Each listener is cleared after one callback, so later events go unanswered until
				// a new listener is set.
				if(showListener != null){
					showListener.onFailed();
					showListener = null;
				}
			}
			
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				if(showListener != null){
					showListener.onLoaded();
					showListener = null;
				}
			}
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if(loadListener != null){
					loadListener.onLoaded();
					loadListener = null;
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				System.out.println("#####admob load interstitial failed: " + errorCode);
				if(loadListener != null){
					loadListener.onFailed();
					loadListener = null;
				}
			}
		});
		
		// The request is built once and reused by every load call.
		adRequest = new AdRequest.Builder()
		.addTestDevice("2D35B7E0211F51D5F0ED78F63DF107B5")
		.addTestDevice("42CC2D1BB0D3CD529A8C034489765526")
		.addTestDevice("7F221300C942D18463EFFBCE79629CDF")
		.addTestDevice("B7D57B0F54401E7FD84037949ED32CB8")
		.addTestDevice("3D5D6F1DD5F4CA482530F6394B7A77F2")
		.addTestDevice("7E6234514D69254C3AB2E9CEF47E6127")
		.addTestDevice("225F2283C4F89600E36A0F2598886295").build();
	}

	@Override
	public void setLoadListener(InterstitialListener listener) {
		loadListener = listener;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.loadAd(adRequest);					
			}
		});	
	}

	@Override
	public void setShowListener(AdStateListener listener) {
		showListener = listener;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If no ad is loaded, nothing is shown and showListener stays set, so it gets no
				// callback from this request.
				if(interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});	
	}
}
