/*
 * Checks that the logo screen holds the game until a consent answer arrives and then starts ads
 * according to that answer. For each answer 1, 2 and 3 it installs an AdWrapper around a consent
 * controller that only keeps the callbacks it is given, and one dynamic proxy for both ad
 * controllers that logs method names. The test answers the last kept callback, waits for the main
 * menu, and checks adState, the ad calls made, the pending flag and the ads button. At the end it
 * puts null controllers back for the tests that follow.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdTimer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdWrapper;
import com.symenia.ad.BannerController;
import com.symenia.ad.ConsentCallback;
import com.symenia.ad.ConsentController;
import com.symenia.ad.InterstitialAdController;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogoScreenConsentTest {
    @Test
    public void theLogoWaitsForConsentThenStartsAdsAndTheMenuShowsTheAdsButtonFor2And3() throws Exception {
        LabyrinthContext game = GameHarness.start();
        GameHarness.waitFor(() -> !(game.getScreen() instanceof LogoScreen), 30);
        // Stand in for the ad and consent services the Android start hands over (none on the
        // desktop); they record what the game asks of them.
        List<String> calls = new CopyOnWriteArrayList<>();
        Object ads = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BannerController.class, InterstitialAdController.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // A null returned for a primitive boolean would fail on unboxing, so boolean
                    // methods answer false.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        List<ConsentCallback> asked = new CopyOnWriteArrayList<>();
        ConsentController consent = new ConsentController() {
            @Override
            public void requestConsent(ConsentCallback callback) {
                asked.add(callback);
            }

            @Override
            public void setConsent(int code) {
            }
        };
        for (int code = 1; code <= 3; code++) {
            GameHarness.gl(() -> {
                game.consentManager = new AdWrapper(consent);
                game.setScreen(new LogoScreen(game));
                game.adController = new AdController((BannerController) ads, game);
                game.adTimer = new AdTimer((InterstitialAdController) ads, game);
                // Cleared after the new logo screen is set, so only calls made while waiting and
                // after the answer are counted.
                calls.clear();
            });
            // Three and a half seconds with no answer: the logo must still be showing and no ad
            // call may have been made.
            Thread.sleep(3500);
            assertTrue(GameHarness.gl(() -> game.getScreen() instanceof LogoScreen));
            assertEquals(List.of(), calls);
            int answer = code;
            // Answers the latest request, the one this round's logo screen made.
            GameHarness.gl(() -> asked.get(asked.size() - 1).onResult(answer));
            MainMenuScreen menu = GameHarness.waitForScreen(MainMenuScreen.class, 10);
            assertEquals(code, game.adState);
            // 1 leaves ads off and marks consent pending for the level screen's dialog.
            assertEquals(code != 1, calls.contains("requestBanner") && calls.contains("setEventListener"));
            assertEquals(code == 1, game.consentManager.isConsentPending());
            assertEquals(code != 1, GameHarness.gl(() -> menu.adsButton.getStage() != null));
            if (code != 1) {
                // 2 selects the personalized drawable and 3 the non-personalized one.
                assertSame(code == 2 ? menu.personalizedAdsDrawable : menu.nonPersonalizedAdsDrawable, menu.adsButton.getStyle());
            }
        }
        GameHarness.gl(() -> {
            game.consentManager = new AdWrapper(null);
            game.adController = new AdController(null, game);
            game.adTimer = new AdTimer(null, game);
        });
    }
}
