package com.symenia.ad;

import com.badlogic.gdx.utils.Array;

/**
 * Plain bean holding an app's name, an interstitial interval and a list of ad providers; each
 * field stays null or zero until its setter runs.
 */
public class AppConfigGO {
	private String app;
	private int interstitialInterval;
	private Array<AdProviderGO> providers;
	public String getApp() {
		return app;
	}
	public void setApp(String app) {
		this.app = app;
	}
	public int getInterstitialInterval() {
		return interstitialInterval;
	}
	public void setInterstitialInterval(int interstitialInterval) {
		this.interstitialInterval = interstitialInterval;
	}
	public Array<AdProviderGO> getProviders() {
		return providers;
	}
	public void setProviders(Array<AdProviderGO> providers) {
		this.providers = providers;
	}
}
