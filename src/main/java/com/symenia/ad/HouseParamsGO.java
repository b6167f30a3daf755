/*
 * Holds one house ad read from the house file: an active flag, high- and low-definition image URLs
 * and a click-through link.
 */
package com.symenia.ad;

public class HouseParamsGO {
    private boolean active;
    private String adImageUrlHd;
    private String adImageUrlLd;
    private String adLinkUrl;

    /**
     * HouseBannerManager drops entries where this is false as soon as the house file arrives.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAdImageUrlHd() {
        return adImageUrlHd;
    }

    public void setAdImageUrlHd(String adImageUrlHd) {
        this.adImageUrlHd = adImageUrlHd;
    }

    public String getAdImageUrlLd() {
        return adImageUrlLd;
    }

    public void setAdImageUrlLd(String adImageUrlLd) {
        this.adImageUrlLd = adImageUrlLd;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }
}
