/*
 * Drives LevelScreen end to end against one game started by GameHarness for the whole class.
 * open() builds a level screen on the render thread and waits out its intro, swipe() and tap()
 * feed touch events into the current input processor, and the assertions read the screen's logic
 * state, path, hint points and HUD widgets. All tests share the game, the recording sound
 * dispatcher installed before any test and restored after all, and the played list, which open()
 * clears so each test sees only its own sounds. Test code reaches the render thread through gl()
 * and polls with waitFor() while the game animates, while playUntil() steps frames by hand so
 * timed levels need no real waiting.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.gl;
import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.slider.SlidingPiece;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.timer.DirectionTimer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.particles.ParticleManager;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.sound.ToggleDispatcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays levels of the shipped level set in the running desktop game: swipes go through the input
 * processor as a finger's would, buttons are pressed at their place on the screen.
 */
public class LevelScreenTest {
    /**
     * Swipe offsets in input pixels, 40 from the screen centre; input y grows downward, so UP has
     * a negative y and DOWN a positive one.
     */
    static final int[] UP = {0, -40}, DOWN = {0, 40}, LEFT = {-40, 0}, RIGHT = {40, 0};
    /**
     * Every sound the level asks to play or loop, in call order; synchronized because it is filled
     * from game code on the render thread and read from test code.
     */
    static final List<Sound> played = Collections.synchronizedList(new ArrayList<>());
    static LabyrinthContext game;
    /**
     * The game's own dispatcher, kept so restoreSounds can put it back once the class is done.
     */
    static ToggleDispatcher sounds;

    @BeforeClass
    public static void startGame() throws Exception {
        // waitFor's limit of 30 lets the logo screen hand over before any level is opened.
        game = GameHarness.start();
        waitFor(() -> !(game.getScreen() instanceof LogoScreen), 30);
        gl(() -> {
            // Records what the level plays or loops; there is no sound card here anyway.
            sounds = game.soundManager;
            game.soundManager = new ToggleDispatcher() {
                public void playIfEnabled(Sound s) { played.add(s); }
                public void loopIfEnabled(Sound s) { played.add(s); }
            };
            // Extra saved hints for the hint tests to spend; the hints test also sets the count to
            // 0 and puts its saved value back in a finally block.
            game.playerProfile.addHints(20);
        });
    }

    @AfterClass
    public static void restoreSounds() throws Exception {
        gl(() -> {
            game.soundManager = sounds;
        });
    }

    /** Opens a level as the level select screen does and waits until the intro is over. */
    static LevelScreen open(String category, int level) throws Exception {
        LevelScreen screen = gl(() -> {
            LevelScreen s = new LevelScreen(game, category, level);
            game.setScreen(s);
            return s;
        });
        // Tests swipe only after both hold: the logic is in state 1 and the player marker's scale
        // has come back to 1 at the end of the intro.
        waitFor(() -> screen.logic.state == 1 && screen.startRect.getScaleX() == 1f, 10);
        // Cleared after the intro so that sounds from the intro or from an earlier test cannot
        // satisfy a later contains check.
        played.clear();
        return screen;
    }

    /**
     * Each move is a full touch down, drag and up sent on the render thread; the wait for a state
     * other than 2 lets one slide finish before the next move, so swipe(s, UP, UP) makes two
     * separate slides.
     */
    static void swipe(LevelScreen s, int[]... moves) throws Exception {
        for (int[] m : moves) {
            gl(() -> {
                InputProcessor in = Gdx.input.getInputProcessor();
                // The touch starts at the window centre and the drag ends 40 pixels away along one
                // axis, as given by the move array.
                int x = Gdx.graphics.getWidth() / 2, y = Gdx.graphics.getHeight() / 2;
                in.touchDown(x, y, 0, 0);
                in.touchDragged(x + m[0], y + m[1], 0);
                in.touchUp(x + m[0], y + m[1], 0, 0);
            });
            waitFor(() -> s.logic.state != 2, 10);
        }
    }

    /** Taps the middle of the actor once it has come to rest on the stage. */
    static void tap(Actor a) throws Exception {
        // Ready only when neither the actor nor any ancestor still runs an action and the actor is
        // on a stage, so the tap is aimed at a position that no longer changes.
        waitFor(() -> {
            for (Actor p = a; p != null; p = p.getParent()) {
                if (p.hasActions()) return false;
            }
            return a.getStage() != null;
        }, 5);
        gl(() -> {
            // The actor's middle in its own coordinates is taken to stage and then to screen
            // coordinates, the form touchDown expects.
            Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    /**
     * Depth-first search under root for the first ImageButton whose style is the very skin style
     * of that name, compared by identity; returns null if none matches.
     */
    static ImageButton button(Group root, String style) {
        ImageButton.ImageButtonStyle wanted = game.assets.skin.get(style, ImageButton.ImageButtonStyle.class);
        for (Actor a : root.getChildren()) {
            if (a instanceof ImageButton && ((ImageButton) a).getStyle() == wanted) return (ImageButton) a;
            ImageButton b = a instanceof Group ? button((Group) a, style) : null;
            if (b != null) return b;
        }
        return null;
    }

    static ImageButton hud(LevelScreen s, String style) {
        // HUD buttons carry one style per category, so hud(s, "image_button_hint_") on a classic
        // level looks up the skin style image_button_hint_ followed by s.categoryId.
        return button(game.stage.getRoot(), style + s.categoryId);
    }

    /**
     * An actor counts as shown while it is attached to a stage, so a dialog taken off the stage
     * reads as hidden.
     */
    static boolean shown(Actor a) {
        return a.getStage() != null;
    }

    /**
     * The player's cell is the marker's origin point made relative to the board's lower-left
     * corner, divided by the cell size and truncated; with cells 100 wide and the origin 250 right
     * of the board, x is 2.
     */
    static void at(LevelScreen s, int x, int y) throws Exception {
        int[] cell = gl(() -> new int[]{(int) ((s.startRect.getX() + s.startRect.getOriginX() - s.boardBounds.x) / s.cellWidth),
                (int) ((s.startRect.getY() + s.startRect.getOriginY() - s.boardBounds.y) / s.cellHeight)});
        assertArrayEquals(new int[]{x, y}, cell);
    }

    static Vector2 centre(LevelScreen s, float x, float y) {
        // Cell corner plus half a cell on each axis; path and hint points are compared against
        // these centres.
        return new Vector2(s.boardBounds.x + (x + .5f) * s.cellWidth, s.boardBounds.y + (y + .5f) * s.cellHeight);
    }

    /** Runs the game's frames (screen and tweens) in 50 ms steps until the condition holds. */
    static void playUntil(LevelScreen s, BooleanSupplier done) throws Exception {
        assertTrue(gl(() -> {
            // At most 2000 frames of 0.05 s, 100 seconds of game time; the final check returns
            // false and fails the assertion if the condition never came.
            for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
                s.render(0.05f);
                // The tween manager is stepped with the same delta so the level's animations keep
                // pace with the frames driven here.
                game.tweenManager.update(0.05f);
            }
            return done.getAsBoolean();
        }));
    }

    static int seconds(Label label) throws Exception {
        // A bonus caption such as "+15" loses its plus sign before parsing and yields 15.
        return gl(() -> Integer.parseInt(label.getText().toString().replace("+", "")));
    }

    /**
     * Depth-first search for a Label whose text equals the given text anywhere under g.
     */
    static boolean hasText(Group g, String text) {
        for (Actor a : g.getChildren()) {
            if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return true;
            if (a instanceof Group && hasText((Group) a, text)) return true;
        }
        return false;
    }

    /** Particle effects alive now; read on the render thread. */
    static int effects() {
        try {
            // The field is read by reflection; if it cannot be found or read, the test fails with
            // an AssertionError instead of a checked exception.
            Field f = ParticleManager.class.getDeclaredField("activeEffects");
            f.setAccessible(true);
            return ((Array<?>) f.get(game.effects)).size;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws one frame of the level and tells whether the wall's middle pixel differs from the background. */
    static boolean drawn(LevelScreen s, Polygon wall) throws Exception {
        return gl(() -> {
            Rectangle r = wall.getBoundingRectangle();
            // The wall's bounding-box centre in world units, projected through the level's world
            // camera to window pixels with a bottom-left origin, the origin getFrameBufferPixels
            // reads from.
            Vector3 p = s.worldCamera.project(new Vector3(r.x + r.width / 2, r.y + r.height / 2, 0));
            s.render(0);
            byte[] px = ScreenUtils.getFrameBufferPixels((int) p.x, (int) p.y, 1, 1, false);
            // Only red and blue are compared with the background, each scaled to 0 to 255; a
            // summed gap above 40 counts as drawn, so red off by 30 and blue by 15 gives 45 and
            // passes.
            return Math.abs((px[0] & 0xff) - s.backgroundColor.r * 255) + Math.abs((px[2] & 0xff) - s.backgroundColor.b * 255) > 40;
        });
    }

    @Test
    public void aSwipeSlidesToAWallTurnsByItselfStopsAtAJunctionAndTracesThePath() throws Exception {
        LevelScreen s = open("classic", 1);
        // At the start of classic level 1 only up and right are open.
        assertTrue(s.hasUpArrow && s.hasRightArrow && !s.hasDownArrow && !s.hasLeftArrow);

        // Right from the start: a wall after one cell, the only way on is up, then right, and the
        // slide ends where a way up opens beside it.
        swipe(s, RIGHT);
        at(s, 3, 1);
        // The path keeps one point per turn: the start, the two corners and the end, each a cell
        // centre.
        Vector2[] corners = {centre(s, 0, 0), centre(s, 1, 0), centre(s, 1, 1), centre(s, 3, 1)};
        assertEquals(corners.length, s.logic.path.size);
        for (int i = 0; i < corners.length; i++) assertTrue(s.logic.path.get(i).epsilonEquals(corners[i], .01f));
        // A turn the player did not swipe for plays the corner sound.
        assertTrue(played.contains(game.assets.cornerSound));
        // Open: up and on to the right; the way back is not offered.
        assertTrue(s.hasUpArrow && s.hasRightArrow && !s.hasDownArrow && !s.hasLeftArrow);

        // A swipe into a wall does nothing; up stops one cell on, where a way left opens.
        swipe(s, DOWN);
        at(s, 3, 1);
        swipe(s, UP);
        at(s, 3, 2);
        // The up slide adds one point to the four already there.
        assertEquals(5, s.logic.path.size);
    }

    @Test
    public void onIceThePlayerSlidesPastOpenings() throws Exception {
        LevelScreen s = open("ice_floor", 1);
        swipe(s, UP);
        at(s, 0, 4);

        // The same slide without the ice stops at the first opening, (0,1).
        gl(() -> {
            // respawn puts the player back on (0,0), and clearing iceRects leaves no ice, so the
            // next slide runs as on a plain floor.
            s.logic.respawn();
            s.iceRects.clear();
        });
        at(s, 0, 0);
        swipe(s, UP);
        at(s, 0, 1);
    }

    @Test
    public void enemiesRoamAndTouchingOneKillsThePlayerWhoRespawnsAtTheStart() throws Exception {
        LevelScreen s = open("enemies", 1);
        SlidingPiece enemy = s.logic.enemies.get(0);
        // The first enemy's starting cell centre, from the level file; the wait below proves that
        // the enemy has left it.
        Vector2 home = centre(s, s.levelFile.getE().get(0).x, s.levelFile.getE().get(0).y);
        waitFor(() -> !enemy.getBody().getBoundingRectangle().getCenter(new Vector2()).epsilonEquals(home, 1), 5);

        // Up leads through the enemies' corridor to (2,4); if none meets the player there, one is
        // put on it.
        swipe(s, UP);
        assertTrue(s.logic.path.size > 1);
        gl(() -> {
            // State 4 is the state the test waits for on death; if the slide already ended there,
            // no enemy needs moving.
            if (s.logic.state == 4) return;
            // The enemy body is placed so that its origin lands on the player marker's origin,
            // then its hit box is realigned to the moved body.
            enemy.getBody().setPosition(s.startRect.getX() + s.startRect.getOriginX() - enemy.getBody().getOriginX(),
                    s.startRect.getY() + s.startRect.getOriginY() - enemy.getBody().getOriginY());
            enemy.alignHitBox();
        });
        // The burst flies apart from where the player was.
        waitFor(() -> s.logic.state == 4 && s.logic.burstN.getY() - s.logic.burstS.getY() > 100, 2);
        assertTrue(played.contains(game.assets.eatenByEnemySound));
        waitFor(() -> s.logic.state == 1, 3);
        at(s, 0, 0);
        // After the respawn the path holds only the start point, and the enemy is back within half
        // a cell of its starting centre.
        assertEquals(1, s.logic.path.size);
        assertTrue(gl(() -> enemy.getBody().getBoundingRectangle().getCenter(new Vector2()).dst(home) < s.cellWidth / 2));
    }

    @Test
    public void trapsFireProjectilesThatBurstOnWallsAndKillThePlayer() throws Exception {
        LevelScreen s = open("traps", 1);
        // A trap must fire and a projectile must exist before the test goes on.
        waitFor(() -> played.contains(game.assets.bulletShootSound) && s.logic.projectiles.size > 0, 5);
        // A projectile hitting a wall plays the destroy sound and leaves a live particle effect.
        waitFor(() -> played.contains(game.assets.bulletDestroySound) && effects() > 0, 5);
        // A trap first fires after its interval less its start time, then once per interval.
        DirectionTimer timer = new DirectionTimer(new Vector2(), "u", 2f, 3f, .5f, s.cellWidth);
        // Traced: 1.4 s is short of 2 - .5 = 1.5 s, and 1.6 s fires; then 1.9 s is short of the 2
        // s interval and 2.1 s fires.
        assertFalse(timer.tick(1.4f));
        assertTrue(timer.tick(.2f));
        assertFalse(timer.tick(1.9f));
        assertTrue(timer.tick(.2f));

        // Up from the start ends in the column a trap fires along.
        swipe(s, UP);
        // Death here comes from a projectile and not from the swipe itself; the wait for state 1
        // then covers the respawn.
        at(s, 3, 2);
        waitFor(() -> s.logic.state == 4, 5);
        waitFor(() -> s.logic.state == 1, 3);
        at(s, 0, 0);
    }

    @Test
    public void fogShowsOnlyACircleAroundThePlayerAndAHintWidensIt() throws Exception {
        LevelScreen s = open("fog", 1);
        // fogRect.x is the value the hint scales: it starts at buttonBaseSize and after a hint
        // becomes buttonBaseSize times the first fog hint percent.
        waitFor(() -> s.fogRect.x == s.buttonBaseSize, 2);
        Vector2 player = new Vector2(s.startRect.getX() + s.startRect.getOriginX(), s.startRect.getY() + s.startRect.getOriginY());
        Polygon near = null, far = null, ring = null;
        // Walls are picked by the distance of their centre from the player: under 100 must be
        // visible, over 600 hidden, and 160 to 215 lies just outside the first circle but inside
        // the widened one.
        for (Polygon w : s.wallRects) {
            float d = w.getBoundingRectangle().getCenter(new Vector2()).dst(player);
            if (d < 100) near = w;
            if (d > 600) far = w;
            if (d > 160 && d < 215) ring = w;
        }
        assertTrue(drawn(s, near));
        assertFalse(drawn(s, far));
        assertFalse(drawn(s, ring));

        // Opening the hint panel and confirming with OK spends one hint.
        tap(hud(s, "image_button_hint_"));
        tap(button(s.hintsPanel, "button_ok"));
        waitFor(() -> s.fogRect.x == s.buttonBaseSize * game.gameParams.getHintsParams().getFogHint1Percent(), 3);
        // Pixels are checked only once the panel is gone, so it cannot cover the wall.
        waitFor(() -> !shown(s.hintsPanel), 3);
        assertTrue(drawn(s, ring));
        assertFalse(drawn(s, far));
    }

    @Test
    public void timeTrialCountsDownWarnsTimesUpAndRestartsFlippedAndRetryRestartsOrRespawns() throws Exception {
        LevelScreen s = open("time_trial", 1);
        // Real frames run until the first second has passed; playUntil drives the game from then
        // on.
        waitFor(() -> s.timeLabel.getText().toString().equals("29"), 3);

        // Ten seconds of game time pass without ten real seconds; at 19 the label keeps the normal
        // level colour, and at 9 it has the warning colour and the clock ticks.
        playUntil(s, () -> s.timeLabel.getText().toString().equals("19"));
        assertEquals(game.assets.colors.get("level_label"), s.timeLabel.getColor());
        playUntil(s, () -> s.timeLabel.getText().toString().equals("9"));
        assertEquals(game.assets.colors.get("rate_us_button"), s.timeLabel.getColor());
        assertTrue(played.contains(game.assets.clockTickingSound));

        // The wall's centre before time runs out; after the flip its x must be 2 * boardCentreX -
        // x, so 300 on a board centred at 500 becomes 700.
        Vector2 wall = s.wallRects.get(0).getBoundingRectangle().getCenter(new Vector2());
        // State 5 comes when the clock runs out, together with the time-up dialog and its sound.
        playUntil(s, () -> s.logic.state == 5);
        assertTrue(gl(() -> shown(s.timeUpDialog)));
        assertTrue(played.contains(game.assets.timeUpSound));
        // Two seconds later the board comes back mirrored left to right: start (6,0) is now (0,0).
        playUntil(s, () -> s.logic.state == 1);
        assertTrue(played.contains(game.assets.timeTrialLevelSwapSound));
        at(s, 0, 0);
        // The walls move to their mirrored places by tween, so the check waits until the first
        // wall is no longer a tween target.
        waitFor(() -> !game.tweenManager.containsTarget(s.wallRects.get(0)), 2);
        assertEquals(2 * s.boardBounds.getCenter(new Vector2()).x - wall.x, s.wallRects.get(0).getBoundingRectangle().getCenter(new Vector2()).x, 0.5f);
        assertEquals(game.assets.colors.get("white"), s.timeLabel.getColor());
        assertTrue(s.hasUpArrow && s.hasRightArrow && !s.hasLeftArrow && !s.hasDownArrow);

        // Retry flips again, now top to bottom.
        waitFor(() -> !shown(s.timeUpDialog), 2);
        tap(hud(s, "image_button_restart_"));
        tap(button(s.retryDialog, "button_ok"));
        // Retry on a time trial passes through state 0 before play resumes, and the start then
        // lies at the top of the board in row 8.
        waitFor(() -> s.logic.state == 0, 2);
        waitFor(() -> s.logic.state == 1, 3);
        at(s, 0, 8);

        // Elsewhere retry puts the player back on the start at once.
        LevelScreen c = open("classic", 1);
        swipe(c, RIGHT);
        tap(hud(c, "image_button_restart_"));
        tap(button(c.retryDialog, "button_ok"));
        // On a classic level the path drops back to the single start point while the state stays
        // 1.
        waitFor(() -> c.logic.path.size == 1, 2);
        assertEquals(1, c.logic.state);
        at(c, 0, 0);
    }

    @Test
    public void hintsOpenTheDialogSpendASavedHintRevealTheRouteInThirdsAndStopAtThree() throws Exception {
        LevelScreen s = open("classic", 1);
        // Saved hints before the test; the panel shows the count before spending, and the HUD
        // label the count after.
        int saved = game.playerProfile.hints;
        Array<Vector2> route = new Array<>();
        for (Vector2 h : s.levelFile.getH()) route.add(centre(s, h.x, h.y));
        // Hint points shown after each of the three hints: 4, 8, then the whole route from the
        // level file.
        int[] shownAfter = {4, 8, route.size};
        for (int i = 0; i < 3; i++) {
            tap(hud(s, "image_button_hint_"));
            waitFor(() -> shown(s.hintsPanel), 2);
            // Before the i-th hint the panel shows saved - i, so with 22 saved it shows 22, 21 and
            // 20.
            assertTrue(hasText(s.hintsPanel, "" + (saved - i)));
            tap(button(s.hintsPanel, "button_ok"));
            assertEquals(saved - i - 1, game.playerProfile.hints);
            assertEquals("" + (saved - i - 1), s.hintCountLabel.getText().toString());
            assertEquals(shownAfter[i], s.logic.hintPoints.size);
            // Each shown hint point equals the centre of the route cell at the same index.
            for (int k = 0; k < shownAfter[i]; k++) assertTrue(s.logic.hintPoints.get(k).epsilonEquals(route.get(k), .01f));
            waitFor(() -> !shown(s.hintsPanel), 3);
        }
        assertTrue(played.contains(game.assets.hintSound));
        // A fourth tap opens the all-hints-used dialog and spends no saved hint.
        tap(hud(s, "image_button_hint_"));
        waitFor(() -> shown(s.allHintsUsedDialog), 2);
        assertEquals(saved - 3, game.playerProfile.hints);

        // A route of three points gives its first point to the first hint.
        LevelScreen r = open("classic", 3);
        gl(() -> {
            // The route is cut to three points, and the hint is used directly on the logic with no
            // dialog.
            r.levelFile.getH().truncate(3);
            r.logic.useHint();
        });
        assertEquals(1, r.logic.hintPoints.size);

        // With no saved hint left the no-more-hints popup leads to the hint shop.
        LevelScreen t = open("classic", 2);
        gl(() -> {
            // No saved hints; the finally block restores the saved count so later tests still have
            // hints.
            game.playerProfile.hints = 0;
        });
        try {
            tap(hud(t, "image_button_hint_"));
            waitFor(() -> shown(t.noMoreHintsPopup), 2);
            assertTrue(hasText(t.noMoreHintsPopup, "0"));
            // With no hints left, the regular hint panel is not opened.
            assertFalse(gl(() -> shown(t.hintsPanel)));
            tap(button(t.noMoreHintsPopup, "button_shop"));
            waitFor(() -> shown(t.hintShopPanel), 3);
        } finally {
            gl(() -> {
                game.playerProfile.hints = saved;
            });
        }
    }

    @Test
    public void eachCategorysHintHasItsEffectAndEnemyHintsStopAtTheEnemyCount() throws Exception {
        LevelScreen e = open("enemies", 1);
        gl(() -> {
            // On an enemies level each hint sets one more enemy, in list order, to state 2.
            e.logic.useHint();
        });
        assertEquals(2, e.logic.enemies.get(0).getState());
        assertTrue(e.logic.enemies.get(1).getState() != 2);
        gl(() -> {
            e.logic.useHint();
        });
        assertEquals(2, e.logic.enemies.get(1).getState());
        // After one hint per enemy, the hint button opens the all-hints-used dialog.
        tap(hud(e, "image_button_hint_"));
        waitFor(() -> shown(e.allHintsUsedDialog), 2);

        LevelScreen t = open("traps", 1);
        gl(() -> {
            t.logic.useHint();
        });
        int off = 0;
        // The frames of all traps must add up to 1 after one hint.
        for (int i = 0; i < t.logic.traps.size; i++) off += t.logic.traps.get(i).frame;
        assertEquals(1, off);
        // Once no trap is left active, the hint button offers no hint.
        gl(() -> {
            // Traps still at frame 0 are removed, going backwards so that removeIndex does not
            // shift indexes yet to be visited; only the trap the hint changed remains.
            for (int i = t.logic.traps.size - 1; i >= 0; i--) if (t.logic.traps.get(i).frame == 0) t.logic.traps.removeIndex(i);
        });
        tap(hud(t, "image_button_hint_"));
        waitFor(() -> shown(t.allHintsUsedDialog), 2);

        // Time trial: the bonus shows beside the clock and runs down before the base time.
        LevelScreen c = open("time_trial", 2);
        // useHint and the label read run in the same frame, so base is the clock before any bonus
        // second has run.
        int base = gl(() -> {
            c.logic.useHint();
            return Integer.parseInt(c.timeLabel.getText().toString());
        });
        // The caption shows a 15-second bonus; playing until it reads +10 spends five bonus
        // seconds while the main clock still shows base, and only afterwards does base drop by
        // one.
        assertEquals(15, seconds(c.timeCaptionLabel));
        playUntil(c, () -> c.timeCaptionLabel.getText().toString().equals("+10"));
        assertEquals(base, seconds(c.timeLabel));
        playUntil(c, () -> c.timeLabel.getText().toString().equals("" + (base - 1)));
    }

    @Test
    public void reachingTheGoalWinsAndAddsTheBoardsExperienceOnce() throws Exception {
        long before = game.playerProfile.experience;
        // Experience for winning fog level 1 on a board 7 columns wide.
        int gained = game.playerProfile.calculateExperience("fog", 1, 7);
        // A 7-column board earns the category's first board experience.
        assertEquals(game.gameParams.getCategories().get(4).getBoard1Experience(), gained);
        // The level is won twice; after the second win, experience must still be where the first
        // win put it.
        for (int round = 0; round < 2; round++) {
            LevelScreen s = open("fog", 1);
            // The route from the start to the goal of fog level 1.
            swipe(s, UP, UP, RIGHT, RIGHT, DOWN);
            // State 3 is the state the logic reaches on the goal.
            assertEquals(3, s.logic.state);
            assertTrue(played.contains(game.assets.levelCompleteSound));
            assertTrue(gl(() -> shown(s.levelCompletePopup)));
            assertEquals(before + gained, game.playerProfile.experience);
            assertTrue(game.playerProfile.isLevelComplete("fog", 1));
        }
    }
}
