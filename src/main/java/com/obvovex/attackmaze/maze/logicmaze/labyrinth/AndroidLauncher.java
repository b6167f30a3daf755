/*
 * Android entry activity: onCreate builds the ad, consent, billing, games and analytics services
 * around this activity, starts the ad managers, and hands all of them to a LabyrinthContext that
 * libGDX runs. The lifecycle overrides keep those services in step with the activity, and activity
 * results go on to billing and games.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.symenia.ad.ConsentManager;
import com.symenia.ad.HouseBannerManager;
import com.symenia.ad.InterstitialManager;
import com.symenia.ad.MasterFileManager;
import com.symenia.analytics.FirebaseScreenTracker;
import com.symenia.games.play.GamesManager;
import com.symenia.iap.GooglePlayBilling;

/**
 * Android start: creates the platform services with this activity and hands them to the game.
 */
public class AndroidLauncher extends AndroidApplication {
    /**
     * The player's age is not asked anywhere. ConsentManager asks for consent only above 18, and
     * the game's consent dialog and personalized-ads button exist only for those answers, so the
     * launcher passes the lowest age it asks for.
     */
    static final int PLAYER_AGE = 19;

    /**
     * These stay reachable after onCreate; the consent and screen-tracking services are only
     * locals handed to the game.
     */
    MasterFileManager masterFileManager;
    HouseBannerManager houseBannerManager;
    InterstitialManager interstitialManager;
    GooglePlayBilling billing;
    GamesManager gamesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because both ad managers take it. loadMasterFiles then runs before
        // houseBannerManager.init and interstitialManager.onCreate, so the managers start only
        // after the master files are loaded.
        masterFileManager = new MasterFileManager(this);
        houseBannerManager = new HouseBannerManager(this, masterFileManager);
        interstitialManager = new InterstitialManager(this, masterFileManager);
        ConsentManager consentManager = new ConsentManager(this, PLAYER_AGE);
        billing = new GooglePlayBilling(this);
        gamesManager = new GamesManager(this);
        FirebaseScreenTracker tracker = new FirebaseScreenTracker(this);
        masterFileManager.loadMasterFiles();
        houseBannerManager.init();
        interstitialManager.onCreate();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The sixth argument, the banner listener, is null here; LabyrinthContext accepts null
        // services.
        initialize(new LabyrinthContext(houseBannerManager, interstitialManager, consentManager, billing,
                gamesManager, null, tracker), config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        houseBannerManager.onResume();
        interstitialManager.onResume();
    }

    @Override
    protected void onPause() {
        // Ads are paused before the activity's own onPause and resumed after its onResume, a
        // mirrored order.
        houseBannerManager.onPause();
        interstitialManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        houseBannerManager.onDestroy();
        interstitialManager.onDestroy();
        billing.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both billing and the games manager, whatever the request code.
        billing.onActivityResult(requestCode, resultCode, data);
        gamesManager.onActivityResult(requestCode, resultCode, data);
    }
}
