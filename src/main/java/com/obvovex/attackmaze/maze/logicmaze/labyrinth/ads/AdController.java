/*
 * Wraps an optional banner ad service for the game's stage. Every call does nothing when the
 * service is null, and most also stop once adsDisabled is set, which the purchase code does after
 * a no-ads purchase. Banner requests retry themselves ten seconds after each one finishes. The two
 * progress fields jump to 100 when the service reports a banner size.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads;

import com.badlogic.gdx.utils.Timer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.symenia.ad.BannerController;
import com.symenia.ad.BannerSizeListener;

public class AdController {
    BannerController adService;
    LabyrinthContext game;
    /**
     * Each stays 0 until its size callback arrives, then becomes 100; nothing here resets them.
     */
    public float showProgress, loadProgress;
    public boolean adsDisabled;

    public AdController(BannerController adService, LabyrinthContext game) {
        this.adService = adService;
        showProgress = loadProgress = 0f;
        this.game = game;
        if(adService != null && !adsDisabled){
            adService.reset();
        }
    }

    /**
     * Each finished request schedules another one ten seconds later. The chain runs until
     * adsDisabled is set or the service is null, since every retry checks both again.
     */
    public void showAdWithRetry(final int consentCode) {
        if(adService != null && !adsDisabled) {
            adService.requestBanner(new BannerSizeListener() {
                @Override
                public void onSize(int width, int height) {
                    loadProgress = 100;
                }

                @Override
                public void onFinished() {
                    // Try again after 10 seconds
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            showAdWithRetry(consentCode);
                        }
                    }, 10f);
                }
            }, consentCode);
        }
    }

    /**
     * With ads disabled, a show request is ignored, and a hide request also removes the banner
     * from the stage.
     */
    public void setVisible(boolean visible) {
        if(adService != null) {
            if(!adsDisabled){
                adService.setVisible(visible);
            }else{
                if(adsDisabled && !visible) {
                    adService.setVisible(false);
                    adService.removeBanner(game.stage);
                }
            }
        }
    }

    public void loadAd() {
        if(adService != null && !adsDisabled) {
            adService.addBanner(game.stage, new BannerSizeListener() {
                @Override
                public void onSize(int width, int height) {
                    showProgress = 100;
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Removes the banner even when ads are disabled.
     */
    public void hideAd() {
        if(adService != null) {
            adService.removeBanner(game.stage);
        }
    }

    public void showAd() {
        if(adService != null && !adsDisabled) {
            adService.showHouseBanner(game.stage);
        }
    }
}
