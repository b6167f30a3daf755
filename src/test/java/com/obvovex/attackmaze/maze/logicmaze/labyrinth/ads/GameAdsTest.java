/*
 * Runs the game's ad code under Robolectric, using the AdTestSupport helpers for the served master
 * and house files, a real Stage and an Activity. The first test follows one interstitial cycle of
 * the game's timer. The files load, the timer counts elapsed seconds against the interval from the
 * master entry, shows an ad at the interval and loads again, and then a house interstitial slides
 * in and pause closes it. The second test sets the removed-ads flags and checks that no banner or
 * timer call fetches an image, adds an actor or adds an AdView.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads;

import static com.symenia.ad.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.AdView;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.symenia.ad.AdDialog;
import com.symenia.ad.HouseBannerManager;
import com.symenia.ad.InterstitialManager;
import com.symenia.ad.MasterFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    @Test
    public void theTimerShowsAnInterstitialAfterTheIntervalAndLoadsAnotherAfterEachClose() throws Exception {
        serve();
        Stage stage = stage();
        Activity activity = activity();
        master("", entry(60, provider("admob", 1, 1)));
        house("", houseEntry(true, "h"));
        // This files is the statically imported one: the MasterFileManager named files is only
        // declared on the next line, so the 400 by 560 image is put in place before any manager
        // reads it.
        files.put("/img/h.png", png(400, 560));
        MasterFileManager files = new MasterFileManager(activity);
        InterstitialManager interstitials = new InterstitialManager(activity, files);
        interstitials.onCreate();
        LabyrinthContext game = new LabyrinthContext(null, interstitials, null, null, null, null, null);
        game.stage = stage;
        // As LogoScreen does: the timer is made and the house interstitial asked for; the files
        // come in; consent answers and a load starts.
        AdTimer timer = gdx(() -> {
            AdTimer made = new AdTimer(interstitials, game);
            made.showAd();
            return made;
        });
        files.loadMasterFiles();
        // The interval comes from the master entry built with 60 above.
        assertEquals(60, timer.interval);
        timer.startAd();
        assertTrue(timer.loaded);
        timer.addElapsed(59);
        timer.maybeShowAd();
        // At 59 of 60 seconds nothing is shown, so the elapsed time is kept as it is.
        assertEquals(59, timer.elapsed, 0);
        // At the interval it is shown; the stand-in closes it at once and the timer loads again.
        timer.addElapsed(1);
        timer.maybeShowAd();
        assertEquals(0, timer.elapsed, 0);
        // After the reset the timer again holds a loaded ad, with its requested flag clear.
        assertTrue(timer.loaded && !timer.requested);

        // As the main menu's first visit: the house interstitial slides in; Back closes it.
        gdx(() -> {
            timer.hideAd();
        });
        // isReady is polled through gdx until the house interstitial can be shown.
        await(() -> gdx(timer::isReady));
        AdDialog dialog = gdx(() -> (AdDialog) stage.getActors().select(actor -> actor instanceof AdDialog).iterator().next());
        // The dialog's region is 400 wide, the width of the png put above, so it shows that house
        // image.
        assertEquals(400, ((TextureRegionDrawable) dialog.image.getDrawable()).getRegion().getRegionWidth());
        gdx(() -> stage.act(0.6f));
        // After 0.6 s of stage time the slide has ended at x 110, at full scale.
        assertEquals(110, dialog.getX(), 0.01f);
        assertEquals(1, dialog.getScaleX(), 0);
        gdx(() -> {
            // pause closes the dialog, and the two acts let its closing slide run out so that it
            // leaves the stage.
            timer.pause();
            stage.act(0.6f);
            stage.act(0.1f);
        });
        assertFalse(gdx(timer::isReady));
        assertEquals(0, stage.getActors().size);
    }

    @Test
    public void withAdsRemovedNeitherTheBannerNorTheTimerDoesAnything() throws Exception {
        serve();
        Stage stage = stage();
        Activity activity = activity();
        house(houseEntry(true, "b"), houseEntry(true, "i"));
        files.put("/img/b.png", png(320, 50));
        files.put("/img/i.png", png(400, 560));
        MasterFileManager files = new MasterFileManager(activity);
        HouseBannerManager banners = new HouseBannerManager(activity, files);
        InterstitialManager interstitials = new InterstitialManager(activity, files);
        banners.init();
        interstitials.onCreate();
        files.loadMasterFiles();
        LabyrinthContext game = new LabyrinthContext(banners, interstitials, null, null, null, null, null);
        game.stage = stage;
        // What LogoScreen, the main menu and a finished level call, for a player without ads.
        AdTimer timer = gdx(() -> {
            AdController banner = new AdController(banners, game);
            AdTimer made = new AdTimer(interstitials, game);
            // Both flags are set before any call, so every call below runs as it would for a
            // player without ads.
            banner.adsDisabled = made.disabled = true;
            banner.showAd();
            made.showAd();
            banner.showAdWithRetry(0);
            made.startAd();
            banner.setVisible(false);
            banner.loadAd();
            made.hideAd();
            // 1000 s is far past any interval, so maybeShowAd reaches its show check with nothing
            // else holding it back.
            made.addElapsed(1000);
            made.maybeShowAd();
            return made;
        });
        // The sleep and the idle main looper let any posted or background work finish before the
        // checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // requests records the paths asked of the served files, so no /img/ path means no house
        // image was fetched.
        assertTrue(requests.stream().noneMatch(path -> path.startsWith("/img/")));
        assertEquals(0, stage.getActors().size);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A banner would appear as an AdView in the activity's content view, so none may be there.
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof AdView);
        }
        assertFalse(timer.loaded || timer.requested || timer.isReady());
    }
}
