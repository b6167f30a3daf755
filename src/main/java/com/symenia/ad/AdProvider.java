/*
 * Base banner provider whose loading, visibility and lifecycle hooks do nothing until a subclass
 * overrides them.
 */
package com.symenia.ad;

import android.app.Activity;

public class AdProvider {
    public String providerName;
    public int priority;
    public float probability;

    /**
     * HouseBannerManager creates subclasses by reflection, which needs this no-argument
     * constructor.
     */
    public AdProvider(){}

    public void init(Activity activity){}
    public void load(BannerSizeListener listener, int consentCode){}
    public void setVisible(boolean visible){}
    public void onResume(){}
    public void onPause() {}
    public void onDestroy() {}
}
