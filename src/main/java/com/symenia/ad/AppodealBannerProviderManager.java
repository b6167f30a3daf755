/*
 * Banner provider that keeps a visible flag and a size listener. init stores the activity, and the
 * first load runs one-time setup on the UI thread. The onBanner callbacks report a fixed 320 by 50
 * size to the listener. A failure reports it whenever a listener is set, and a load reports it
 * only for precached banners.
 */
package com.symenia.ad;

import android.app.Activity;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.R;

public class AppodealBannerProviderManager extends AdProvider {
	boolean visible;
	Activity activity;
	BannerSizeListener listener;
	boolean initialized;
	
	@Override
	public void load(BannerSizeListener listener, int consentCode) {
		this.listener = listener;
		// initialized is set before the UI task runs, so repeated loads never repeat the setup.
		if(!initialized){
			initAppodeal(consentCode);
		}
		else{
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});	
		}
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(AppodealBannerProviderManager.this.visible){
				}
				else{
				}
			}
		});
	}

	private void initAppodeal(int consentCode) {
		initialized = true;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				providerName = AdProviderType.appodeal.name();
				
				for(String adNetwork : AdNetworkNames.networkNames){
					activity.getApplicationContext();
                }
				String appKey = activity.getString(R.string.appodeal_app_key);
				if(consentCode == 2 || consentCode == 0){
				}
				else{
				}
			}
		});
	}
	
	@Override
	public void init(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

	public void onBannerLoaded(int height, boolean precache) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(visible){
				}
				else{
				}
			}
		});
		// Only a precached load reports the size here; the listener is null if load has never been
		// called.
		if(precache && listener != null){
			listener.onSize(320, 50);
		}
	}

	public void onBannerFailedToLoad() {
		if(listener != null){
			listener.onSize(320, 50);
		}
	}

	public void onBannerShown() {
	}

	public void onBannerClicked() {
	}
}
