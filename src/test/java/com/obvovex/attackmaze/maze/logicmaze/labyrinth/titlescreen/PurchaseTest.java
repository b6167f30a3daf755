/*
 * Drives the running game through GameHarness to check in-app purchases: the product list held by
 * iapManager and saved in the player profile, the paid and unpaid answers of query and consume,
 * the hint shop opened from two popups, and ad removal from the main menu, the pause window and
 * the shop. Each test starts its own game and waits until the logo screen has been replaced. Scene
 * work runs through GameHarness.gl on the game's thread, while the waits poll whether a popup or
 * the loading window is a direct child of the stage. Helpers find buttons and labels by walking
 * actor trees in child order, so every button index used here depends on the popups' layout order.
 * A purchase succeeds only for an id marked paid on GameHarness.store before the click.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.LevelCompleteWindow;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.MoreHintsWindow;
import com.symenia.ad.BannerController;
import com.symenia.iap.ProductGO;
import com.symenia.iap.PurchaseListener;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Purchases on the desktop start: the store stand-in behind PurchaseManager and the hint shop. */
public class PurchaseTest {
    static final String PREFS = "com.obvovex.attackmaze.maze.logicmaze.labyrinth";
    /**
     * Product ids are this prefix plus the pack name, for example ID + "5hints"; the prefix itself
     * is the preferences name followed by a dot.
     */
    static final String ID = PREFS + ".";
    LabyrinthContext game;

    @Before
    public void start() throws Exception {
        game = GameHarness.start();
        // iapManager and the player profile are read only after this wait, once the game has moved
        // past its first screen.
        GameHarness.waitFor(() -> !(game.getScreen() instanceof LogoScreen), 30);
    }

    @Test
    public void theStoreListsTheProductsCheapestFirstAndAnswersNotPaid() throws Exception {
        // Cheapest first by the prices the shop rows show below: $0.99, $1.99 for no ads, $2.99,
        // $7.99 and $14.99, which is why noads comes second rather than last.
        List<String> sorted = List.of(ID + "5hints", ID + "noads", ID + "25hints", ID + "100hints", ID + "250hints");
        assertEquals(sorted, ids(game.iapManager.products));
        // The saved copy is read on the game thread and must keep the same order and carry the
        // price strings.
        Array<ProductGO> saved = GameHarness.gl(() -> game.playerProfile.getIapProducts());
        assertEquals(sorted, ids(saved));
        assertEquals("$0.99", saved.get(0).price);

        List<String> answers = new ArrayList<>();
        PurchaseListener record = new PurchaseListener() {
            public void onSuccess(String productId) {
                answers.add(productId);
            }

            public void onFailure() {
                answers.add("unpaid");
            }
        };
        // Traced against the assertion: the query of an unmarked pack answers unpaid, consuming
        // noads before it is marked answers unpaid, the first consume after markPaid succeeds with
        // the id, and a second consume answers unpaid again.
        game.iapManager.queryPurchase(ID + "5hints", record);
        game.iapManager.consumePurchase(ID + "noads", record);
        GameHarness.store.markPaid(ID + "noads");
        game.iapManager.consumePurchase(ID + "noads", record);
        game.iapManager.consumePurchase(ID + "noads", record);
        assertEquals(List.of("unpaid", "unpaid", ID + "noads", "unpaid"), answers);
    }

    @Test
    public void theHintShopSellsHintPacksAndRestores() throws Exception {
        LevelScreen screen = level();
        // Baseline count that every later hint assertion is measured against.
        int hints = game.playerProfile.hints;

        // From the no-more-hints popup: each store button shows its pack's hint count and price,
        // then the no-ads button.
        openShop(screen, screen.noMoreHintsPopup, 0);
        // labels appends each label's text followed by a space, so a row reads "5 $0.99 " and is
        // trimmed to "5 $0.99".
        List<String> rows = GameHarness.gl(() -> {
            List<String> texts = new ArrayList<>();
            for (Button b : storeButtons(screen.hintShopPanel)) {
                texts.add(labels(b, new StringBuilder()).toString().trim());
            }
            return texts;
        });
        assertEquals(List.of("5 $0.99", "25 $2.99", "100 $7.99", "250 $14.99", "Remove ads $1.99"), rows);

        // Unpaid: the wait window closes and nothing changes.
        buy(screen, 0);
        // An unpaid buy must leave both the hint count and the hint dialog untouched.
        assertEquals(hints, game.playerProfile.hints);
        assertFalse(onStage(screen.hintsPanel));

        // From the hint dialog, paid through the test's own call: 25 hints added and saved, the
        // label updated, the hint dialog reopened with the new count.
        GameHarness.store.markPaid(ID + "25hints");
        // Index 1 among the hint dialog's buttons is its shop button, while in the no-more-hints
        // popup it is index 0.
        openShop(screen, screen.hintsPanel, 1);
        buy(screen, 1);
        assertEquals(hints + 25, game.playerProfile.hints);
        // The count is also saved under the "helps" preference key, not only held in the profile.
        assertEquals(hints + 25, Gdx.app.getPreferences(PREFS).getInteger("helps"));
        assertEquals("" + (hints + 25), GameHarness.gl(() -> screen.hintCountLabel.getText().toString()));
        assertTrue(onStage(screen.hintsPanel));
        // Starting the text with a space lets the count be matched with a space on each side, so a
        // count of 30 cannot match inside 130.
        assertTrue(GameHarness.gl(() -> labels(screen.hintsPanel, new StringBuilder(" ")).toString()).contains(" " + (hints + 25) + " "));

        // Restore (its button is built on iOS only): the wait window closes.
        GameHarness.gl(() -> screen.hintsPanel.remove());
        // onRestore is called straight on the listener the shop was built with, read by
        // reflection, because no restore button exists to click here.
        GameHarness.gl(((MoreHintsWindow.MoreHintsListener) listener(MoreHintsWindow.class, screen.hintShopPanel))::onRestore);
        waitForWaitWindow(screen.loadingPanel);
    }

    @Test
    public void removingAdsFromTheMainMenuThePauseWindowOrTheShop() throws Exception {
        List<String> banner = new ArrayList<>();
        AdController ads = game.adController;
        // Every call on the banner is answered by the proxy appending the method's name, so
        // adsRemoved can compare the exact call sequence.
        game.adController = new AdController((BannerController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{BannerController.class}, (proxy, method, args) -> banner.add(method.getName())), game);
        try {
            // Main menu (paid)
            GameHarness.gl(() -> game.setScreen(new MainMenuScreen(game)));
            MainMenuScreen menu = GameHarness.waitForScreen(MainMenuScreen.class, 10);
            GameHarness.gl(() -> adsOn(banner));
            GameHarness.store.markPaid(ID + "noads");
            // fireClick dispatches straight to the button instead of hit-testing, since the button
            // may not stand on the stage.
            GameHarness.gl(() -> fireClick(menu.noAdsButton, game.stage));
            waitForWaitWindow(menu.loadingWindow);
            adsRemoved(banner);
            // A paid purchase takes the no-ads button's cell out of the menu's button table, so
            // getCell answers null.
            assertEquals(null, GameHarness.gl(() -> menu.buttonTable.getCell(menu.noAdsButton)));

            // Pause window (paid)
            LevelScreen screen = level();
            GameHarness.gl(() -> adsOn(banner));
            GameHarness.store.markPaid(ID + "noads");
            // The pause window must be laid out and shown before its listener's onNoAds is called.
            GameHarness.gl(() -> screen.settingsPanel.layoutAndShow());
            GameHarness.gl(((LevelCompleteWindow.LevelCompleteListener) listener(LevelCompleteWindow.class, screen.settingsPanel))::onNoAds);
            waitForWaitWindow(screen.loadingPanel);
            adsRemoved(banner);

            // Hint shop: unpaid changes nothing; paid removes ads and drops the shop's button.
            LevelScreen shop = level();
            GameHarness.gl(() -> adsOn(banner));
            openShop(shop, shop.hintsPanel, 1);
            // Index 4 is the fifth store row, the "Remove ads" button.
            buy(shop, 4);
            // Unpaid: none of the three ad flags is set and the banner receives no call at all.
            assertFalse(game.playerProfile.noAdsPurchased || game.adController.adsDisabled || game.adTimer.disabled);
            assertEquals(List.of(), banner);
            GameHarness.store.markPaid(ID + "noads");
            buy(shop, 4);
            adsRemoved(banner);
            // After the paid purchase only the four hint-pack buttons remain.
            assertEquals(4, (int) GameHarness.gl(() -> storeButtons(shop.hintShopPanel).size()));
        } finally {
            // Puts the game's own controller back, even after a failed assertion.
            game.adController = ads;
        }
    }

    /** A level screen built while ads are on, so that its shop offers their removal. */
    LevelScreen level() throws Exception {
        GameHarness.gl(() -> {
            // Clearing the flag before the screen is built makes the shop include its no-ads row.
            game.playerProfile.setNoAdsPurchased(false);
            game.setScreen(new LevelScreen(game, "classic", 1));
        });
        return GameHarness.waitForScreen(LevelScreen.class, 10);
    }

    void adsOn(List<String> banner) {
        game.playerProfile.setNoAdsPurchased(false);
        // Reverts all three ad flags and the recorded calls, so adsRemoved sees only what the next
        // purchase causes.
        game.adController.adsDisabled = game.adTimer.disabled = false;
        banner.clear();
    }

    /** Saved, both ad parts disabled, the banner hidden and removed. */
    void adsRemoved(List<String> banner) {
        // All three flags must be set: the profile's, the controller's and the ad timer's.
        assertTrue(game.playerProfile.noAdsPurchased && game.adController.adsDisabled && game.adTimer.disabled);
        assertTrue(Gdx.app.getPreferences(PREFS).getBoolean("no_ads_purchased"));
        // Exactly two banner calls, in this order, and nothing else.
        assertEquals(List.of("setVisible", "removeBanner"), banner);
    }

    /** Opens the hint shop from a popup through its shop button (at index among its buttons). */
    void openShop(LevelScreen screen, Window popup, int shopButton) throws Exception {
        GameHarness.gl(() -> {
            if (popup == screen.hintsPanel) {
                // The popup is shown with the current count, as the game would show it.
                screen.hintsPanel.showWithCount(game.playerProfile.hints);
            } else {
                screen.noMoreHintsPopup.showWithCount(game.playerProfile.hints);
            }
        });
        // Clicking only after the popup's actions finish means the click lands where the button
        // finally rests.
        settle(popup);
        GameHarness.gl(() -> click(buttons(popup, new ArrayList<>()).get(shopButton)));
        settle(screen.hintShopPanel);
        // The popup must have left the stage once the shop is open.
        GameHarness.waitFor(() -> !onStageNow(popup), 5);
    }

    /** Clicks the store button at index and waits until the wait window has come and gone. */
    void buy(LevelScreen screen, int index) throws Exception {
        GameHarness.gl(() -> click(storeButtons(screen.hintShopPanel).get(index)));
        // The purchase answer comes back while the loading panel is up, so the wait covers both
        // its appearance and its removal.
        waitForWaitWindow(screen.loadingPanel);
    }

    void waitForWaitWindow(Actor window) throws Exception {
        // First waits up to 5 for the window to appear, then up to 10 for it to go, so a window
        // that never shows fails instead of passing at once.
        GameHarness.waitFor(() -> onStageNow(window), 5);
        GameHarness.waitFor(() -> !onStageNow(window), 10);
    }

    void settle(Actor window) throws Exception {
        // A window counts as settled only when it is on the stage and has no running actions.
        GameHarness.waitFor(() -> onStageNow(window) && window.getActions().size == 0, 5);
    }

    boolean onStage(Actor actor) throws Exception {
        return GameHarness.gl(() -> onStageNow(actor));
    }

    boolean onStageNow(Actor actor) {
        // Checks only the stage's direct children, by identity, so an actor nested in another
        // group counts as absent.
        return game.stage.getActors().contains(actor, true);
    }

    /** A click at the actor's centre, through the stage as the game receives it. */
    static boolean click(Actor actor) {
        // Centre in local coordinates, converted to stage and then to screen coordinates, because
        // Stage.touchDown and touchUp take screen coordinates with y pointing down.
        Vector2 p = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        actor.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
        // Answers whether the touch-up was handled by the hit actor.
        return actor.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
    }

    static List<Button> buttons(Group group, List<Button> found) {
        for (Actor child : group.getChildren()) {
            // A Button is itself a Group, but it is collected without descending, so buttons
            // nested inside a button are not found.
            if (child instanceof Button) {
                found.add((Button) child);
            } else if (child instanceof Group) {
                buttons((Group) child, found);
            }
        }
        return found;
    }

    /** The shop's product buttons, top to bottom (its ok button is an ImageButton). */
    static List<Button> storeButtons(Group shop) {
        List<Button> found = buttons(shop, new ArrayList<>());
        // The shop's ok button is an ImageButton, so dropping ImageButtons leaves only the product
        // rows.
        found.removeIf(b -> b instanceof ImageButton);
        return found;
    }

    /** A click fired at the actor's centre, for a button that may stand outside the stage. */
    static void fireClick(Actor actor, com.badlogic.gdx.scenes.scene2d.Stage stage) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // A touchDown then a touchUp at the same stage point, which a ClickListener counts as a
        // click.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(p.x);
            event.setStageY(p.y);
            actor.fire(event);
        }
    }

    /** The listener a popup was built with (the field is the popup's own). */
    static Object listener(Class<?> popup, Object window) throws Exception {
        // getDeclaredField looks only in the given class, so the class passed must be the one that
        // declares listener, not a subclass.
        java.lang.reflect.Field field = popup.getDeclaredField("listener");
        field.setAccessible(true);
        return field.get(window);
    }

    static StringBuilder labels(Group group, StringBuilder text) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Label) {
                // Each label's text is followed by a space, the separator the row texts and the
                // count match rely on.
                text.append(((Label) child).getText()).append(' ');
            } else if (child instanceof Group) {
                labels((Group) child, text);
            }
        }
        return text;
    }

    /**
     * Product ids in list order, used to compare orderings.
     */
    static List<String> ids(Array<ProductGO> products) {
        List<String> ids = new ArrayList<>();
        for (ProductGO p : products) {
            ids.add(p.productId);
        }
        return ids;
    }
}
