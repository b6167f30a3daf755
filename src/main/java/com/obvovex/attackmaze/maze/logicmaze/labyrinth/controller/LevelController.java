/*
 * Runs the rules of one maze level on top of a LevelScreen, which owns the drawn pieces and the
 * board geometry while this controller moves them. The constructor's setup builds enemies and
 * traps from the level file and calls initRound; after that, update is expected to run every frame
 * with the elapsed time. update advances a numeric state machine (intro, play, sliding, won,
 * exploded, out of time) and calls respawn or restart when the death or time-up timers run out.
 * moveInDirection and useHint are the public entry points for moves and hints, and sliding,
 * auto-steering, path drawing, arrow hints and win detection all share the state, direction and
 * path fields. Walls are tested cell by cell with segment intersections against wall bounding
 * boxes, and most visual changes are queued as tweens on the game's tween manager.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.controller;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.slider.SlidingPiece;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile.LevelFileGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile.TrapGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.mover.DirectionalMover;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.timer.DirectionTimer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LevelScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * All of the game logic and high level decisions are kept here.
 * The purpose of the level controller is to make the level screen class
 * lean and easy to digest by keeping track of all the game objects
 * and their inter-communication, responding to user input, etc.
 */
public class LevelController {

    // Level
    LevelScreen screen;

    // The level file data this level controller was instantiated with.
    LevelFileGO levelFile;

    //  The number of times hints were used on the current play attempt.
    public int hintsUsed;

    // The time left for the player to complete the current level.
    float remainingTime;
    // Left over additional time from the hints.
    float bonusTime;

    // State of the controller.  0 is initial pause, 1 is normal play, 2 is sliding, 3 is won level, 4 is exploded, 5 is out of time.
    public int state;
    /**
     * Current slide direction: 0 up, 1 down, 2 left, 3 right, and -1 while no slide has started
     * since the last reset. autoSteer uses it to rule out reversing.
     */
    int direction;
    /**
     * Bottom-left corner x that startRect snaps to when a left or right slide ends; set by
     * moveInDirection.
     */
    float targetX;
    /**
     * Corner y target for up and down slides; update clamps startRect to it and ends the slide
     * once it is reached or passed.
     */
    float targetY;
    /**
     * Seconds spent in the current timed state. It counts the 1.5 s intro in state 0, the 1 s
     * explosion in state 4 and the 2 s time-up pause in state 5, and it is zeroed on each entry.
     */
    float stateTimer;
    // True if the player should automatically turn when only one direction is open
    boolean autoMove;

    // Enemies
    public Array<SlidingPiece> enemies;

    // Traps
    public Array<DirectionTimer> traps;

    // Projectiles fired by the traps
    public Array<DirectionalMover> projectiles;

    // Temp obj, used to reduce garbage
    Rectangle tmpRect;
    /**
     * Receives the intersection points from the segment tests in updateArrows; nothing reads the
     * values written there.
     */
    Vector2 tmpVector;

    // Alternating flips of the board on each restart
    boolean flipped;
    /**
     * Whether the start and goal currently sit mirrored across the board's vertical centre line;
     * restart toggles it when flipped is false.
     */
    boolean flipX;
    /**
     * Whether the start and goal are mirrored across the horizontal centre line; restart toggles
     * it on the other half of the alternation.
     */
    boolean flipY;

    // List of points the player has moved on, used to render the path line
    public Array<Vector2> path;

    // List of points a hint wants the player to move to.
    public Array<Vector2> hintPoints;

    // Used for the big wave explosion when the player dies
    public Polygon burstN;
    /**
     * Each burst is a 50 by 50 square that explode sends outward from the player's centre. The
     * suffix matches the direction of travel for N, S, E, W, NE and SE, but burstSW moves left and
     * up and burstNW moves left and down.
     */
    public Polygon burstS;
    public Polygon burstE;
    public Polygon burstW;
    public Polygon burstNE;
    public Polygon burstSE;
    public Polygon burstSW;
    public Polygon burstNW;
    /**
     * Colour for the time labels once main plus bonus time falls below 10 s.
     */
    Color warnColor;
    /**
     * Colour for the time labels while main time is under 20 s but the combined total is still at
     * least 10 s.
     */
    Color labelColor;
    /**
     * Colour the time labels return to on restart, on respawn in a timed level, or after a
     * time-trial hint.
     */
    Color whiteColor;
    /**
     * Set once the looping clock-ticking sound has started, so update does not start the loop
     * again every frame. It is cleared wherever that sound is stopped or the time is reset.
     */
    public boolean lowTimeWarned;

    /**
     * Builds the level through setup, then looks up three label colours by name from the game's
     * colour assets. Neither setup nor the initRound it calls touches the label colours, so
     * loading them afterwards is enough for the later restart, respawn and update calls that use
     * them.
     */
    public LevelController(LevelScreen screen, LevelFileGO levelFile) {
        setup(screen, levelFile);

        // Setup label colors
        warnColor = screen.game.assets.colors.get("rate_us_button");
        labelColor = screen.game.assets.colors.get("level_label");
        whiteColor = screen.game.assets.colors.get("white");
    }

    /**
     * Rebuilds every per-level list from scratch, so calling it again discards the previous
     * enemies, traps, projectiles and path before initRound lays the level out. The flip flags and
     * hintsUsed keep their values.
     */
    public void setup(LevelScreen screen, LevelFileGO levelFile) {

        lowTimeWarned = false;

        // -1 matches none of the four slide branches in update, so nothing moves until
        // moveInDirection sets a direction.
        direction = -1;
        this.screen = screen;
        this.levelFile = levelFile;

        // Auto-move mode is true by default
        autoMove = true;

        // Setup list of enemies
        enemies = new Array<SlidingPiece>();

        // Setup list of traps
        traps = new Array<DirectionTimer>();

        // Setup list of projectiles
        projectiles = new Array<DirectionalMover>();

        // Create temporary rectangle for collision detection
        tmpRect = new Rectangle();

        // Temp vector
        tmpVector = new Vector2();

        // Setup list of enemies based on those given in the level file
        for (int i = 0; i < levelFile.getE().size; i++) {
            // Enemy coordinates are cell indices, and each piece is centred in its cell:
            // boardBounds.x 40, cellWidth 60 and x index 2 give 40 + 120 + 30 = 190. The third
            // argument is 80% of the cell height, the same size respawn and initRound assume when
            // they subtract 0.4 cell heights to centre the body.
            Vector2 enemy = levelFile.getE().get(i);
            enemies.add(new SlidingPiece(this.screen.boardBounds.x + (enemy.x * this.screen.cellWidth) + (this.screen.cellWidth * .5f),
                    this.screen.boardBounds.y + (enemy.y * this.screen.cellHeight) + (this.screen.cellHeight * .5f),
                    this.screen.cellHeight * 0.8f, this.screen.cellWidth));
        }

        // Setup list of traps based on those given in the level file
        for (int i = 0; i < levelFile.getT().size; i++) {
            // A trap is given by two grid points, V1 and V2. They are converted to board
            // coordinates without the half-cell offset used for enemies, so they land on grid
            // lines. The trap sits at their midpoint: V1 (3, 4) and V2 (3, 5) put it on the line x
            // = 3, halfway between rows 4 and 5. The other level-file values go to DirectionTimer
            // unchanged.
            TrapGO trap = levelFile.getT().get(i);
            float x1 = this.screen.boardBounds.x + (trap.getV1().x * this.screen.cellWidth);
            float y1 = this.screen.boardBounds.y + (trap.getV1().y * this.screen.cellHeight);
            float x2 = this.screen.boardBounds.x + (trap.getV2().x * this.screen.cellWidth);
            float y2 = this.screen.boardBounds.y + (trap.getV2().y * this.screen.cellHeight);
            Vector2 pos = new Vector2((x1 + x2) * .5f, (y1 + y2) * .5f);
            traps.add(new DirectionTimer(pos, trap.getD(), trap.getF(), trap.getS(), trap.getDs(), this.screen.cellWidth));
        }

        // Initialize the list of points for the player's path
        path = new Array<Vector2>();

        // Initialize the list of points for the hint path
        hintPoints = new Array<Vector2>();

        // Setup explode bursts
        // Base polygon
        float[] poly = new float[8];
        // A square with corners (0, 0) and (50, 50). Each burst is built from this array and given
        // its centre (25, 25) as origin, so explode can place it by its centre.
        poly[0] = 0.0f;
        poly[1] = 0.0f;
        poly[2] = 50.0f;
        poly[3] = 0.0f;
        poly[4] = 50.0f;
        poly[5] = 50.0f;
        poly[6] = 0.0f;
        poly[7] = 50.0f;
        burstN = new Polygon(poly);
        burstS = new Polygon(poly);
        burstE = new Polygon(poly);
        burstW = new Polygon(poly);
        burstNE = new Polygon(poly);
        burstSE = new Polygon(poly);
        burstSW = new Polygon(poly);
        burstNW = new Polygon(poly);

        // Initialize bursts
        burstN.setOrigin(25.0f, 25.0f);
        burstS.setOrigin(25.0f, 25.0f);
        burstE.setOrigin(25.0f, 25.0f);
        burstW.setOrigin(25.0f, 25.0f);
        burstNE.setOrigin(25.0f, 25.0f);
        burstSE.setOrigin(25.0f, 25.0f);
        burstSW.setOrigin(25.0f, 25.0f);
        burstNW.setOrigin(25.0f, 25.0f);

        // Init the level
        initRound();
    }

    /**
     * Restart the same level, placing the player back in the starting location and flipping the board.
     */
    public void restart() {

        // Play restart sound
        screen.game.soundManager.playIfEnabled(screen.game.assets.timeTrialLevelSwapSound);

        // update calls this after the 2 s time-up pause. It returns to intro state 0, so update
        // waits 1.5 s before adding the first path node, which matches the 1.5 s pause before the
        // pieces scale back in below.
        lowTimeWarned = false;
        stateTimer = 0.0f;
        direction = -1;

        // There should be no items in this list by this point, but just in case
        // loop through them all, remove them from the list and add them back to the cache.
        clearPath();

        // Return to the intro state
        state = 0;

        // Time limit
        remainingTime = screen.timeLimit - (hintsUsed * screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime());
        // Main and bonus time are split so that together they equal the current timeLimit, and the
        // bonus part is spent first. For example, timeLimit 75 after one 15 s time-trial hint
        // gives 60 s main and 15 s bonus. Unlike respawn, this reset also runs when timeLimit is
        // 0.
        bonusTime = screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime() * hintsUsed;
        screen.timeLabel.setColor(whiteColor);
        screen.timeCaptionLabel.setColor(whiteColor);

        // Set the player on the start square
        screen.startRect.setPosition(screen.boardBounds.x + (levelFile.getS().x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.startRect.getBoundingRectangle().getWidth() * .5f),
                screen.boardBounds.y + (levelFile.getS().y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.startRect.getBoundingRectangle().getHeight() * .5f));

        // Reset the goal square
        screen.goalRect.setPosition(screen.boardBounds.x + (levelFile.getF().x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.goalRect.getBoundingRectangle().getWidth() * .5f),
                screen.boardBounds.y + (levelFile.getF().y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.goalRect.getBoundingRectangle().getHeight() * .5f));

        // Place on the goal square
        screen.playerRect.setPosition(screen.boardBounds.x + (levelFile.getF().x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.playerRect.getBoundingRectangle().getWidth() * .5f),
                screen.boardBounds.y + (levelFile.getF().y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.playerRect.getBoundingRectangle().getHeight() * .5f));

        // Flip the board, alternating between vertical and horizontal flips
        float w = screen.boardBounds.x + (screen.boardBounds.width * 0.5f);
        // h is the board's horizontal centre line and w, just above, the vertical one; each
        // restart mirrors the walls across one of them.
        float h = screen.boardBounds.y + (screen.boardBounds.height * 0.5f);
        // flipped true mirrors the walls top to bottom and toggles flipY; false mirrors them left
        // to right and toggles flipX; flipped itself toggles afterwards. Starting from false, the
        // first restart mirrors left to right, the second top to bottom, and so on.
        if (flipped) {

            // Mirror the walls over the horizontal center line
            for (int i = 0; i < screen.wallRects.size; i++) {
                // Each wall's centre is reflected across h: a wall centred at y 420 with h 500 has
                // offset 80 and moves to 580. nx is its unchanged centre x, so the type 1 tween
                // targets centre points, as explode does. During the 1.5 s move the wall's scale
                // goes to (1, 0) and back to (1, 1) in two 0.75 s halves, squashing its height to
                // zero mid-flight.
                float mid = screen.wallRects.get(i).getBoundingRectangle().getY() + (screen.wallRects.get(i).getBoundingRectangle().getHeight() * 0.5f);
                float offset = Math.abs(mid - h);
                float nx = screen.wallRects.get(i).getBoundingRectangle().getX() + (screen.wallRects.get(i).getOriginX());
                float ny = 0.0f;
                if (mid < h) {
                    ny = h + offset;
                } else {
                    ny = h - offset;
                }

                // Update wall positions to flip them to the other side
                Timeline.createParallel().push(Tween.to(screen.wallRects.get(i), 1, 1.5f).target(nx, ny)).beginSequence()
                        .push(Tween.to(screen.wallRects.get(i), 0, .75f).target(1.0f, 0.0f))
                        .push(Tween.to(screen.wallRects.get(i), 0, .75f).target(1.0f, 1.0f)).end().start(screen.game.tweenManager);
            }

            // Toggle the vertical flip
            flipY = !flipY;
        } else {

            // Mirror the walls over the vertical center line
            for (int i = 0; i < screen.wallRects.size; i++) {
                // The same reflection across the vertical line w. Here the scale squash is applied
                // to the width, (0, 1), instead of the height.
                float mid = screen.wallRects.get(i).getBoundingRectangle().getX() + (screen.wallRects.get(i).getBoundingRectangle().getWidth() * 0.5f);
                float offset = Math.abs(mid - w);
                float ny = screen.wallRects.get(i).getBoundingRectangle().getY() + (screen.wallRects.get(i).getOriginY());
                float nx = 0.0f;
                if (mid < w) {
                    nx = w + offset;
                } else {
                    nx = w - offset;
                }

                // Update wall positions to flip them to the other side
                Timeline.createParallel().push(Tween.to(screen.wallRects.get(i), 1, 1.5f).target(nx, ny)).beginSequence()
                        .push(Tween.to(screen.wallRects.get(i), 0, .75f).target(0.0f, 1.0f))
                        .push(Tween.to(screen.wallRects.get(i), 0, .75f).target(1.0f, 1.0f)).end().start(screen.game.tweenManager);
            }

            // Toggle the horizontal flip
            flipX = !flipX;
        }
        // Walls are mirrored from wherever they stand, so their flips build up across restarts.
        // The start and goal were reset to their level-file cells above, so below they are
        // mirrored by the combined flipX and flipY instead, which keeps them in line with the
        // walls.
        flipped = !flipped;

        // Centers of the start and the end
        float sx = screen.startRect.getX() + (screen.startRect.getOriginX());
        // These centres are read after the reset to the file positions and before any mirroring.
        float sy = screen.startRect.getY() + (screen.startRect.getOriginY());
        float ex = screen.goalRect.getX() + (screen.goalRect.getOriginX());
        float ey = screen.goalRect.getY() + (screen.goalRect.getOriginY());

        // Flip over x
        if (flipX) {
            // Reflects the start across w and keeps its y. For example, w 500 and a start centre
            // at 380 give offset 120 and a new centre at 620; the origin is then subtracted to get
            // the corner.
            float offset = Math.abs(w - sx);
            if (sx < w) {
                screen.startRect.setPosition((w + offset) - screen.startRect.getOriginX(), screen.startRect.getY());
            } else {
                screen.startRect.setPosition((w - offset) - screen.startRect.getOriginX(), screen.startRect.getY());
            }
            // The goal and playerRect share the goal cell, so they are reflected together.
            offset = Math.abs(w - ex);
            if (ex < w) {
                screen.goalRect.setPosition((w + offset) - screen.goalRect.getOriginX(), screen.goalRect.getY());
                screen.playerRect.setPosition((w + offset) - screen.playerRect.getOriginX(), screen.playerRect.getY());
            } else {
                screen.goalRect.setPosition((w - offset) - screen.goalRect.getOriginX(), screen.goalRect.getY());
                screen.playerRect.setPosition((w - offset) - screen.playerRect.getOriginX(), screen.playerRect.getY());
            }
        }

        // Flip over y
        if (flipY) {
            // The same reflection across h for y. It runs after the x reflection, so the two
            // combine when flipX and flipY are both set.
            float offset = Math.abs(h - sy);
            if (sy < h) {
                screen.startRect.setPosition(screen.startRect.getX(), (h + offset) - screen.startRect.getOriginY());
            } else {
                screen.startRect.setPosition(screen.startRect.getX(), (h - offset) - screen.startRect.getOriginY());
            }
            offset = Math.abs(h - ey);
            if (ey < h) {
                screen.goalRect.setPosition(screen.goalRect.getX(), (h + offset) - screen.goalRect.getOriginY());
                screen.playerRect.setPosition(screen.playerRect.getX(), (h + offset) - screen.playerRect.getOriginY());
            } else {
                screen.goalRect.setPosition(screen.goalRect.getX(), (h - offset) - screen.goalRect.getOriginY());
                screen.playerRect.setPosition(screen.playerRect.getX(), (h - offset) - screen.playerRect.getOriginY());
            }
        }

        // Make the game objects scale up to show they've spawned
        screen.startRect.setScale(0.0f, 0.0f);
        // The pieces are hidden at scale 0 and grow back over 0.5 s after a 1.5 s pause, so they
        // reappear once the 1.5 s wall flip and the intro state have finished.
        Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.startRect, 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);

        screen.goalRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.goalRect, 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);

        screen.playerRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.playerRect, 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
    }

    /**
     * Restart the current attempt, placing the player and the enemies back at their starting locations and
     * removing the previous path so the player can start over plotting their route.
     */
    public void respawn() {
        // Follows an explosion. Unlike restart, it skips the intro, leaves the board unflipped and
        // puts the game straight into play state 1.
        lowTimeWarned = false;
        screen.game.soundManager.stop(screen.game.assets.clockTickingSound);

        // Erase all the points for the previous path
        clearPath();

        direction = -1;

        // Return to play state
        state = 1;

        stateTimer = 0.0f;

        // Projectiles go back to the shared pool before the list is emptied, so shots still in
        // flight from the last attempt disappear.
        screen.game.projectilePool.freeAll(projectiles);
        projectiles.clear();

        // Time challenge
        if (screen.timeLimit > 0.0f) {
            // Same split as restart: with timeLimit 75 and one hint worth 15 s, this gives 60 s
            // main and 15 s bonus. It is skipped when timeLimit is 0, so untimed levels keep their
            // time values.
            remainingTime = screen.timeLimit - (hintsUsed * screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime());
            bonusTime = hintsUsed * screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime();
            screen.timeLabel.setColor(whiteColor);
            screen.timeCaptionLabel.setColor(whiteColor);
        }

        // Reset player to start
        screen.startRect.setPosition(screen.boardBounds.x + (levelFile.getS().x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.startRect.getBoundingRectangle().getWidth() * .5f),
                screen.boardBounds.y + (levelFile.getS().y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.startRect.getBoundingRectangle().getHeight() * .5f));

        // The arrows must be rebuilt here because respawn enters state 1 directly, and update
        // refreshes them only when the intro ends or a slide finishes. The path was just cleared,
        // so no backtracking arrow is hidden.
        updateArrows();

        // Add a node at the start square to create the "arrow" look
        Vector2 node = screen.game.vectorPool.obtain();
        // This start node is needed because the state 0 branch of update, which normally adds it,
        // is skipped. Sliding moves only the last node, so this one stays fixed as the tail of the
        // path.
        node.set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
        path.add(node);

        // Place the enemies back in their starting locations
        Map<Integer, Integer> usedSlots = new HashMap<Integer, Integer>();
        // Enemies in state 2, removed by an enemies-category hint, are skipped here and in every
        // other enemy loop, so they stay gone across respawns.
        for (int i = 0; i < enemies.size; i++) {
            if (enemies.get(i).getState() != 2) {
                Vector2 e = levelFile.getE().get(i);
                enemies.get(i).setState(0);
                // The body corner is the cell centre minus 0.4 cell heights on both axes, which
                // centres a body 0.8 cell heights in size. For example, centre 190 and cellHeight
                // 60 give 190 - 24 = 166.
                enemies.get(i).getBody().setPosition(screen.boardBounds.x + (e.x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.cellHeight * 0.4f),
                        screen.boardBounds.y + (e.y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.cellHeight * .4f));

                enemies.get(i).alignHitBox();

                // Give each enemy a distinct random variant
                int slot = MathUtils.random(0, 2);
                while (usedSlots.containsKey(slot)) {
                    slot = MathUtils.random(0, 2);
                }
                usedSlots.put(slot, slot);
                enemies.get(i).setSlot(slot);
            }
        }

        // Make things look like they are respawning with an animation
        for (int i = 0; i < screen.iceRects.size; i++) {
            // Ice tiles, live enemies and the three pieces all grow from scale 0 over 0.5 s with
            // no pause, because play resumes at once.
            screen.iceRects.get(i).setScale(0.0f, 0.0f);
            Timeline.createSequence().push(Tween.to(screen.iceRects.get(i), 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        }
        for (int i = 0; i < enemies.size; i++) {
            if (enemies.get(i).getState() != 2) {
                enemies.get(i).getBody().setScale(0.0f, 0.0f);
                Timeline.createSequence().push(Tween.to(enemies.get(i).getBody(), 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
            }
        }
        screen.startRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().push(Tween.to(screen.startRect, 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        screen.goalRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().push(Tween.to(screen.goalRect, 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        screen.playerRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().push(Tween.to(screen.playerRect, 0, .5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
    }

    /**
     * Sets up the level for the player to attempt, dropping the walls and traps into place and
     * scaling the pieces in.  Intended to be called right after the level loads.
     */
    private void initRound() {

        // Start the intro sound
        screen.game.soundManager.loopIfEnabled(screen.game.assets.levelCreationSound);

        // Called only from setup. The intro sound looped above is stopped by update when the 1.5 s
        // intro ends.
        lowTimeWarned = false;

        // In case player presses play again without having erased the points
        clearPath();

        direction = -1;

        // Return to the intro state
        state = 0;
        stateTimer = 0.0f;

        screen.game.projectilePool.freeAll(projectiles);
        projectiles.clear();

        // Time challenge
        if (screen.timeLimit > 0.0f) {
            remainingTime = screen.timeLimit - (hintsUsed * screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime());
            bonusTime = hintsUsed * screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime();
        }

        // Reset player to start
        screen.startRect.setPosition(screen.boardBounds.x + (levelFile.getS().x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.startRect.getBoundingRectangle().getWidth() * .5f),
                screen.boardBounds.y + (levelFile.getS().y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.startRect.getBoundingRectangle().getHeight() * .5f));

        // Place all of the enemies back in their starting locations
        Map<Integer, Integer> usedSlots = new HashMap<Integer, Integer>();
        // Same enemy reset as respawn, except that alignHitBox is not called and the scale-in
        // below waits for the walls.
        for (int i = 0; i < enemies.size; i++) {
            if (enemies.get(i).getState() != 2) {
                Vector2 e = levelFile.getE().get(i);
                enemies.get(i).setState(0);
                enemies.get(i).getBody().setPosition(screen.boardBounds.x + (e.x * screen.cellWidth) + (screen.cellWidth * .5f) - (screen.cellHeight * 0.4f),
                        screen.boardBounds.y + (e.y * screen.cellHeight) + (screen.cellHeight * .5f) - (screen.cellHeight * .4f));

                // Give each enemy a distinct random variant
                int slot = MathUtils.random(0, 2);
                while (usedSlots.containsKey(slot)) {
                    slot = MathUtils.random(0, 2);
                }
                usedSlots.put(slot, slot);
                enemies.get(i).setSlot(slot);
            }
        }

        // Raise the walls, then drop them back in from the bottom row up
        float wMin = 5000.0f;
        // Start at 5000 and -5000, so any wall lying within that range replaces them. They end as
        // the lowest and highest lifted wall y.
        float wMax = -5000.0f;
        for (int i = 0; i < screen.wallRects.size; i++) {
            // Each wall is lifted by wallDropHeight first; the tweens below drop it back to its
            // real place.
            screen.wallRects.get(i).setPosition(screen.wallRects.get(i).getX(), screen.wallRects.get(i).getY() + screen.wallDropHeight);
            if (screen.wallRects.get(i).getBoundingRectangle().y > wMax) {
                wMax = screen.wallRects.get(i).getBoundingRectangle().y;
            }
            wMin = screen.wallRects.get(i).getBoundingRectangle().y < wMin ? screen.wallRects.get(i).getBoundingRectangle().y : wMin;
        }
        for (int i = 0; i < screen.wallRects.size; i++) {
            Polygon r = screen.wallRects.get(i);
            // The pause grows with height: (y - wMin) / (wMax - wMin) times 1.275 s, then a 0.225
            // s drop. The lowest wall falls at once and the highest lands at 1.275 + 0.225 = 1.5
            // s, matching the intro timer. For example, wMin 100, wMax 900 and y 500 give a 0.6375
            // s pause. This tween uses type 2 with corner coordinates.
            Timeline.createSequence()
                    .pushPause(1.2750001f * ((r.getY() - wMin) / (wMax - wMin)))
                    .push(Tween.to(r, 2, 0.22500001f)
                            .target(r.getX(), r.getY() - screen.wallDropHeight))
                    .start(screen.game.tweenManager);
        }

        // Add back the traps
        for (int i = 0; i < traps.size; i++) {
            // Only traps still firing (frame 0) are lifted and dropped; traps disabled by a hint
            // (frame 1) stay put. Their pause uses the walls' wMin and wMax, so a trap falls in
            // step with walls at the same height.
            if (traps.get(i).frame == 0) {
                traps.get(i).bounds.setY(traps.get(i).bounds.getY() + screen.wallDropHeight);
                Timeline.createSequence()
                        .pushPause((traps.get(i).bounds.getY() - wMin) / (wMax - wMin) * 1.2750001f)
                        .push(Tween.to(traps.get(i).bounds, 0, 0.22500001f)
                                .target(traps.get(i).bounds.getX(), traps.get(i).bounds.getY() - screen.wallDropHeight))
                        .start(screen.game.tweenManager);
            }
        }

        // Ice, live enemies and the pieces scale in over 0.5 s after a 1.5 s pause, once the walls
        // have landed.
        for (int i = 0; i < screen.iceRects.size; i++) {
            screen.iceRects.get(i).setScale(0.0f, 0.0f);
            Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.iceRects.get(i), 0, 0.5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        }
        for (int i = 0; i < enemies.size; i++) {
            if (enemies.get(i).getState() != 2) {
                enemies.get(i).getBody().setScale(0.0f, 0.0f);
                Timeline.createSequence().pushPause(1.5f).push(Tween.to(enemies.get(i).getBody(), 0, 0.5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
            }
        }
        screen.startRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.startRect, 0, 0.5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        screen.goalRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.goalRect, 0, 0.5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        screen.playerRect.setScale(0.0f, 0.0f);
        Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.playerRect, 0, 0.5f).target(1.0f, 1.0f)).start(screen.game.tweenManager);
        // In the fog category, fogRect is set to fogSize and tweened to buttonBaseSize after the
        // same 1.5 s. checkExit tweens it back to fogSize on a win, and useHint tweens it to
        // fractions of buttonBaseSize.
        if (screen.categoryId.equals("fog")) {
            screen.fogRect.setPosition(screen.fogSize, screen.fogSize);
            Timeline.createSequence().pushPause(1.5f).push(Tween.to(screen.fogRect, 0, 0.5f).target(screen.buttonBaseSize, screen.buttonBaseSize)).start(screen.game.tweenManager);
        }
    }

    /**
     * Removes all of the points from the path and returns them to the pool.
     */
    public void clearPath() {
        // Walks backwards so that removeIndex does not shift entries not yet visited. Each vector
        // goes back to vectorPool, since path nodes are obtained from that pool.
        for (int i = path.size - 1; i >= 0; i--) {
            screen.game.vectorPool.free(path.get(i));
            path.removeIndex(i);
        }
    }

    /**
     * Updates all of the controllable characters and enemies on a time based on time, not frame rate.  This will make
     * the game have the same feel and speed no matter what device it is running on.
     *
     * @param delta The amount of time passed since the last frame.
     */
    public void update(float delta) {

        // After the intro delay, start normal play
        if (state == 0) {
            // The intro lasts 1.5 s, the time the walls take to drop or flip, before the player
            // can move.
            stateTimer += delta;
            if (stateTimer >= 1.5f) {
                state = 1;
                // The arrows are computed while the path is still empty, so no direction is hidden
                // for backtracking. The fixed first node is then placed at startRect's centre.
                updateArrows();
                stateTimer = 0.0f;

                // Add a node at the start square to create the "arrow" look
                Vector2 node = screen.game.vectorPool.obtain();
                node.set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                path.add(node);

                // Stop the intro sound
                screen.game.soundManager.stop(screen.game.assets.levelCreationSound);
            }
        }

        // Update the main character
        if (state == 2) {
            // Up
            if (direction == 0) {
                // Slides at 10 cells per second of frame time: 60-unit cells and a 16 ms frame
                // move 9.6 units. Vertical moves also scale by cellWidth. The last path node
                // follows the player's centre every frame, so the line grows with the slide.
                screen.startRect.setPosition(screen.startRect.getX(), screen.startRect.getY() + (delta * 10.0f * screen.cellWidth));
                path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));

                // Did we reach target?
                if (screen.startRect.getY() >= targetY) {
                    // Overshoot is clamped to targetY before the node is updated, so the path ends
                    // exactly at the target. checkExit may set state 3, and the state == 1 test
                    // then stops auto-steering after a win.
                    screen.startRect.setPosition(screen.startRect.getX(), targetY);
                    screen.game.soundManager.playIfEnabled(screen.game.assets.cornerSound);
                    path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                    state = 1;

                    // Update walls to see if they changed
                    updateArrows();

                    // Did we reach the end?
                    checkExit();

                    // Turn if needed
                    if (autoMove && state == 1) {
                        if (!isOnIce()) {
                            autoSteer();
                        }
                    }
                }
            }

            // Down
            else if (direction == 1) {
                // Same as the upward case, but the step is subtracted and the reached test is
                // reversed because y decreases.
                screen.startRect.setPosition(screen.startRect.getX(), screen.startRect.getY() - (delta * 10.0f * screen.cellWidth));
                path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));

                // Did we reach target?
                if (screen.startRect.getY() <= targetY) {
                    screen.startRect.setPosition(screen.startRect.getX(), targetY);
                    screen.game.soundManager.playIfEnabled(screen.game.assets.cornerSound);
                    path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                    state = 1;

                    // Update walls to see if they changed
                    updateArrows();

                    // Did we reach the end?
                    checkExit();

                    // Turn if needed
                    if (autoMove && state == 1) {
                        if (!isOnIce()) {
                            autoSteer();
                        }
                    }
                }
            }

            // Left
            else if (direction == 2) {
                // Leftward slide: x steps down, and the slide ends once x is at or below targetX.
                screen.startRect.setPosition(screen.startRect.getX() - (delta * 10.0f * screen.cellWidth), screen.startRect.getY());
                path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));

                // Did we reach the target?
                if (screen.startRect.getX() <= targetX) {
                    screen.startRect.setPosition(targetX, screen.startRect.getY());
                    screen.game.soundManager.playIfEnabled(screen.game.assets.cornerSound);
                    path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                    state = 1;

                    // Update walls to see if they changed
                    updateArrows();

                    // Did we reach the end?
                    checkExit();

                    // Turn if needed
                    if (autoMove && state == 1) {
                        if (!isOnIce()) {
                            autoSteer();
                        }
                    }
                }
            }

            // Right
            else if (direction == 3) {
                // Rightward slide; the four branches differ only in axis and sign.
                screen.startRect.setPosition(screen.startRect.getX() + (delta * 10.0f * screen.cellWidth), screen.startRect.getY());
                path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));

                // Did we reach the target?
                if (screen.startRect.getX() >= targetX) {
                    screen.startRect.setPosition(targetX, screen.startRect.getY());
                    screen.game.soundManager.playIfEnabled(screen.game.assets.cornerSound);
                    path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                    state = 1;

                    // Update walls to see if they changed
                    updateArrows();

                    // Did we reach the end?
                    checkExit();

                    // Turn if needed
                    if (autoMove && state == 1) {
                        if (!isOnIce()) {
                            autoSteer();
                        }
                    }
                }
            }
        }

        // Update the enemies
        if (state == 2 || state == 1) {

            // Enemies
            for (int i = 0; i < enemies.size; i++) {
                // Removed enemies (state 2) are neither moved nor tested. steerEnemy runs for any
                // enemy whose state reads 0 after move, which includes every enemy just reset to 0
                // by respawn or initRound.
                if (enemies.get(i).getState() != 2) {
                    enemies.get(i).move(delta);
                    if (enemies.get(i).getState() == 0) {
                        steerEnemy(enemies.get(i));
                    }
                    // Compares the bounding boxes of the enemy's hit box and startRect. Any
                    // overlap sets state 4 and starts the 1 s explosion, after which update calls
                    // respawn.
                    if (Intersector.intersectRectangles(enemies.get(i).getHitBox().getBoundingRectangle(), screen.startRect.getBoundingRectangle(), tmpRect)) {
                        state = 4;
                        explode(1.0f);
                        screen.game.soundManager.playIfEnabled(screen.game.assets.eatenByEnemySound);
                    }
                }
            }

            // Traps
            for (int i = 0; i < traps.size; i++) {
                // Only frame 0 traps are ticked, because frame 1 marks a trap disabled by a hint;
                // a true result from tick fires one projectile.
                DirectionTimer trap = traps.get(i);

                // When the timer should trigger
                if (trap.frame == 0 && trap.tick(delta)) {

                    // Create new projectile at trap's location
                    DirectionalMover projectile = screen.game.projectilePool.obtain();
                    // The shot starts at the trap's left edge on its vertical centre, then shifts
                    // one trap width in the firing direction: right adds the width to x, left
                    // subtracts it, and up or down shift y by the width.
                    float x = trap.bounds.x;
                    float y = trap.bounds.y + (trap.bounds.height * 0.5f);
                    if (trap.direction.equals(DirectionTimer.RIGHT)) {
                        x += trap.bounds.width;
                    } else if (trap.direction.equals(DirectionTimer.LEFT)) {
                        x -= trap.bounds.width;
                    } else if (trap.direction.equals(DirectionTimer.UP)) {
                        y += trap.bounds.width;
                    } else if (trap.direction.equals(DirectionTimer.DOWN)) {
                        y -= trap.bounds.width;
                    }
                    screen.game.soundManager.playIfEnabled(screen.game.assets.bulletShootSound);
                    // init receives the trap's direction and speed and the cell width. The
                    // projectile stays in projectiles until it meets a wall or the player.
                    projectile.init(x, y, trap.direction, trap.speed, screen.cellWidth);
                    projectiles.add(projectile);
                }
            }

            // Projectiles
            for (int i = projectiles.size - 1; i >= 0; i--) {
                // Iterates backwards so that removing a projectile after a wall hit does not skip
                // the next one. The player test below uses the projectile's centre, found by
                // adding halfHeight to both bounds coordinates.
                DirectionalMover projectile = projectiles.get(i);

                // Update the projectile
                projectile.update(delta);

                // Check if it has hit a wall
                for (Polygon r : screen.wallRects) {
                    // Only wall bounding boxes are tested, and break stops at the first wall that
                    // contains the centre.
                    if (r.getBoundingRectangle().contains(projectile.bounds.x + projectile.halfHeight, projectile.bounds.y + projectile.halfHeight)) {
                        screen.game.projectilePool.free(projectile);
                        projectiles.removeValue(projectile, true);

                        // Explode and play the explosion sound
                        screen.spawnEffect(projectile.bounds.x + projectile.halfHeight, projectile.bounds.y + projectile.halfHeight);
                        screen.game.soundManager.playIfEnabled(screen.game.assets.bulletDestroySound);

                        break;
                    }
                }

                // Check if it hits the player
                if (screen.startRect.getBoundingRectangle().contains(projectile.bounds.x + projectile.halfHeight, projectile.bounds.y + projectile.halfHeight)) {
                    // A hit ends the projectile loop at once, since the state is now 4.
                    state = 4;
                    explode(1.0f);
                    screen.game.soundManager.playIfEnabled(screen.game.assets.eatenByEnemySound);
                    break;
                }
            }

            // Check for time
            if (screen.timeLimit > 0.0f) {
                // When we get below 10 seconds remaining,
                // change the color to let the player know
                if (remainingTime + bonusTime < 10.0f) {
                    // Notify the player that time is running out
                    screen.timeLabel.setColor(warnColor);
                    // The warning uses main plus bonus time. With 8 s main and 5 s bonus, the
                    // total of 13 s is not yet a warning, but main time of 8 s is under 20, so
                    // labelColor is chosen.
                    screen.timeCaptionLabel.setColor(warnColor);
                    // Play warning sound
                    if (!lowTimeWarned) {
                        lowTimeWarned = true;
                        screen.game.soundManager.loopIfEnabled(screen.game.assets.clockTickingSound);
                    }
                }
                else if (remainingTime < 20.0f) {
                    screen.timeLabel.setColor(labelColor);
                    screen.timeCaptionLabel.setColor(labelColor);
                }

                // Was bonus time used?
                if (bonusTime > 0.0f) {
                    // Bonus seconds are spent before main seconds.
                    bonusTime -= delta;
                }
                // No bonus time left, so regular time used now
                else {
                    remainingTime -= delta;
                }

                // Bonus time expired
                if (bonusTime < 0.0f) {
                    // Any overdraw of bonus time carries into main time. A 0.01 s bonus and a
                    // 0.016 s frame leave bonus at -0.006, which is taken from remainingTime
                    // before the bonus is zeroed.
                    remainingTime += bonusTime;
                    bonusTime = 0.0f;
                }

                // Out of time!
                if (remainingTime < 0.0f) {
                    // Clamped so the label cannot show a negative value; the loss test below then
                    // sees 0.
                    remainingTime = 0.0f;
                }

                // Update label
                int ms = 1000;
                // Seconds become milliseconds plus 999 before truncation, so a formatter that
                // drops the milliseconds rounds up: 4.2 s becomes 5199 ms. This runs every frame
                // in a timed level.
                screen.timeLabel.setText(screen.game.timeFormatter.format((long) ((remainingTime*ms) + (ms-1))));

                // Bonus time label
                if (hintsUsed > 0) {
                    // The "+" bonus label is refreshed only once a hint has been used.
                    screen.timeCaptionLabel.setText(screen.game.timeFormatter.formatWithPrefix((long) ((bonusTime*ms) + (ms-1)), "+"));
                }

                // Did player lose?
                if (remainingTime <= 0.0f && bonusTime <= 0.0f) {

                    // Losing needs both main and bonus time at zero. The time-up dialog stays up
                    // until update hides it 2 s later and calls restart.
                    screen.game.soundManager.playIfEnabled(screen.game.assets.timeUpSound);

                    state = 5;

                    // Stop the low time warning
                    screen.game.soundManager.stop(screen.game.assets.clockTickingSound);
                    lowTimeWarned = false;

                    // Show the time-up panel
                    screen.timeUpDialog.show();

                }
            }
        }

        // Exploded
        if (state == 4) {
            // The 1 s wait matches the explode(1.0f) duration, so respawn follows the end of the
            // burst.
            stateTimer += delta;
            if (stateTimer >= 1.0f) {
                respawn();
            }
        }

        // Lost the level
        if (state == 5) {
            stateTimer += delta;
            if (stateTimer >= 2.0f) {
                // After 2 s the dialog is hidden, and restart rebuilds the board with a flip.
                screen.timeUpDialog.hide();
                restart();
            }
        }
    }

    /**
     * Places eight burst squares on the player's centre and sends each 200 units outward over
     * duration seconds, while its scale pulses from 0.1 to 1 five times. Diagonal bursts move 200
     * / √2 ≈ 141.4 on each axis, so each ends 200 units away. It also zeroes stateTimer, which
     * update uses to time the respawn.
     */
    private void explode(float duration) {
        stateTimer = 0.0f;

        // Position the bursts at the point in the board where the player exploded
        burstN.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstN.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstN.getOriginY());
        burstS.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstS.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstS.getOriginY());
        burstE.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstE.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstE.getOriginY());
        burstW.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstW.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstW.getOriginY());
        burstNE.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstNE.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstNE.getOriginY());
        burstSE.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstSE.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstSE.getOriginY());
        burstSW.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstSW.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstSW.getOriginY());
        burstNW.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - burstNW.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - burstNW.getOriginY());

        // Create sequences
        Timeline seqN = Timeline.createParallel();
        // Each timeline is parallel: the move tween runs alongside a nested sequence opened by
        // beginSequence, into which the loop below pushes the scale pulses. end closes that nested
        // sequence before start.
        seqN.push(Tween.to(burstN, 1, duration).target(burstN.getX() + (burstN.getOriginX()), burstN.getY() + (burstN.getOriginY()) + 200.0f));
        seqN.beginSequence();

        Timeline seqS = Timeline.createParallel();
        seqS.push(Tween.to(burstS, 1, duration).target(burstS.getX() + (burstS.getOriginX()), burstS.getY() + (burstS.getOriginY()) - 200.0f));
        seqS.beginSequence();

        Timeline seqE = Timeline.createParallel();
        seqE.push(Tween.to(burstE, 1, duration).target(burstE.getX() + (burstE.getOriginX()) + 200.0f, burstE.getY() + (burstE.getOriginY())));
        seqE.beginSequence();

        Timeline seqW = Timeline.createParallel();
        seqW.push(Tween.to(burstW, 1, duration).target(burstW.getX() + (burstW.getOriginX()) - 200.0f, burstW.getY() + (burstW.getOriginY())));
        seqW.beginSequence();

        Timeline seqNE = Timeline.createParallel();
        seqNE.push(Tween.to(burstNE, 1, duration).target(burstNE.getX() + (burstNE.getOriginX()) + (200.0f / (float)Math.sqrt(2)), burstNE.getY() + (burstNE.getOriginY()) + (200.0f / (float)Math.sqrt(2))));
        seqNE.beginSequence();

        Timeline seqSE = Timeline.createParallel();
        seqSE.push(Tween.to(burstSE, 1, duration).target(burstSE.getX() + (burstSE.getOriginX()) + (200.0f / (float)Math.sqrt(2)), burstSE.getY() + (burstSE.getOriginY()) - (200.0f / (float)Math.sqrt(2))));
        seqSE.beginSequence();

        Timeline seqSW = Timeline.createParallel();
        seqSW.push(Tween.to(burstSW, 1, duration).target(burstSW.getX() + (burstSW.getOriginX()) - (200.0f / (float)Math.sqrt(2)), burstSW.getY() + (burstSW.getOriginY()) + (200.0f / (float)Math.sqrt(2))));
        seqSW.beginSequence();

        Timeline seqNW = Timeline.createParallel();
        seqNW.push(Tween.to(burstNW, 1, duration).target(burstNW.getX() + (burstNW.getOriginX()) - (200.0f / (float)Math.sqrt(2)), burstNW.getY() + (burstNW.getOriginY()) - (200.0f / (float)Math.sqrt(2))));
        seqNW.beginSequence();

        // Grow and shrink to look like a shock wave going out
        int count = 5;
        // With duration 1 and count 5, each pulse snaps to 0.1 and grows to 1 over 0.2 s, so the
        // five pulses fill the same second as the move.
        for (int i = 0; i < count; i++) {
            seqN.push(Tween.set(burstN, 0).target(0.1f, 0.1f));
            seqN.push(Tween.to(burstN, 0, duration / count).target(1.0f, 1.0f));
            seqS.push(Tween.set(burstS, 0).target(0.1f, 0.1f));
            seqS.push(Tween.to(burstS, 0, duration / count).target(1.0f, 1.0f));
            seqE.push(Tween.set(burstE, 0).target(0.1f, 0.1f));
            seqE.push(Tween.to(burstE, 0, duration / count).target(1.0f, 1.0f));
            seqW.push(Tween.set(burstW, 0).target(0.1f, 0.1f));
            seqW.push(Tween.to(burstW, 0, duration / count).target(1.0f, 1.0f));
            seqNE.push(Tween.set(burstNE, 0).target(0.1f, 0.1f));
            seqNE.push(Tween.to(burstNE, 0, duration / count).target(1.0f, 1.0f));
            seqSE.push(Tween.set(burstSE, 0).target(0.1f, 0.1f));
            seqSE.push(Tween.to(burstSE, 0, duration / count).target(1.0f, 1.0f));
            seqSW.push(Tween.set(burstSW, 0).target(0.1f, 0.1f));
            seqSW.push(Tween.to(burstSW, 0, duration / count).target(1.0f, 1.0f));
            seqNW.push(Tween.set(burstNW, 0).target(0.1f, 0.1f));
            seqNW.push(Tween.to(burstNW, 0, duration / count).target(1.0f, 1.0f));
        }
        seqN.end();
        seqN.start(screen.game.tweenManager);
        seqS.end();
        seqS.start(screen.game.tweenManager);
        seqE.end();
        seqE.start(screen.game.tweenManager);
        seqW.end();
        seqW.start(screen.game.tweenManager);
        seqNE.end();
        seqNE.start(screen.game.tweenManager);
        seqSE.end();
        seqSE.start(screen.game.tweenManager);
        seqSW.end();
        seqSW.start(screen.game.tweenManager);
        seqNW.end();
        seqNW.start(screen.game.tweenManager);
    }

    /**
     * Picks a random direction, avoiding the reverse of the enemy's initial direction with up to
     * two rerolls. It then probes cell by cell from the hit box centre until a wall stops it or a
     * side opening appears. If the probe never left the start, a new direction is drawn and the
     * search repeats; otherwise startMove receives the stop point and that direction.
     */
    private void steerEnemy(SlidingPiece enemy) {
        // Keep choosing random directions until one actually moves the enemy
        int found = 0;
        float dx = 0.0f;
        float dy = 0.0f;
        int foundDir = 0;
        while (found == 0) {
            // The reverse is derived from 0 up, 1 down, 2 left, 3 right. Any other value leaves
            // oppositeDir at 0, so up is the direction avoided.
            int dir = enemy.getInitialDirection();
            int oppositeDir = 0;
            switch (dir) {
                case 0:
                    oppositeDir = 1;
                    break;
                case 1:
                    oppositeDir = 0;
                    break;
                case 2:
                    oppositeDir = 3;
                    break;
                case 3:
                    oppositeDir = 2;
                    break;
                default:
                    break;
            }

            // Try to avoid turning around
            int newDir = MathUtils.random(0, 3);
            if (newDir == oppositeDir) {
                for (int i = 0; i < 2; i++) {
                    newDir = MathUtils.random(0, 3);
                    if (newDir != oppositeDir) {
                        break;
                    }
                }
            }
            float startX = enemy.getHitBox().getX() + (enemy.getHitBox().getOriginX());
            float startY = enemy.getHitBox().getY() + (enemy.getHitBox().getOriginY());
            boolean hit = false;
            boolean lowSideOpen = false;
            boolean highSideOpen = false;
            boolean hit2 = false;
            float ddy = startY;
            float ddx = startX;

            // Step forward until a wall is hit or a side opens up
            while (!hit && !lowSideOpen && !highSideOpen) {
                // Up
                if (newDir == 0) {
                    ddy += screen.cellHeight;
                }
                // Down
                else if (newDir == 1) {
                    ddy -= screen.cellHeight;
                }
                // Left
                else if (newDir == 2) {
                    ddx -= screen.cellWidth;
                }
                // Right
                else if (newDir == 3) {
                    ddx += screen.cellWidth;
                }

                // Collision
                for (int j = 0; j < screen.wallRects.size; j++) {
                    // Only walls whose bottom-left corner lies within two cells of the probe are
                    // tested, and only the bottom and left edges of their bounding boxes. The
                    // segment runs from the start to the probe, so the whole travelled line is
                    // checked.
                    Rectangle w = screen.wallRects.get(j).getBoundingRectangle();
                    // First check if in range for speed
                    if (Vector2.dst(ddx, ddy, w.x, w.y) <= screen.cellWidth * 2.0f) {
                        // Check if the current movement intersects with a side
                        // Bottom
                        if (!hit && Intersector.intersectSegments(startX, startY, ddx, ddy, w.x, w.y, w.x + w.width, w.y, null)) {
                            hit2 = true;
                            hit = true;
                        }
                        // Left
                        else if (!hit && Intersector.intersectSegments(startX, startY, ddx, ddy, w.x, w.y, w.x, w.y + w.height, null)) {
                            hit2 = true;
                            hit = true;
                        }
                    }
                }

                // Step back out of the wall
                if (hit2) {
                    // Up
                    if (newDir == 0) {
                        // Stepping back leaves the probe on the last cell before the wall; hit
                        // also ends the march after the side checks.
                        ddy -= screen.cellHeight;
                    }
                    // Down
                    else if (newDir == 1) {
                        ddy += screen.cellHeight;
                    }
                    // Left
                    else if (newDir == 2) {
                        ddx += screen.cellWidth;
                    }
                    // Right
                    else if (newDir == 3) {
                        ddx -= screen.cellWidth;
                    }
                }

                // Neighbouring cells on both sides of the movement
                float highSideX = 0.0f;
                float highSideY = 0.0f;
                float lowSideX = 0.0f;
                float lowSideY = 0.0f;
                // Up
                if (newDir == 0) {
                    // Side probes reach one cell to either side, across the direction of travel:
                    // left and right of the probe for vertical moves, below and above it for
                    // horizontal ones.
                    lowSideX = ddx - screen.cellWidth;
                    highSideX = ddx + screen.cellWidth;
                    lowSideY = ddy;
                    highSideY = ddy;
                }
                // Down
                else if (newDir == 1) {
                    lowSideX = ddx - screen.cellWidth;
                    highSideX = ddx + screen.cellWidth;
                    lowSideY = ddy;
                    highSideY = ddy;
                }
                // Left
                else if (newDir == 2) {
                    lowSideY = ddy - screen.cellHeight;
                    highSideY = ddy + screen.cellHeight;
                    lowSideX = ddx;
                    highSideX = ddx;
                }
                // Right
                else if (newDir == 3) {
                    lowSideY = ddy - screen.cellHeight;
                    highSideY = ddy + screen.cellHeight;
                    lowSideX = ddx;
                    highSideX = ddx;
                }

                // Collision with gaps
                highSideOpen = true;
                // Each side starts open and closes if its one-cell segment crosses a nearby wall's
                // bottom or left edge. Either side staying open ends the march at this junction.
                lowSideOpen = true;
                for (int j = 0; j < screen.wallRects.size; j++) {
                    Rectangle w = screen.wallRects.get(j).getBoundingRectangle();

                    // First check if in range for speed
                    if (Vector2.dst(ddx, ddy, w.x, w.y) <= screen.cellWidth * 2.0f) {
                        // Bottom sides
                        if (lowSideOpen) {
                            if (Intersector.intersectSegments(ddx, ddy, lowSideX, lowSideY, w.x, w.y, w.x + w.width, w.y, null)) {
                                lowSideOpen = false;
                            }
                        }
                        if (highSideOpen) {
                            if (Intersector.intersectSegments(ddx, ddy, highSideX, highSideY, w.x, w.y, w.x + w.width, w.y, null)) {
                                highSideOpen = false;
                            }
                        }

                        // Left sides
                        if (lowSideOpen) {
                            if (Intersector.intersectSegments(ddx, ddy, lowSideX, lowSideY, w.x, w.y, w.x, w.y + w.height, null)) {
                                lowSideOpen = false;
                            }
                        }
                        if (highSideOpen) {
                            if (Intersector.intersectSegments(ddx, ddy, highSideX, highSideY, w.x, w.y, w.x, w.y + w.height, null)) {
                                highSideOpen = false;
                            }
                        }
                    }
                }

                // A move counts only if the probe has left the start, so an enemy facing a wall on
                // its first step tries again. For example, with 60-unit cells a probe that stops
                // two steps right sends startMove the start x plus 120.
                if (startX != ddx || startY != ddy) {
                    dy = ddy;
                    dx = ddx;
                    found = 1;
                    foundDir = newDir;
                }
            }
        }

        enemy.startMove(dx, dy, foundDir);
    }

    /**
     * Slides the player in the given direction until a wall is hit, a side opens up or the goal is reached.
     * While on ice the player keeps sliding past openings.
     */
    public void moveInDirection(int direction, boolean force) {
        // autoSteer passes force as true. Otherwise state 1 gates player input, so moves during
        // the intro, a slide, a win or a death are ignored.
        if (state == 1 || force) {
            // Works from startRect's bottom-left corner rather than its centre, so targetX and
            // targetY are corner positions that update can snap to directly.
            float sx = screen.startRect.getX();
            float sy = screen.startRect.getY();
            boolean hit = false;
            boolean lowSideOpen = false;
            boolean highSideOpen = false;
            boolean hit2 = false;
            float ty = sy;
            float tx = sx;
            // The goal test sits in the loop's update clause, so it runs after each step and never
            // before the first. It adds startRect's origin so that the probed cell's centre is
            // checked, and reaching the goal stops the slide there even without a wall.
            for (boolean atGoal = false; !hit && !lowSideOpen && !highSideOpen && !atGoal;
                    atGoal = screen.goalRect.contains(screen.startRect.getOriginX() + tx, screen.startRect.getOriginY() + ty)) {
                // Up
                if (direction == 0) {
                    ty += screen.cellHeight;
                }
                // Down
                else if (direction == 1) {
                    ty -= screen.cellHeight;
                }
                // Left
                else if (direction == 2) {
                    tx -= screen.cellWidth;
                }
                // Right
                else if (direction == 3) {
                    tx += screen.cellWidth;
                }

                // Collision
                for (int i = 0; i < screen.wallRects.size; i++) {
                    Rectangle w = screen.wallRects.get(i).getBoundingRectangle();
                    // First check if in range for speed
                    if (Vector2.dst(tx, ty, w.x, w.y) <= screen.cellWidth * 2.0f) {
                        // Bottom
                        if (!hit && Intersector.intersectSegments(sx, sy, tx, ty, w.x, w.y, w.x + w.width, w.y, null)) {
                            hit2 = true;
                            hit = true;
                        }
                        // Left
                        else if (!hit && Intersector.intersectSegments(sx, sy, tx, ty, w.x, w.y, w.x, w.y + w.height, null)) {
                            hit2 = true;
                            hit = true;
                        }
                    }
                }

                // Step back out of the wall
                if (hit2) {
                    // Up
                    if (direction == 0) {
                        ty -= screen.cellHeight;
                    }
                    // Down
                    else if (direction == 1) {
                        ty += screen.cellHeight;
                    }
                    // Left
                    else if (direction == 2) {
                        tx += screen.cellWidth;
                    }
                    // Right
                    else if (direction == 3) {
                        tx -= screen.cellWidth;
                    }
                }

                // Neighbouring cells on both sides of the movement
                float highSideX = 0.0f;
                float highSideY = 0.0f;
                float lowSideX = 0.0f;
                float lowSideY = 0.0f;
                // Up
                if (direction == 0) {
                    lowSideX = tx - screen.cellWidth;
                    highSideX = tx + screen.cellWidth;
                    highSideY = ty;
                    lowSideY = ty;
                }
                // Down
                else if (direction == 1) {
                    lowSideX = tx - screen.cellWidth;
                    highSideX = tx + screen.cellWidth;
                    highSideY = ty;
                    lowSideY = ty;
                }
                // Left
                else if (direction == 2) {
                    lowSideY = ty - screen.cellHeight;
                    highSideY = ty + screen.cellHeight;
                    highSideX = tx;
                    lowSideX = tx;
                }
                // Right
                else if (direction == 3) {
                    lowSideY = ty - screen.cellHeight;
                    highSideY = ty + screen.cellHeight;
                    highSideX = tx;
                    lowSideX = tx;
                }

                // Collision with gaps
                highSideOpen = true;
                // Same side probes as steerEnemy: an opening on either side stops the player at
                // the junction so they can choose.
                lowSideOpen = true;
                for (int i = 0; i < screen.wallRects.size; i++) {
                    Rectangle w = screen.wallRects.get(i).getBoundingRectangle();
                    // First check if in range for speed
                    if (Vector2.dst(tx, ty, w.x, w.y) <= screen.cellWidth * 2.0f) {
                        // Bottom sides
                        if (lowSideOpen && Intersector.intersectSegments(tx, ty, lowSideX, lowSideY, w.x, w.y, w.x + w.width, w.y, null)) {
                            lowSideOpen = false;
                        }
                        if (highSideOpen && Intersector.intersectSegments(tx, ty, highSideX, highSideY, w.x, w.y, w.x + w.width, w.y, null)) {
                            highSideOpen = false;
                        }
                        // Left sides
                        if (lowSideOpen && Intersector.intersectSegments(tx, ty, lowSideX, lowSideY, w.x, w.y, w.x, w.y + w.height, null)) {
                            lowSideOpen = false;
                        }
                        if (highSideOpen && Intersector.intersectSegments(tx, ty, highSideX, highSideY, w.x, w.y, w.x, w.y + w.height, null)) {
                            highSideOpen = false;
                        }
                    }
                }

                // Keep sliding while on ice
                boolean onIce = false;
                // Ice is tested at the probe's corner point. On ice both sides are forced closed,
                // so the slide carries on past junctions and stops only at a wall or the goal.
                for (int i = 0; i < screen.iceRects.size; i++) {
                    if (screen.iceRects.get(i).contains(tx, ty)) {
                        onIce = true;
                        break;
                    }
                }
                if (onIce) {
                    lowSideOpen = false;
                    highSideOpen = false;
                }
            }

            // Only start sliding if the player can actually move
            if (sx != tx || sy != ty) {
                // A zero-length move leaves the state at 1, so pressing toward an adjacent wall
                // does nothing. Otherwise state 2 hands the slide to update, and addPathPoint runs
                // before startRect moves, so it records the current position.
                state = 2;
                this.direction = direction;
                targetX = tx;
                targetY = ty;
                addPathPoint(direction);
            }
        }
    }

    /**
     * Adds the player's current position to the path, reusing the last point when the player reverses.
     */
    private void addPathPoint(int newDirection) {
        // Path nodes are startRect centres. With two or more nodes, the last node already sits at
        // the player, because update keeps it there during a slide.
        if (path.size > 1) {
            float x = path.get(path.size - 2).x;
            float y = path.get(path.size - 2).y;
            float x1 = path.get(path.size - 1).x;
            float y1 = path.get(path.size - 1).y;

            // Drop trailing points that overlap the previous one
            while (Math.abs(x1 - x) <= 1.0f && Math.abs(y1 - y) <= 1.0f && path.size > 2) {
                // Trailing nodes within 1 unit of the node before them are dropped while more than
                // two remain, so the last real segment decides the direction.
                path.removeIndex(path.size - 1);
                x = path.get(path.size - 2).x;
                y = path.get(path.size - 2).y;
                x1 = path.get(path.size - 1).x;
                y1 = path.get(path.size - 1).y;
            }

            // Direction of the last segment
            int lastDir;
            // The last segment's direction uses a 1-unit tolerance; diagonal or zero-length
            // segments give -1.
            if (Math.abs(x1 - x) <= 1.0f && y1 > y) {
                lastDir = 0;
            } else if (Math.abs(x1 - x) <= 1.0f && y1 < y) {
                lastDir = 1;
            } else if (x1 > x && Math.abs(y1 - y) <= 1.0f) {
                lastDir = 3;
            } else if (x1 < x && Math.abs(y1 - y) <= 1.0f) {
                lastDir = 2;
            } else {
                lastDir = -1;
            }
            if (lastDir > -1) {
                // A reversal reuses the last node instead of adding one, so the slide drags it
                // back along the same segment and shortens the line. Any other turn adds a node at
                // the player, which becomes the moving end and leaves the old last node as a
                // corner.
                if (lastDir == 0 && newDirection == 1 || lastDir == 1 && newDirection == 0
                        || lastDir == 3 && newDirection == 2 || lastDir == 2 && newDirection == 3) {
                    path.get(path.size - 1).set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                } else {
                    Vector2 node = screen.game.vectorPool.obtain();
                    node.set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                    path.add(node);
                }
            } else {
                // With no clear direction, a last node that coincides with the one before it is
                // removed before a fresh node is added.
                if (Math.abs(x1 - x) <= 1.0f && Math.abs(y1 - y) <= 1.0f) {
                    path.removeIndex(path.size - 1);
                }
                Vector2 node = screen.game.vectorPool.obtain();
                node.set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
                path.add(node);
            }
        } else {
            // With zero or one node, the player's centre is appended. Right after respawn, for
            // example, the start node gains a second node for the slide to drag.
            Vector2 node = screen.game.vectorPool.obtain();
            node.set(screen.startRect.getX() + (screen.startRect.getOriginX()), screen.startRect.getY() + (screen.startRect.getOriginY()));
            path.add(node);
        }
    }

    /**
     * Tests startRect's centre, found from half its bounding box size, against goalRect; update
     * calls this whenever a slide ends.
     */
    private void checkExit() {
        if (screen.goalRect.contains(screen.startRect.getX() + (screen.startRect.getBoundingRectangle().getWidth() * .5f), screen.startRect.getY() + (screen.startRect.getBoundingRectangle().getHeight() * .5f))) {
            // Player has beat the level!
            state = 3;

            // Stop the low time warning
            screen.game.soundManager.stop(screen.game.assets.clockTickingSound);

            // Play win level sound
            screen.game.soundManager.playIfEnabled(screen.game.assets.levelCompleteSound);

            lowTimeWarned = false;

            // Save the progress for the level
            int gainedExperience = screen.game.playerProfile.calculateExperience(screen.categoryId, screen.levelNumber, screen.levelFile.getC());
            screen.levelCompletePopup.show(screen.game.playerProfile.level, screen.game.playerProfile.experience, screen.game.playerProfile.levelExperience, gainedExperience);
            screen.game.playerProfile.completeLevel(screen.categoryId, screen.levelNumber, screen.levelFile.getC());

            // Analytics event
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("category", screen.categoryId);
            params.put("level", screen.levelNumber);
            screen.game.analytics.logEventWithParams("level_complete", params);

            if (screen.categoryId.equals("fog")) {
                Timeline.createSequence().push(Tween.to(screen.fogRect, 0, 0.5f)
                        .target(screen.fogSize, screen.fogSize))
                        .start(screen.game.tweenManager);
            }
        }
    }

    /**
     * Shows which directions are open from the player's centre. It first kills any arrow tweens,
     * so the endless pulse timelines started below do not pile up across calls. It then marks
     * every arrow available and removes those blocked by a wall within one cell or pointing back
     * along the last path segment.
     */
    private void updateArrows() {
        // Stop any running arrow animations
        screen.game.tweenManager.killTarget(screen.arrowUpRect);
        screen.game.tweenManager.killTarget(screen.arrowDownRect);
        screen.game.tweenManager.killTarget(screen.arrowLeftRect);
        screen.game.tweenManager.killTarget(screen.arrowRightRect);

        // Distance the game pieces from the main character
        float offset = screen.startRect.getOriginX() * 1.5f;

        // Guess that we can move in all four directions
        screen.hasUpArrow = true;
        screen.hasDownArrow = true;
        screen.hasLeftArrow = true;
        screen.hasRightArrow = true;

        // Setup the place for the images
        screen.arrowUpRect.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - screen.arrowUpRect.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) + offset - screen.arrowUpRect.getOriginY());
        screen.arrowDownRect.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - screen.arrowDownRect.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - offset - screen.arrowDownRect.getOriginY());
        screen.arrowLeftRect.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) - offset - screen.arrowLeftRect.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - screen.arrowLeftRect.getOriginY());
        screen.arrowRightRect.setPosition(screen.startRect.getX() + (screen.startRect.getOriginX()) + offset - screen.arrowRightRect.getOriginX(), screen.startRect.getY() + (screen.startRect.getOriginY()) - screen.arrowRightRect.getOriginY());

        // Emerge the arrows
        Timeline.createSequence().push(Tween.set(screen.arrowUpRect, 0).target(0.5f, 0.5f))
                .push(Tween.to(screen.arrowUpRect, 0, 0.75f).target(0.75f, 0.75f))
                .push(Tween.to(screen.arrowUpRect, 0, 0.75f).target(0.5f, 0.5f))
                .repeat(-1, 0.0f).start(screen.game.tweenManager);

        // Each arrow pulses between scale 0.5 and 0.75, taking 0.75 s each way, and repeats until
        // the next call kills it.
        Timeline.createSequence().push(Tween.set(screen.arrowDownRect, 0).target(0.5f, 0.5f))
                .push(Tween.to(screen.arrowDownRect, 0, 0.75f).target(0.75f, 0.75f))
                .push(Tween.to(screen.arrowDownRect, 0, 0.75f).target(0.5f, 0.5f))
                .repeat(-1, 0.0f).start(screen.game.tweenManager);

        Timeline.createSequence().push(Tween.set(screen.arrowLeftRect, 0).target(0.5f, 0.5f))
                .push(Tween.to(screen.arrowLeftRect, 0, 0.75f).target(0.75f, 0.75f))
                .push(Tween.to(screen.arrowLeftRect, 0, 0.75f).target(0.5f, 0.5f))
                .repeat(-1, 0.0f).start(screen.game.tweenManager);

        Timeline.createSequence().push(Tween.set(screen.arrowRightRect, 0).target(0.5f, 0.5f))
                .push(Tween.to(screen.arrowRightRect, 0, 0.75f).target(0.75f, 0.75f))
                .push(Tween.to(screen.arrowRightRect, 0, 0.75f).target(0.5f, 0.5f))
                .repeat(-1, 0.0f).start(screen.game.tweenManager);

        // Change possible move locations based on walls
        float sx = screen.startRect.getX() + (screen.startRect.getOriginX());
        // Probes run one cell in each direction from the centre and are tested against the bottom
        // and left edges of walls whose corner is within two cells.
        float sy = screen.startRect.getY() + (screen.startRect.getOriginY());
        float ux = sx;
        float uy = sy + screen.cellHeight;
        float dx = sx;
        float dy = sy - screen.cellHeight;
        float lx = sx - screen.cellWidth;
        float ly = sy;
        float rx = sx + screen.cellWidth;
        float ry = sy;
        for (int i = 0; i < screen.wallRects.size; i++) {
            Rectangle w = screen.wallRects.get(i).getBoundingRectangle();
            // First check if in range for speed
            if (Vector2.dst(sx, sy, w.x, w.y) <= screen.cellWidth * 2.0f) {
                // Check if the current movement intersects with a side
                // Top
                if (!Intersector.intersectSegments(sx, sy, ux, uy, w.x, w.y, w.x + w.width, w.y, tmpVector)) {
                    // Right
                    if (Intersector.intersectSegments(sx, sy, ux, uy, w.x, w.y, w.x, w.y + w.height, tmpVector)) {
                        // This nested test for up gives the same result as the single OR used for
                        // the other three directions.
                        screen.hasUpArrow = false;
                    }
                }
                else {
                    screen.hasUpArrow = false;
                }

                // Bottom
                if (Intersector.intersectSegments(sx, sy, dx, dy, w.x, w.y, w.x + w.width, w.y, tmpVector) ||
                        Intersector.intersectSegments(sx, sy, dx, dy, w.x, w.y, w.x, w.y + w.height, tmpVector)) {
                    screen.hasDownArrow = false;
                }

                // Left
                if (Intersector.intersectSegments(sx, sy, lx, ly, w.x, w.y, w.x + w.width, w.y, tmpVector) ||
                        Intersector.intersectSegments(sx, sy, lx, ly, w.x, w.y, w.x, w.y + w.height, tmpVector)) {
                    screen.hasLeftArrow = false;
                }

                // Right
                if (Intersector.intersectSegments(sx, sy, rx, ry, w.x, w.y, w.x + w.width, w.y, tmpVector) ||
                        Intersector.intersectSegments(sx, sy, rx, ry, w.x, w.y, w.x, w.y + w.height, tmpVector)) {
                    screen.hasRightArrow = false;
                }
            }
        }

        // Don't let user unselect previous path
        if (path.size >= 2) {
            // The last node and the previous distinct node give the last segment. Exact duplicates
            // are skipped backwards, stopping at index 0.
            float x1 = path.get(path.size - 1).x;
            float y1 = path.get(path.size - 1).y;
            float x2 = path.get(path.size - 2).x;
            float y2 = path.get(path.size - 2).y;

            // Move back past any points that are overlapping
            if (x1 == x2 && y1 == y2) {
                int i = path.size - 2;
                while (x1 == x2 && y1 == y2 && i >= 1) {
                    i--;
                    x2 = path.get(i).x;
                    y2 = path.get(i).y;
                }
            }
            // The arrow pointing back along the last segment is hidden: a rightward last segment
            // (x1 > x2) hides left, and a downward one hides up. Both tests need the segment to be
            // axis-aligned within 0.1, and identical points after the search hide nothing.
            if (x1 != x2 || y1 != y2) {

                // Left
                if (x1 > x2 && (Math.abs(x1 - x2) > 0.1f) && (Math.abs(y1 - y2) < 0.1f)) {
                    screen.hasLeftArrow = false;
                }
                // Right
                else if (x1 < x2 && (Math.abs(x1 - x2) > 0.1f) && (Math.abs(y1 - y2) < 0.1f)) {
                    screen.hasRightArrow = false;
                }
                // Down
                else if (y1 > y2 && (Math.abs(y1 - y2) > 0.1f) && (Math.abs(x1 - x2) < 0.1f)) {
                    screen.hasDownArrow = false;
                }
                // Up
                else if (y1 < y2 && (Math.abs(y1 - y2) > 0.1f) && (Math.abs(x1 - x2) < 0.1f)) {
                    screen.hasUpArrow = false;
                }
            }
        }
    }

    /**
     * Runs after a slide ends in state 1 off ice. It starts with every direction except the
     * reverse of the last one, removes those blocked within one cell of startRect's corner, and
     * turns only if exactly one remains. At a junction (two or more open) or a dead end (none) the
     * player stops and waits for input. For example, after sliding up with walls above and to the
     * left, only right is open, so moveInDirection(3, true) runs.
     */
    private void autoSteer() {
        // Figure out initial moves
        // Default will be previous direction, can turn to avoid walls
        boolean up = true;
        boolean down = true;
        boolean left = true;
        boolean right = true;
        switch (direction) {
            case 0:
                up = true;
                down = false;
                left = true;
                right = true;
                break;
            case 1:
                down = true;
                up = false;
                left = true;
                right = true;
                break;
            case 2:
                left = true;
                up = true;
                down = true;
                right = false;
                break;
            case 3:
                right = true;
                up = true;
                down = true;
                left = false;
                break;
        }
        // Unlike updateArrows, these probes start from startRect's bottom-left corner.
        float sx = screen.startRect.getX();
        float sy = screen.startRect.getY();
        float ux = sx;
        float uy = sy + screen.cellHeight;
        float dx = sx;
        float dy = sy - screen.cellHeight;
        float lx = sx - screen.cellWidth;
        float ly = sy;
        float rx = sx + screen.cellWidth;
        float ry = sy;
        for (int i = 0; i < screen.wallRects.size; i++) {
            Rectangle w = screen.wallRects.get(i).getBoundingRectangle();
            // First check if in range for speed
            if (Vector2.dst(sx, sy, w.x, w.y) <= screen.cellWidth * 2.0f) {
                // Check if the current movement intersects with a side
                // Up
                if (up) {
                    // Top
                    if (Intersector.intersectSegments(sx, sy, ux, uy, w.x, w.y, w.x + w.width, w.y, null)) {
                        up = false;
                    }
                    // Side
                    else if (Intersector.intersectSegments(sx, sy, ux, uy, w.x, w.y, w.x, w.y + w.height, null)) {
                        up = false;
                    }
                }

                // Down
                if (down) {
                    // Bottom
                    if (Intersector.intersectSegments(sx, sy, dx, dy, w.x, w.y, w.x + w.width, w.y, null)) {
                        down = false;
                    }
                    // Side
                    else if (Intersector.intersectSegments(sx, sy, dx, dy, w.x, w.y, w.x, w.y + w.height, null)) {
                        down = false;
                    }
                }

                // Left
                if (left) {
                    // Bottom
                    if (Intersector.intersectSegments(sx, sy, lx, ly, w.x, w.y, w.x + w.width, w.y, null)) {
                        left = false;
                    }
                    // Side
                    else if (Intersector.intersectSegments(sx, sy, lx, ly, w.x, w.y, w.x, w.y + w.height, null)) {
                        left = false;
                    }
                }

                // Right
                if (right) {
                    // Bottom
                    if (Intersector.intersectSegments(sx, sy, rx, ry, w.x, w.y, w.x + w.width, w.y, null)) {
                        right = false;
                    }
                    // Side
                    else if (Intersector.intersectSegments(sx, sy, rx, ry, w.x, w.y, w.x, w.y + w.height, null)) {
                        right = false;
                    }
                }
            }
        }

        // Counts the directions still open after the wall checks; only a count of one leads to a
        // turn.
        int numDir = 0;
        if (up) {
            numDir++;
        }
        if (down) {
            numDir++;
        }
        if (left) {
            numDir++;
        }
        if (right) {
            numDir++;
        }

        // Only turn when exactly one direction is open
        if (numDir == 1) {
            if (up) {
                moveInDirection(0, true);
            }
            else if (down) {
                moveInDirection(1, true);
            }
            else if (left) {
                moveInDirection(2, true);
            }
            else if (right) {
                moveInDirection(3, true);
            }
        }
    }

    /**
     * Tests startRect's centre against each ice rectangle. A true result stops autoSteer, so a
     * slide that ends on ice waits for input.
     */
    private boolean isOnIce() {
        boolean onIce = false;
        for (int i = 0; i < screen.iceRects.size; i++) {
            if (screen.iceRects.get(i).contains(
                    screen.startRect.getX() + (screen.startRect.getBoundingRectangle().getWidth() * .5f),
                    screen.startRect.getY() + (screen.startRect.getBoundingRectangle().getHeight() * .5f))) {
                onIce = true;
                break;
            }
        }
        return onIce;
    }

    /**
     * Act on one of the hints.
     */
    public void useHint() {
        // Play hint sound
        screen.game.soundManager.playIfEnabled(screen.game.assets.hintSound);

        // Increment hint counter which will add more time for time trial
        hintsUsed++;

        // The hint label shows the profile's hints value after useHint has run.
        screen.game.playerProfile.useHint();
        screen.hintCountLabel.setText("" + screen.game.playerProfile.hints);

        // Analytics event
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("category", screen.categoryId);
        params.put("level", screen.levelNumber);
        screen.game.analytics.logEventWithParams("used_hint", params);

        // Based on the current category, do something useful to help the player solve the puzzle
        if (screen.categoryId.equals("classic") || screen.categoryId.equals("ice_floor")) {
            // Reveal the solution path in thirds
            int min = 0;
            int max = 0;
            // The solution points H are split into three parts: the first and second are n / 3
            // rounded, and the third takes the rest. For n = 10 that is 3, 3 and 4, so hints one
            // to three reveal indices 0-2, 3-5 and 6-9. For n = 2 the parts are 1, 1 and 0, and
            // the third hint reveals nothing.
            int first = Math.round(levelFile.getH().size / 3.0f);
            int second = Math.round(levelFile.getH().size / 3.0f);
            int rest = levelFile.getH().size - first - second;
            if (hintsUsed == 1) {
                min = 0;
                max = first - 1;
            } else if (hintsUsed == 2) {
                min = first;
                max = second + first - 1;
            } else if (hintsUsed == 3) {
                min = first + second;
                max = levelFile.getH().size - 1;
            }
            // Only the first three hints add points.
            if (hintsUsed <= 3) {
                // Points are appended, so earlier thirds stay visible. Each is the centre of its
                // cell in board coordinates, allocated directly rather than from vectorPool; a
                // fourth or later hint adds none.
                for (int i = min; i <= max; i++) {
                    Vector2 p = new Vector2(screen.boardBounds.x + (levelFile.getH().get(i).x * screen.cellWidth) + (screen.cellWidth * 0.5f),
                            screen.boardBounds.y + (levelFile.getH().get(i).y * screen.cellHeight) + (screen.cellHeight * 0.5f));
                    hintPoints.add(p);
                }
            }
        } else if (screen.categoryId.equals("enemies")) {
            // Kill the first enemy still alive
            for (int i = 0; i < enemies.size; i++) {
                // Killing means setting state 2, which every enemy loop here skips. The body then
                // shrinks to zero with an elastic ease.
                if (enemies.get(i).getState() != 2) {
                    enemies.get(i).setState(2);
                    Tween.to(enemies.get(i).getBody(), 0, 1.0f).target(0.0f, 0.0f).ease(TweenEquations.easeOutElastic).start(screen.game.tweenManager);
                    return;
                }
            }
        } else if (screen.categoryId.equals("traps")) {
            // Disable a random active trap
            int trapIndex = MathUtils.random(0, traps.size-1);
            // Random indices are redrawn until one lands on a trap whose frame is not 1. Setting
            // frame 1 stops that trap firing in update and from being dropped in initRound. The
            // effect appears at the trap's left edge, halfway up.
            while (traps.get(trapIndex).frame == 1) {
                trapIndex = MathUtils.random(0, traps.size-1);
            }
            traps.get(trapIndex).frame = 1;
            screen.spawnEffect(traps.get(trapIndex).bounds.x, traps.get(trapIndex).bounds.y + (traps.get(trapIndex).bounds.height * 0.5f));
        } else if (screen.categoryId.equals("fog")) {
            float fog = 0.0f;
            // The fog opening grows with each hint as a fraction of buttonBaseSize; the third and
            // any later hints all use the third percentage.
            if (hintsUsed == 1) {
                fog = screen.buttonBaseSize * screen.game.gameParams.getHintsParams().getFogHint1Percent();
            } else if (hintsUsed == 2) {
                fog = screen.buttonBaseSize * screen.game.gameParams.getHintsParams().getFogHint2Percent();
            } else {
                fog = screen.buttonBaseSize * screen.game.gameParams.getHintsParams().getFogHint3Percent();
            }
            Tween.to(screen.fogRect, 0, 0.5f).target(fog, fog).start(screen.game.tweenManager);
        } else if (screen.categoryId.equals("time_trial")) {
            // Adding the same amount to bonusTime and timeLimit keeps later resets consistent.
            // With limit 60, extra 15 and one hint, timeLimit becomes 75, and respawn then sets 75
            // - 15 = 60 main plus 15 bonus.
            bonusTime += screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime();
            screen.timeLimit += screen.game.gameParams.getHintsParams().getTimeTrialAdditionalTime();

            // Update label
            int ms = 1000;
            screen.timeLabel.setText(screen.game.timeFormatter.format((long) ((remainingTime*ms) + (ms-1))));
            // Bonus time label
            screen.timeCaptionLabel.setText(screen.game.timeFormatter.formatWithPrefix((long) ((bonusTime*ms) + (ms-1)), "+"));
            // Clearing the flag and stopping the tick lets the warning start again if the new
            // total falls below 10 s; update re-colours the labels on the next frame as needed.
            lowTimeWarned = false;

            // Stop the low time warning
            screen.game.soundManager.stop(screen.game.assets.clockTickingSound);
            screen.timeLabel.setColor(whiteColor);
            screen.timeCaptionLabel.setColor(whiteColor);
        }
    }
}
