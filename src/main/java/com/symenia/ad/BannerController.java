package com.symenia.ad;

/**
 * Tries providers in order for a banner, then adds it under a given parent or removes it from one.
 */
public interface BannerController {
    public void requestBanner(BannerSizeListener listener, int bannerAmount);
    public void showHouseBanner(com.badlogic.gdx.f.a.h parent);
    public void addBanner(com.badlogic.gdx.f.a.h parent, BannerSizeListener listener);
    public void removeBanner(com.badlogic.gdx.f.a.h parent);
    public void reset();
    public void setVisible(boolean visible);
}
