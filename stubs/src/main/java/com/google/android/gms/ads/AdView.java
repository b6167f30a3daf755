package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView, for local builds and tests: an empty banner View. With
 * no network, loadAd reports a load at once through the listener's onAdLoaded; a destroyed view
 * loads nothing.
 */
public class AdView extends View {
    /** When set (by a test), loads report no fill through onAdFailedToLoad(3) instead. */
    public static boolean noFill;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Loads an ad for request: reports onAdLoaded to the listener at once. */
    public void loadAd(AdRequest request) {
        if (request == null) {
            throw new NullPointerException("AdRequest must not be null");
        }
        if (destroyed) {
            return;
        }
        if (adListener != null && noFill) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        } else if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Drops the listener; later loads do nothing. */
    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
