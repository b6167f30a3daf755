/*
 * Drives the level-screen popups of the shared desktop game through Ui taps and Back, as a player
 * would. Helpers can open a level and wait for it to run, or reach a won level by setting the
 * logic state and the levels played and then opening the level-complete popup. next taps that
 * popup's next-level button and waits for the new screen. ready saves the levels count and the
 * game's consent and banner objects, and restore puts these back before and after each test
 * together with the rating, purchase and disabled-ad flags, since the game outlives every test.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.gl;
import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.waitFor;
import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.Ui.shown;
import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.Ui;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdWrapper;
import com.symenia.ad.BannerController;
import com.symenia.ad.ConsentCallback;
import com.symenia.ad.ConsentController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class LevelPopupsTest {
    LabyrinthContext game;
    int levelsCount;
    AdWrapper desktopConsent;
    AdController desktopBanner;
    /**
     * These lists hold the consent codes given to setConsent and those carried by banner requests.
     * JUnit makes a new instance for each test, so each test starts with both lists empty.
     */
    final List<Integer> storedConsent = new ArrayList<Integer>();
    final List<Integer> bannerConsent = new ArrayList<Integer>();

    @Before
    public void ready() throws Exception {
        game = GameHarness.start();
        // Waits for the game's own start to set its click listener before any screen is changed.
        waitFor(() -> game.clickListener != null, 30);
        gl(() -> {
            levelsCount = game.playerProfile.levelsCount;
            desktopConsent = game.consentManager;
            desktopBanner = game.adController;
            // With sound on, the sound button starts in its sound_on_button style, which the pause
            // test taps first.
            game.playerProfile.setSoundEnabled(true);
            restore();
        });
    }

    @After
    public void restoreAfter() throws Exception {
        gl(this::restore);
    }

    /**
     * restore touches game state, so it is only called on the render thread, through gl.
     */
    void restore() {
        game.playerProfile.levelsCount = levelsCount;
        game.consentManager = desktopConsent;
        game.adController = desktopBanner;
        game.playerProfile.setRated(false);
        game.playerProfile.setNoAdsPurchased(false);
        game.adController.adsDisabled = false;
        game.adTimer.disabled = false;
    }

    LevelScreen level(String category, int number) throws Exception {
        gl(() -> game.setScreen(new LevelScreen(game, category, number)));
        LevelScreen screen = (LevelScreen) game.getScreen();
        waitFor(() -> screen.logic.state == 1, 10);
        return screen;
    }

    /** The level is won as the levels-th level played: the popup opens as LevelController opens it. */
    LevelScreen won(String category, int number, int levels) throws Exception {
        gl(() -> {
            game.setScreen(new LevelScreen(game, category, number));
            LevelScreen screen = (LevelScreen) game.getScreen();
            // The level is reached as won without being played: state 3 is set, and the levels
            // count decides which dialog, if any, next offers.
            screen.logic.state = 3;
            game.playerProfile.levelsCount = levels;
            // No experience is gained, so the popup opens on the profile's current values.
            screen.levelCompletePopup.show(game.playerProfile.level, game.playerProfile.experience, game.playerProfile.levelExperience, 0);
        });
        LevelScreen screen = (LevelScreen) game.getScreen();
        // Waiting for the popup's slide-in to end means later taps hit the popup at its final
        // place.
        Ui.settled(screen.levelCompletePopup);
        return screen;
    }

    LevelScreen next(LevelScreen screen) throws Exception {
        // The tap first waits on the popup's own actions, then the wait polls until another screen
        // is set.
        tap(screen.levelCompletePopup, "button_next_level", screen.levelCompletePopup);
        waitFor(() -> game.getScreen() != screen, 10);
        return (LevelScreen) game.getScreen();
    }

    void pendingConsent() {
        // The consent request answers 1 at once, and every code passed to setConsent is recorded.
        game.consentManager = new AdWrapper(new ConsentController() {
            @Override
            public void requestConsent(ConsentCallback callback) {
                callback.onResult(1);
            }

            @Override
            public void setConsent(int consent) {
                storedConsent.add(consent);
            }
        });
        // Marking consent as pending is what lets next offer the consent dialog on every seventh
        // level.
        game.consentManager.setConsentPending(true);
        // Records the consent code each banner request carries.
        game.adController = new AdController((BannerController) Proxy.newProxyInstance(BannerController.class.getClassLoader(),
                new Class<?>[]{BannerController.class}, (proxy, method, args) -> {
                    // Every other BannerController method does nothing and returns null.
                    if (method.getName().equals("requestBanner")) bannerConsent.add((Integer) args[1]);
                    return null;
                }), game);
    }

    @Test
    public void nextLevelMovesOnAndAfterACategorysLastGoesToTheNextCategoryWrapping() throws Exception {
        // A levels count of 1 is a multiple of neither 7 nor 15, so next offers no dialog and
        // moves straight on.
        LevelScreen second = next(won("classic", 1, 1));
        assertEquals("classic 2", second.categoryId + " " + second.levelNumber);
        LevelScreen ice = next(won("classic", 6, 1));
        assertEquals("ice_floor 1", ice.categoryId + " " + ice.levelNumber);
        LevelScreen classic = next(won("time_trial", 2, 1));
        assertEquals("classic 1", classic.categoryId + " " + classic.levelNumber);
    }

    @Test
    public void levelCompleteRatesMinimizesAndGoesHome() throws Exception {
        LevelScreen screen = won("classic", 1, 1);
        Ui.opened.clear();
        // recording keeps openURI from starting a browser, and the rate button on the popup opens
        // the store page once.
        gl(() -> Ui.recording(() -> tap(Ui.styled(screen.levelCompletePopup, "rateus_button"))));
        assertEquals(List.of(LabyrinthContext.STORE_PAGE), Ui.opened);
        tap(screen.levelCompletePopup, "button_minimize", screen.levelCompletePopup);
        // While the popup is minimized it has no home button; maximize brings the button back.
        assertNull(Ui.styled(screen.levelCompletePopup, "button_home"));
        tap(screen.levelCompletePopup, "button_maximize", screen.levelCompletePopup);
        gl(() -> tap(Ui.styled(screen.levelCompletePopup, "button_home")));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void every15LevelsNextOffersRatingUntilRated() throws Exception {
        LevelScreen screen = won("classic", 1, 15);
        // At 15 levels played, next opens the rate dialog instead of moving on, so the tap waits
        // on that dialog.
        tap(screen.levelCompletePopup, "button_next_level", screen.rateUsDialog);
        tap(screen.rateUsDialog, "rateus.later", screen.rateUsDialog);
        // Later closes the dialog without setting rated.
        assertFalse(shown(screen.rateUsDialog) || game.playerProfile.rated);
        // With the dialog gone, a second next moves on to level 2.
        assertEquals(2, next(screen).levelNumber);

        LevelScreen again = won("classic", 1, 30);
        tap(again.levelCompletePopup, "button_next_level", again.rateUsDialog);
        Ui.opened.clear();
        gl(() -> Ui.recording(() -> tap(Ui.texted(again.rateUsDialog, "rateus.sure"))));
        assertEquals(List.of(LabyrinthContext.STORE_PAGE), Ui.opened);
        assertTrue(game.playerProfile.rated);
        // Once the player has rated, 45 levels, also a multiple of 15, moves straight on to level
        // 2.
        assertEquals(2, next(won("classic", 1, 45)).levelNumber);
    }

    @Test
    public void every7LevelsWhileConsentIsPendingNextOffersTheConsentDialog() throws Exception {
        // 105 is a multiple of 15 and of 7: rating comes first, then consent, then the next level.
        gl(this::pendingConsent);
        LevelScreen screen = won("classic", 1, 105);
        tap(screen.levelCompletePopup, "button_next_level", screen.rateUsDialog);
        tap(screen.rateUsDialog, "rateus.later", screen.rateUsDialog);
        tap(screen.levelCompletePopup, "button_next_level", screen.consentDialog);
        // OK gives consent code 2, which is stored and carried by the next banner request, and the
        // OK dialog follows.
        tap(screen.consentDialog, "consentpopup.ok1", screen.consentOkDialog);
        assertEquals(List.of(2), storedConsent);
        assertEquals(List.of(2), bannerConsent);
        assertFalse(game.consentManager.isConsentPending() || shown(screen.consentDialog));
        tap(screen.consentOkDialog, "consentpopupok.ok", screen.consentOkDialog);
        assertFalse(shown(screen.consentOkDialog));
        assertEquals(2, next(screen).levelNumber);

        gl(this::pendingConsent);
        LevelScreen declined = won("classic", 1, 7);
        tap(declined.levelCompletePopup, "button_next_level", declined.consentDialog);
        tap(declined.consentDialog, "consentpopup.cancel1", declined.cancelConsentDialog);
        // Cancel gives code 3, which is stored and sent in the same way, and opens the cancel
        // dialog instead.
        assertEquals(List.of(2, 3), storedConsent);
        assertEquals(List.of(2, 3), bannerConsent);
        assertTrue(shown(declined.cancelConsentDialog));
        tap(declined.cancelConsentDialog, "consentpopupcancel.ok", declined.cancelConsentDialog);
        assertFalse(shown(declined.cancelConsentDialog));
    }

    @Test
    public void pauseWindowTogglesSoundOffersNoAdsResumesAndGoesHome() throws Exception {
        LevelScreen screen = level("classic", 1);
        // The menu button is found by its skin style under the stage root, and the tap waits for
        // the settings panel's slide.
        tap(game.stage.getRoot(), "image_button_menu_classic", screen.settingsPanel);
        assertTrue(shown(screen.settingsPanel));
        gl(() -> {
            Button sound = Ui.styled(screen.settingsPanel, "sound_on_button");
            tap(sound);
            assertFalse(game.playerProfile.isSoundEnabled());
            // Sound off swaps the button to the skin's sound_off_button style, and a second tap
            // turns sound back on.
            assertSame(game.assets.skin.get("sound_off_button", ImageButton.ImageButtonStyle.class), sound.getStyle());
            tap(sound);
            assertTrue(game.playerProfile.isSoundEnabled());
        });

        Button noAds = Ui.texted(screen.settingsPanel, "titlescreen.noads");
        // The wait window ends its 0.75 s slide before the store answers a second later, as it
        // does at any usual frame rate (the test machine may be far slower).
        gl(() -> {
            tap(noAds);
            screen.loadingPanel.act(1f);
        });
        // The wait window shows while the store is asked. With nothing paid, it closes, no
        // purchase is saved and the button stays in the panel.
        assertTrue(shown(screen.loadingPanel));
        waitFor(() -> !shown(screen.loadingPanel), 10);
        assertFalse(game.playerProfile.noAdsPurchased);
        assertSame(screen.settingsPanel, noAds.getParent());

        // A paid removal takes the button out of the window.
        GameHarness.store.markPaid("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads");
        gl(() -> {
            tap(noAds);
            screen.loadingPanel.act(1f);
        });
        waitFor(() -> game.playerProfile.noAdsPurchased && !shown(screen.loadingPanel), 10);
        assertNull(noAds.getParent());

        // The panel's next-level button closes it and returns to the level.
        tap(screen.settingsPanel, "button_next_level", screen.settingsPanel);
        assertFalse(shown(screen.settingsPanel));
        LevelScreen fresh = level("classic", 1);
        // A level opened after the purchase builds its panel without the no-ads button.
        assertNull(Ui.texted(fresh.settingsPanel, "titlescreen.noads"));
        tap(game.stage.getRoot(), "image_button_menu_classic", fresh.settingsPanel);
        gl(() -> tap(Ui.styled(fresh.settingsPanel, "button_home")));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void restartOpensTheRetryDialogAndBackClosesWhatIsOpenInOrder() throws Exception {
        LevelScreen screen = level("classic", 1);
        tap(game.stage.getRoot(), "image_button_restart_classic", screen.retryDialog);
        assertTrue(shown(screen.retryDialog));
        // The first Back closes the retry dialog. The second, with nothing else open, opens the
        // settings panel, and the third closes it.
        gl(Ui::back);
        Ui.settled(screen.retryDialog);
        gl(Ui::back);
        Ui.settled(screen.settingsPanel);
        assertTrue(shown(screen.settingsPanel) && !shown(screen.retryDialog));
        gl(Ui::back);
        Ui.settled(screen.settingsPanel);
        assertFalse(shown(screen.settingsPanel));

        // With the level-complete popup open, Back leaves the level for classic's level select
        // screen.
        won("classic", 2, 1);
        gl(Ui::back);
        assertEquals("classic", ((LevelSelectScreen) game.getScreen()).categoryId);
    }
}
