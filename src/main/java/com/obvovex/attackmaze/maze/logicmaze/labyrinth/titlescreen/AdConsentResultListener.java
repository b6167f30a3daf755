/*
 * Receives the result of a consent request started by the menu's ads button, swaps states 2 and 3,
 * and for either of those stores the mapped state in the consent manager and the game's adState
 * and restyles the ads button.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.symenia.ad.ConsentCallback;

class AdConsentResultListener implements ConsentCallback {
    final MainMenuScreen screen;
    AdConsentResultListener(MainMenuScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onResult(int consent) {
        //Consent states 2 and 3 are swapped before use.
        int filtered = 1;
        if(consent == 2) {
            filtered = 3;
        } else if(consent == 3) {
            filtered = 2;
        }
        if (filtered == 2) {
            screen.game.consentManager.setConsent(filtered);
            screen.adsButton.setStyle(screen.personalizedAdsDrawable);
            screen.game.adState = filtered;
        } else if(filtered == 3) {
            screen.game.consentManager.setConsent(filtered);
            screen.adsButton.setStyle(screen.nonPersonalizedAdsDrawable);
            screen.game.adState = filtered;
        }
    }
}
