package com.symenia.ad;

import android.app.Activity;

/**
 * Base of the interstitial providers that InterstitialManager creates by reflection from the
 * master file. InterstitialManager hands the activity over only through init, so init passes it
 * on to setActivity, where each provider builds its ad.
 */
public abstract class AdInterstitialProvider extends AdProvider {

    @Override
    public void init(Activity activity) {
        setActivity(activity);
    }

    public abstract void setActivity(Activity activity);

    public abstract void setLoadListener(InterstitialListener listener);

    public abstract void setShowListener(AdStateListener listener);

    public void onStart() {}

    public void onStop() {}

    /**
     * No provider overrides this, so InterstitialManager.isLoaded stays false.
     */
    public boolean isLoaded() {
        return false;
    }
}
