/*
 * Interstitial lifecycle against a stage: load, check, show, hide, pause and dismiss, with
 * listeners for results, load state and events.
 */
package com.symenia.ad;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface InterstitialAdController {
	void load();
	void show(Stage parent);
	void hide(Stage parent);
	void pause();
	boolean canShow(Stage parent);
	void dismiss();

	void setResultListener(IntResultListener listener);
	void setStateListener(AdStateListener listener);
	void setEventListener(InterstitialListener listener);
}
