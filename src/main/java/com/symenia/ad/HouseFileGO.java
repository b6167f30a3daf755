package com.symenia.ad;

import com.badlogic.gdx.utils.Array;

/**
 * Plain bean holding two per-app parameter lists, one for banners and one for interstitials; both
 * stay null until set.
 */
public class HouseFileGO {
	private Array<AppParamsGO> banner;
	private Array<AppParamsGO> interstitial;
	public Array<AppParamsGO> getBanner() {
		return banner;
	}
	public void setBanner(Array<AppParamsGO> banner) {
		this.banner = banner;
	}
	public Array<AppParamsGO> getInterstitial() {
		return interstitial;
	}
	public void setInterstitial(Array<AppParamsGO> interstitial) {
		this.interstitial = interstitial;
	}
}
