/*
 * Root of the ad master file, holding per-app configuration lists for banners and interstitials.
 */
package com.symenia.ad;

import com.badlogic.gdx.utils.Array;

public class MasterFileGO {
    private Array<AppConfigGO> banner;
    private Array<AppConfigGO> interstitial;

    /**
     * HouseBannerManager searches this list for the entry whose app matches the package name.
     */
    public Array<AppConfigGO> getBanner() {
        return banner;
    }

    public void setBanner(Array<AppConfigGO> banner) {
        this.banner = banner;
    }

    public Array<AppConfigGO> getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(Array<AppConfigGO> interstitial) {
        this.interstitial = interstitial;
    }
}
