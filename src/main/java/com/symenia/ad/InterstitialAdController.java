package com.symenia.ad;

/**
 * An interstitial contract whose outcomes come back through the result, state and event listeners.
 */
public interface InterstitialAdController {
	void load();
	void show(com.badlogic.gdx.f.a.h parent);
	void hide(com.badlogic.gdx.f.a.h parent);
	void pause();
	boolean canShow(com.badlogic.gdx.f.a.h parent);
	void dismiss();

	void setResultListener(IntResultListener listener);
	void setStateListener(AdStateListener listener);
	void setEventListener(InterstitialListener listener);
}
