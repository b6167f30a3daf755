package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, for local builds and tests: ad events, each a no-op
 * until overridden.
 */
public class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
