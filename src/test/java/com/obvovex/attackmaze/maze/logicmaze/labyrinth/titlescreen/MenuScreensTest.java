/*
 * Exercises the main menu, category list and level select screens of a game started by
 * GameHarness, working mostly on the render thread through gl() and the Ui helpers for taps, the
 * back key and style lookups. Before each test, ready() resets shared state: levels locked, no-ads
 * not bought, ads enabled, and classic levels 1 to 100 marked not complete in the preferences, so
 * completion counts start from zero. complete() writes those preference flags directly, and tests
 * that change consent or level counts put the old values back in finally blocks.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.gl;
import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.Ui;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdWrapper;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.CategoryGO;
import com.symenia.ad.ConsentCallback;
import com.symenia.ad.ConsentController;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MenuScreensTest {
    LabyrinthContext game;

    @Before
    public void ready() throws Exception {
        game = GameHarness.start();
        // A set click listener is the sign that the game is ready; 30 is waitFor's limit.
        waitFor(() -> game.clickListener != null, 30);
        gl(() -> {
            game.allLevelsUnlocked = false;
            game.playerProfile.setNoAdsPurchased(false);
            game.adController.adsDisabled = false;
            for (int i = 1; i <= 100; i++) {
                complete("classic", i, false);
            }
        });
    }

    MainMenuScreen menu() throws Exception {
        // The screen is built and set on the render thread, then read back from the game.
        gl(() -> game.setScreen(new MainMenuScreen(game)));
        return (MainMenuScreen) game.getScreen();
    }

    static void complete(String category, int level, boolean done) {
        // complete("classic", 3, true) sets level_complete_classic_3; screens built afterwards
        // show it, as the percent and level style checks prove.
        Gdx.app.getPreferences("com.obvovex.attackmaze.maze.logicmaze.labyrinth").putBoolean("level_complete_" + category + "_" + level, done);
    }

    @Test
    public void mainMenuShowsLevelTogglesSoundRatesAndPlays() throws Exception {
        // Sound starts on, so the first tap turns it off.
        gl(() -> game.playerProfile.setSoundEnabled(true));
        MainMenuScreen menu = menu();
        gl(() -> {
            String level = "" + game.playerProfile.level;
            // The player's level number must appear as a top-level Label on the stage.
            assertTrue(game.stage.getActors().select(a -> a instanceof Label && ((Label) a).getText().toString().equals(level)).iterator().hasNext());
            Ui.tap(menu.soundButton);
            assertFalse(game.playerProfile.isSoundEnabled());
            assertSame(menu.soundOffDrawable, menu.soundButton.getStyle());
            Ui.tap(menu.soundButton);
            assertTrue(game.playerProfile.isSoundEnabled());
            assertSame(menu.soundOnDrawable, menu.soundButton.getStyle());

            Ui.opened.clear();
            // Ui.recording captures what the tap opens, here the store page.
            Ui.recording(() -> Ui.tap(Ui.styled(game.stage.getRoot(), "rateus_button")));
            assertEquals(LabyrinthContext.STORE_PAGE, Ui.opened.get(0));

            Ui.tap(Ui.styled(game.stage.getRoot(), "play_button"));
        });
        assertTrue(game.getScreen() instanceof CategoryScreen);
    }

    @Test
    public void backKeyAsksBeforeQuitting() throws Exception {
        MainMenuScreen menu = menu();
        // Back opens the exit confirm, and its cancel button closes it.
        gl(Ui::back);
        Ui.settled(menu.exitConfirm);
        Ui.tap(menu.exitConfirm, "cancel_ok", menu.exitConfirm);
        assertFalse(Ui.shown(menu.exitConfirm));
        gl(Ui::back);
        Ui.settled(menu.exitConfirm);
        // A second back while the confirm is open closes it as well.
        gl(Ui::back);
        Ui.settled(menu.exitConfirm);
        assertFalse(Ui.shown(menu.exitConfirm));
        gl(Ui::back);
        Ui.settled(menu.exitConfirm);
        // The counter is reset so that exactly one quit is seen from OK.
        Ui.exits = 0;
        gl(() -> Ui.recording(() -> Ui.tap(Ui.styled(menu.exitConfirm, "button_ok"))));
        assertEquals(1, Ui.exits);
    }

    @Test
    public void noAdsButtonStandsWhileAdsShowAndItsPurchaseEndsNotPaid() throws Exception {
        MainMenuScreen menu = menu();
        assertSame(menu.buttonTable, menu.noAdsButton.getParent());
        // The wait window ends its slide before the store answers, as at any usual frame rate.
        gl(() -> {
            Ui.tap(menu.noAdsButton);
            menu.loadingWindow.act(1f);
        });
        assertTrue(Ui.shown(menu.loadingWindow));
        // The purchase ends without payment: the window closes, nothing is bought and the button
        // stays in the table.
        waitFor(() -> !Ui.shown(menu.loadingWindow), 10);
        assertFalse(game.playerProfile.noAdsPurchased);
        assertSame(menu.buttonTable, menu.noAdsButton.getParent());

        gl(() -> game.playerProfile.setNoAdsPurchased(true));
        // A menu built after a purchase leaves the button out.
        assertNull(menu().noAdsButton.getParent());
    }

    @Test
    public void personalizedAdsButtonSwitchesTheConsent() throws Exception {
        List<Integer> stored = new ArrayList<Integer>();
        AdWrapper desktop = game.consentManager;
        // The controller answers with the value it last stored, starting at 2, and records each
        // setConsent.
        game.consentManager = new AdWrapper(new ConsentController() {
            int consent = 2;

            @Override
            public void requestConsent(ConsentCallback callback) {
                callback.onResult(consent);
            }

            @Override
            public void setConsent(int consent) {
                this.consent = consent;
                stored.add(consent);
            }
        });
        // With adState 2 the menu shows the ads button with the personalized drawable.
        game.adState = 2;
        try {
            MainMenuScreen menu = menu();
            gl(() -> {
                assertTrue(Ui.shown(menu.adsButton));
                assertSame(menu.personalizedAdsDrawable, menu.adsButton.getStyle());
                Ui.tap(menu.adsButton);
                assertSame(menu.nonPersonalizedAdsDrawable, menu.adsButton.getStyle());
            });
            // The menu built again (back from a level) shows the choice made.
            MainMenuScreen again = menu();
            gl(() -> {
                assertSame(again.nonPersonalizedAdsDrawable, again.adsButton.getStyle());
                Ui.tap(again.adsButton);
                assertSame(again.personalizedAdsDrawable, again.adsButton.getStyle());
            });
            // The two taps stored 3 and then 2.
            assertEquals(List.of(3, 2), stored);
        } finally {
            game.consentManager = desktop;
            game.adState = 0;
        }
        // With adState 0 and the desktop wrapper back, the menu shows no ads button.
        assertFalse(Ui.shown(menu().adsButton));
    }

    @Test
    public void secretTouchCodeUnlocksEveryLevel() throws Exception {
        menu();
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        // Sides of the screen: 0 up, 1 down, 2 left, 3 right; the code is 0 0 1 1 2 3 2 3 0 1 0 1.
        int[][] side = {{w / 2, h * 3 / 10}, {w / 2, h * 7 / 10}, {w / 14, h / 2}, {w * 13 / 14, h / 2}};
        int[] code = {0, 0, 1, 1, 2, 3, 2, 3, 0, 1, 0, 1};
        // A first pass with the sixth touch on the wrong side, 2 instead of 3, must not unlock;
        // the full code sent next does.
        gl(() -> {
            for (int i = 0; i < code.length; i++) {
                int s = i == 5 ? 2 : code[i];
                Ui.touch(side[s][0], side[s][1]);
            }
            assertFalse(game.allLevelsUnlocked);
            for (int s : code) {
                Ui.touch(side[s][0], side[s][1]);
            }
            assertTrue(game.allLevelsUnlocked);
            game.setScreen(new LevelSelectScreen(game, "classic"));
        });
        LevelSelectScreen select = (LevelSelectScreen) game.getScreen();
        // Classic has 6 levels, and once unlocked all of them use the style a completed level has.
        assertEquals(6, select.levelTable.getChildren().size);
        for (Actor level : select.levelTable.getChildren()) {
            assertSame(game.assets.skin.get("button_level_select_classic", TextButton.TextButtonStyle.class), ((TextButton) level).getStyle());
        }
    }

    static String percent(CategoryScreen list, int category) {
        // The second child of a category's button is its percent label.
        return ((Label) ((Button) list.categoryTable.getChildren().get(category)).getChildren().get(1)).getText().toString();
    }

    @Test
    public void categoryListShowsCompletionAndOpensLevelSelect() throws Exception {
        gl(() -> {
            complete("classic", 1, true);
            game.setScreen(new CategoryScreen(game));
            CategoryScreen list = (CategoryScreen) game.getScreen();
            assertEquals(game.gameParams.getCategories().size, list.categoryTable.getChildren().size);
            // 1 of 6 levels: 16.666% shown truncated to one decimal.
            assertEquals("16.6%", percent(list, 0));
            assertEquals("0.0%", percent(list, 1));
            for (int i = 2; i <= 6; i++) {
                // With levels 2 to 6 done as well, 6 of 6 shows as 100.0%.
                complete("classic", i, true);
            }
            game.setScreen(new CategoryScreen(game));
            assertEquals("100.0%", percent((CategoryScreen) game.getScreen(), 0));
        });
        gl(() -> {
            Ui.tap(((CategoryScreen) game.getScreen()).categoryTable.getChildren().get(1));
            assertEquals("ice_floor", ((LevelSelectScreen) game.getScreen()).categoryId);
            game.setScreen(new CategoryScreen(game));
            Ui.back();
            assertTrue(game.getScreen() instanceof MainMenuScreen);
        });
    }

    @Test
    public void levelSelectShowsLevelStatesAndOpensOnlyPlayableOnes() throws Exception {
        gl(() -> {
            complete("classic", 1, true);
            game.setScreen(new LevelSelectScreen(game, "classic"));
        });
        LevelSelectScreen select = (LevelSelectScreen) game.getScreen();
        gl(() -> {
            Actor[] levels = select.levelTable.getChildren().toArray(Actor.class);
            assertSame(game.assets.skin.get("button_level_select_classic", TextButton.TextButtonStyle.class), ((TextButton) levels[0]).getStyle());
            assertSame(game.assets.skin.get("button_level_select_active", TextButton.TextButtonStyle.class), ((TextButton) levels[1]).getStyle());
            for (int i = 2; i < 6; i++) {
                // Levels 3 to 6, neither done nor next, are ImageButtons, and tapping one leaves
                // the screen unchanged.
                assertTrue(levels[i] instanceof ImageButton);
            }
            // Five per row: level 6 starts the second row.
            assertEquals(levels[0].getY(), levels[4].getY(), 0.01f);
            assertTrue(levels[5].getY() < levels[0].getY());
            Ui.tap(levels[2]);
            assertSame(select, game.getScreen());
            Ui.back();
            assertTrue(game.getScreen() instanceof CategoryScreen);
            game.setScreen(new LevelSelectScreen(game, "classic"));
            // The active level 2 opens a LevelScreen, and so does the completed level 1.
            Ui.tap(((LevelSelectScreen) game.getScreen()).levelTable.getChildren().get(1));
        });
        LevelScreen level = (LevelScreen) game.getScreen();
        assertEquals("classic", level.categoryId);
        assertEquals(2, level.levelNumber);
        gl(() -> {
            game.setScreen(new LevelSelectScreen(game, "classic"));
            Ui.tap(((LevelSelectScreen) game.getScreen()).levelTable.getChildren().get(0));
        });
        assertEquals(1, ((LevelScreen) game.getScreen()).levelNumber);
    }

    @Test
    public void levelSelectScrollsToTheNextPlayableLevel() throws Exception {
        CategoryGO classic = game.gameParams.getCategories().get(0);
        int levels = classic.getLevels();
        // Classic gets 100 levels for this test, 20 rows of five, and its count is restored in
        // finally.
        classic.setLevels(100);
        try {
            gl(() -> {
                for (int i = 1; i < 80; i++) {
                    complete("classic", i, true);
                }
                game.setScreen(new LevelSelectScreen(game, "classic"));
            });
            LevelSelectScreen select = (LevelSelectScreen) game.getScreen();
            gl(() -> {
                Actor active = select.levelTable.getChildren().get(79);
                assertEquals("80", ((TextButton) active).getText().toString());
                assertTrue(select.levelTable.getChildren().get(80) instanceof ImageButton);
                // Level 80 sits in row 16 of 20; the list is scrolled so that it is centred.
                float top = select.levelTable.getHeight() - select.levelScrollPane.getScrollY();
                assertEquals(top - select.levelScrollPane.getHeight() * 0.5f, active.getY() + active.getHeight() * 0.5f, 1f);
            });
        } finally {
            classic.setLevels(levels);
        }
    }
}
