/*
 * Banner operations HouseBannerManager implements: requesting from providers, showing and
 * attaching a house banner to a stage, removing it, and toggling visibility.
 */
package com.symenia.ad;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface BannerController {
    public void requestBanner(BannerSizeListener listener, int consentCode);
    public void showHouseBanner(Stage parent);
    public void addBanner(Stage parent, BannerSizeListener listener);
    public void removeBanner(Stage parent);
    public void reset();
    public void setVisible(boolean visible);
}
