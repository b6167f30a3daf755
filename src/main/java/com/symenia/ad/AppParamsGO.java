package com.symenia.ad;

import com.badlogic.gdx.utils.Array;

/**
 * Plain bean pairing an app name with separate Android and iOS lists of HouseParamsGO; fields stay
 * null until set, and the getters return the stored lists themselves.
 */
public class AppParamsGO {
	private String app;
	private Array<HouseParamsGO> androidParams;
	private Array<HouseParamsGO> iosParams;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public Array<HouseParamsGO> getAndroidParams() {
		return androidParams;
	}

	public void setAndroidParams(Array<HouseParamsGO> androidParams) {
		this.androidParams = androidParams;
	}

	public Array<HouseParamsGO> getIosParams() {
		return iosParams;
	}

	public void setIosParams(Array<HouseParamsGO> iosParams) {
		this.iosParams = iosParams;
	}
}
