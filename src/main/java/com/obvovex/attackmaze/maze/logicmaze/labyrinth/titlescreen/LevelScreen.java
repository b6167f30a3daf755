/*
 * Runs one maze level on the shared game stage, from the level JSON to the drawn board. The
 * constructor resolves colours and the time limit for the category, then buildLevel() turns grid
 * coordinates from the level file into world-space polygons, lays out the HUD above the board and
 * creates every popup with listeners that act on logic. Each frame, render() advances the stage
 * and, unless a pausing window is up, the LevelController, then draws the board, traces, enemies,
 * traps and projectiles from the controller's lists before the stage draws the HUD and windows on
 * top. Leaving the level always goes through game.setScreen with a new screen, and purchases run
 * through game.iapManager one second after the wait window opens.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.controller.LevelController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.input.SwipeDetector;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.TimeParamsGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile.LevelFileGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile.WallGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.CancelConsentDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.CategoryUnlockedPopup;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.ConsentDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.ConsentOkDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.HintDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.LevelCompleteDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.LevelCompletePopup;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.LevelCompleteWindow;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.MoreHintsWindow;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.NoMoreHintsPopup;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.PleaseWaitWindow;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.RateUsDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.RetryDialog;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.TimeUpDialog;
import com.symenia.iap.PurchaseListener;
import com.symenia.iap.StatusListener;

/**
 * Screen for a single level of one category. buildLevel() loads the level file and builds the
 * board geometry, HUD and popups. show() creates the LevelController, and the render method draws the
 * board every frame. Listeners set up in buildLevel() use logic, which stays null until show() runs.
 */
public class LevelScreen extends BaseScreen {

    /**
     * Texture regions and animations are looked up once in buildLevel() and reused by render() for
     * every frame; render() reads them without null checks, so buildLevel() must run before the
     * first frame.
     */
    TextureRegion characterRegion;
    TextureRegion goalRegion;
    TextureRegion iceFloorRegion;
    TextureRegion traceCornerRegion;
    TextureRegion traceLineRegion;
    Animation<TextureRegion> enemy1Animation;
    Animation<TextureRegion> enemy2Animation;
    Animation<TextureRegion> enemy3Animation;
    TextureRegion arrowUpRegion;
    TextureRegion arrowDownRegion;
    TextureRegion arrowLeftRegion;
    TextureRegion arrowRightRegion;
    TextureRegion trapRegion;
    TextureRegion bulletRegion;

    /**
     * Built in buildLevel() and run only at the end of the level-complete slide-out; it computes
     * the following level or category and replaces this screen with a new LevelScreen.
     */
    Runnable nextLevelAction;

    /**
     * Seconds of unpaused play, advanced in render() only while logic.state is 1 or 2 with no
     * pausing window open; it picks the enemy animation frames, so enemies freeze whenever it
     * stops.
     */
    float stateTime;
    /**
     * Thickness of the hint and path traces, set in buildLevel() to a quarter of the goal square's
     * side, for example 23 when that side is 92.
     */
    float traceWidth;

    ConsentDialog consentDialog;
    ConsentOkDialog consentOkDialog;
    CancelConsentDialog cancelConsentDialog;
    RetryDialog retryDialog;
    LevelCompleteWindow settingsPanel;
    RateUsDialog rateUsDialog;
    public TimeUpDialog timeUpDialog;
    NoMoreHintsPopup noMoreHintsPopup;
    HintDialog hintsPanel;
    LevelCompleteDialog allHintsUsedDialog;
    MoreHintsWindow hintShopPanel;
    CategoryUnlockedPopup categoryPanel;
    PleaseWaitWindow loadingPanel;

    /**
     * Each flag allows its prompt at most once per LevelScreen instance; a new instance for the
     * next level starts with both false again.
     */
    boolean rateUsShown;
    boolean consentShown;
    /**
     * True when the goal cell is one of the ice cells; render() then tints the player sprite with
     * iceColor instead of backgroundColor.
     */
    boolean goalOnIce;

    /**
     * Created in show(), not in the constructor, so every listener and render path that
     * dereferences it relies on show() having run first.
     */
    LevelController logic;

    public float buttonBaseSize;
    /**
     * 1500 * 1.5 = 2250; the fog pass in render() uses fogRect.x, equal to this at construction,
     * as the radius of the visible circle.
     */
    public float fogSize;
    public Rectangle fogRect;
    public Label hintCountLabel;
    public Label timeLabel;
    public Label timeCaptionLabel;
    /**
     * Board area in world units, centred on the virtual screen; every wall, ice, start and goal
     * position is an offset from its x and y.
     */
    public Rectangle boardBounds;
    /**
     * Size of one grid cell in world units; grid coordinates from the level file are multiplied by
     * these to place polygons.
     */
    public float cellWidth;
    public float cellHeight;

    /**
     * Loaded in buildLevel() and later handed to LevelController in show(); buildLevel() edits its
     * getH() list in place before that hand-off.
     */
    public LevelFileGO levelFile;
    /**
     * Polygons are kept with origins at their centres, but render() draws only their bounding
     * rectangles.
     */
    public Array<Polygon> wallRects;
    public Array<Polygon> iceRects;
    public Polygon startRect;
    public Polygon goalRect;
    public Polygon playerRect;
    public LevelCompletePopup levelCompletePopup;
    public Polygon arrowUpRect;
    public Polygon arrowDownRect;
    public Polygon arrowLeftRect;
    public Polygon arrowRightRect;
    public boolean hasUpArrow;
    public boolean hasDownArrow;
    public boolean hasLeftArrow;
    public boolean hasRightArrow;
    public String categoryId;
    public int levelNumber;
    /**
     * Seconds allowed for this level, or 0 when no time range matches; zero leaves the clock and
     * its caption out of the HUD.
     */
    public float timeLimit;
    public float wallDropHeight;

    Color iceColor;
    Color trapColor;
    Color categoryColor;
    Color levelLabelColor;
    Color backgroundColor;

    /**
     * Resolves per-category settings before buildLevel(), because buildLevel() reads
     * categoryColor, timeLimit and the colours through the HUD and board drawing set up there.
     */
    public LevelScreen(LabyrinthContext game, String categoryId, int levelNumber) {
        super(game);
        this.categoryId = categoryId;
        this.levelNumber = levelNumber;

        // The category list is scanned with no early exit, so a duplicate id would leave the
        // settings of the last matching entry.
        for (int i = 0; i < game.gameParams.getCategories().size; i++) {
            if (game.gameParams.getCategories().get(i).getId().equals(categoryId)) {
                categoryColor = game.assets.colors.get(game.gameParams.getCategories().get(i).getColor());
                levelLabelColor = game.assets.colors.get("level_label");

                if (game.gameParams.getCategories().get(i).getTimeParams() != null) {

                    for (int k = 0; k < game.gameParams.getCategories().get(i).getTimeParams().size; k++) {
                        TimeParamsGO params = game.gameParams.getCategories().get(i).getTimeParams().get(k);

                        // Ranges are inclusive at both ends and every one is tested; when ranges
                        // overlap the last match wins. Example: ranges 1 to 10 at 60 and 11 to 20
                        // at 45 give level 12 a limit of 45.
                        if (levelNumber >= params.getInitLevel() && levelNumber <= params.getEndLevel()) {
                            timeLimit = params.getTime();
                        }
                    }
                }
            }
        }

        backgroundColor = game.assets.colors.get(game.gameParams.getGameScreen().getBackground());
        iceColor = game.assets.colors.get("ice");
        trapColor = game.assets.colors.get("trap");

        buttonBaseSize = 150f;
        // The fog circle radius of 2250 world units is stored in all four fogRect fields; only
        // fogRect.x is read in this class.
        fogSize = 1500 * 1.5f;
        fogRect = new Rectangle(fogSize, fogSize, fogSize, fogSize);
        // virtualHeight is inherited from BaseScreen and must already be set when this runs.
        wallDropHeight = virtualHeight;

        // Called last so every colour, size and limit above is set before the HUD and board are
        // built from them.
        buildLevel();
    }

    /**
     * Rebuilds the whole level: stage contents, HUD, board polygons, sprite lookups and every
     * popup. Popups are created here, before show() builds the controller, so their listeners can
     * reference logic only through later calls.
     */
    public void buildLevel() {

        // Removes every actor from the shared stage, including any left by the previous screen,
        // before the HUD table is added.
        game.stage.clear();

        nextLevelAction = new Runnable() {
            @Override
            public void run() {
                // Candidate is the next level in the same category; lastLevel stays 0 when
                // categoryId is not found, which sends any level to the wrap branch below.
                int nextLevel = levelNumber + 1;
                String nextCategory = categoryId;

                int lastLevel = 0;
                for (int k = 0; k < game.gameParams.getCategories().size; k++) {
                    if (game.gameParams.getCategories().get(k).getId().equals(categoryId)) {
                        lastLevel = game.gameParams.getCategories().get(k).getLevels();
                    }
                }

                // Past the last level the game moves to level 1 of the next category in list
                // order, wrapping from the last entry to the first. Example: categories a, b, c
                // with c at level 30 of 30 leads to a, level 1.
                if (nextLevel > lastLevel) {

                    for (int j = 0; j < game.gameParams.getCategories().size; j++) {
                        if (game.gameParams.getCategories().get(j).getId().equals(categoryId)) {
                            nextCategory = j == game.gameParams.getCategories().size - 1 ?
                                    game.gameParams.getCategories().get(0).getId() :
                                    game.gameParams.getCategories().get(j + 1).getId();
                        }
                    }

                    nextLevel = 1;
                }

                // The current path is cleared before the new screen replaces this one; the same
                // clearPath-then-setScreen order is used by every exit below.
                logic.clearPath();
                game.setScreen(new LevelScreen(game, nextCategory, nextLevel));
            }
        };

        // Example path for category fog, level 12: levels/fog/12.json, read from internal assets
        // and parsed by game.json.
        levelFile = game.json.fromJson(LevelFileGO.class, Gdx.files.internal("levels/" + categoryId + "/" + levelNumber + ".json"));

        // getH() gains getS() at its head and getF() at its tail; the list is changed in place, so
        // repeating this on the same levelFile would add them again.
        levelFile.getH().insert(0, levelFile.getS());
        levelFile.getH().add(levelFile.getF());

        // Kept as floats so the cell size divisions below are floating point rather than integer.
        float columns = levelFile.getC();
        float rows = levelFile.getR();

        boardBounds = new Rectangle();

        // Four aspect ratio bands choose the board width as a fraction of virtualWidth and the
        // height-to-width ratio. Example: aspectRatio 1.78 falls in the last band; with
        // virtualWidth 1000 the board is 980 wide and about 1306.7 high.
        float reduceFactor, lowerFactor;
        if (aspectRatio <= 1.3354167f) {
            reduceFactor = 0.83f;
            lowerFactor = 1.20f;
        } else if (aspectRatio <= 1.5020833f) {
            reduceFactor = 0.83f;
            lowerFactor = 1.25f;
        } else if (aspectRatio <= 1.6020833f) {
            reduceFactor = 0.94f;
            lowerFactor = 1.30f;
        } else {
            reduceFactor = 0.98f;
            lowerFactor = 1.33333f;
        }

        boardBounds.setSize(virtualWidth * reduceFactor, (virtualWidth * reduceFactor) * lowerFactor);
        // Centres the board on the virtual screen by subtracting half its size from the centre
        // point.
        boardBounds.setPosition(virtualWidth * 0.5f - boardBounds.getWidth() * 0.5f, virtualHeight * 0.5f - boardBounds.getHeight() * 0.5f);

        // Example: a 980-wide board with 7 columns gives cellWidth 140.
        cellWidth = boardBounds.width / columns;
        cellHeight = boardBounds.height / rows;

        // UI

        Table table = new Table();

        // top edge of the board in UI coordinates
        Vector3 boardTop = new Vector3(boardBounds.x, boardBounds.y + boardBounds.height, 0);
        // project() gives window pixels with the origin at the bottom left, while unproject()
        // expects the origin at the top left, so y is flipped between the two calls to move the
        // point from world to UI coordinates.
        worldCamera.project(boardTop);
        boardTop.y = Gdx.graphics.getHeight() - boardTop.y;
        screenCamera.unproject(boardTop);
        // The HUD table fills the band from 5 units above the board to the top of the UI, and is
        // then placed flush with the top edge.
        table.setSize(screenWidth, screenHeight - boardTop.y - 5);
        table.setPosition(0, screenHeight - table.getHeight());

        Table buttonTable = new Table();
        // The band is split in half: level title on the left, clock and buttons on the right.
        buttonTable.setSize(table.getWidth() * 0.5f, table.getHeight());

        Table titleTable = new Table();
        titleTable.setSize(table.getWidth() * 0.5f, table.getHeight());

        Label levelLabel = new Label(game.localizedText.translate("category." + categoryId) + " - " + levelNumber, game.assets.skin, "big_label");
        levelLabel.setSize(table.getWidth() * 0.5f, table.getHeight());
        levelLabel.setAlignment(Align.center);

        table.add(titleTable).size(titleTable.getWidth(), titleTable.getHeight());
        table.add(buttonTable).size(buttonTable.getWidth(), buttonTable.getHeight());

        ImageButton menuButton = new ImageButton(game.assets.skin, "image_button_menu_" + categoryId);
        // Button sizes scale with UI width against a 1080 reference, then by 0.75. At screenWidth 1080
        // a side is 150 * 0.75 = 112.5; at 720 it is 75.
        menuButton.setSize(buttonBaseSize * screenWidth / 1080 * 0.75f, buttonBaseSize * screenWidth / 1080 * 0.75f);
        // Icons scale by the same screenWidth / 1080 * 0.75 factor with their own proportions, for
        // example 55.5 by 51 at screenWidth 1080.
        menuButton.getImageCell().size(74 * screenWidth / 1080 * 0.75f, 68 * screenWidth / 1080 * 0.75f);

        ImageButton restartButton = new ImageButton(game.assets.skin, "image_button_restart_" + categoryId);
        restartButton.setSize(buttonBaseSize * screenWidth / 1080 * 0.75f, buttonBaseSize * screenWidth / 1080 * 0.75f);
        restartButton.getImageCell().size(88 * screenWidth / 1080 * 0.75f, 91 * screenWidth / 1080 * 0.75f);

        ImageButton hintButton = new ImageButton(game.assets.skin, "image_button_hint_" + categoryId);
        hintButton.setSize(buttonBaseSize * screenWidth / 1080 * 0.75f, buttonBaseSize * screenWidth / 1080 * 0.75f);
        hintButton.getImageCell().size(73 * screenWidth / 1080 * 0.75f, 100 * screenWidth / 1080 * 0.75f);
        hintButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks only act in states 1 and 2; in any other state the button still gets the
                // shared click listener added below but does nothing else.
                if (logic.state == 1 || logic.state == 2)
                    onHintPressed();
            }
        });
        hintButton.addListener(game.clickListener);

        Image timeButton;
        timeButton = new Image(game.assets.skin.getDrawable("clock"));
        timeButton.setSize(buttonBaseSize * screenWidth / 1080 * 0.75f, buttonBaseSize * screenWidth / 1080 * 0.75f);
        timeButton.setColor(game.assets.colors.get("white"));

        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Opening the retry dialog also stops the ticking clock sound and clears
                // lowTimeWarned; the menu and hint buttons and onBack do the same.
                if (logic.state == 1 || logic.state == 2) {
                    retryDialog.show();
                    game.soundManager.stop(game.assets.clockTickingSound);
                    logic.lowTimeWarned = false;
                }
            }
        });

        restartButton.addListener(game.clickListener);

        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (logic.state == 1 || logic.state == 2) {
                    settingsPanel.layoutAndShow();
                    game.soundManager.stop(game.assets.clockTickingSound);
                    logic.lowTimeWarned = false;
                }
            }
        });

        menuButton.addListener(game.clickListener);

        // The hint count is read once here; later changes appear only where code calls
        // hintCountLabel.setText, as the purchase callback below does.
        hintCountLabel = new Label(game.playerProfile.hints + "", game.assets.skin, "small_label");
        // The limit in seconds is converted to milliseconds for the formatter, for example 45 s
        // becomes 45000.
        timeLabel = new Label(game.timeFormatter.format((long) (timeLimit * 1000)), game.assets.skin, "big_label");
        timeLabel.setAlignment(Align.center);
        // Half of the vertical space left over after a button goes to the row above the buttons
        // and half to the row below, which keeps the button row vertically centred in the band.
        hintCountLabel.setHeight((buttonTable.getHeight() - hintButton.getHeight()) * 0.5f);
        timeLabel.setSize(buttonBaseSize * screenWidth / 1080 * 0.75f, buttonBaseSize * screenWidth / 1080 * 0.75f);
        timeCaptionLabel = new Label("", game.assets.skin, "small_label");
        timeCaptionLabel.setAlignment(Align.center);
        timeCaptionLabel.setHeight((buttonTable.getHeight() - hintButton.getHeight()) * 0.5f);
        buttonTable.add().size(hintCountLabel.getWidth(), hintCountLabel.getHeight());
        buttonTable.row();
        // The clock column is added only when there is a limit. The bottom row lines up either
        // way: with it, the caption sits under the clock and the hint count under the hint button;
        // without it, two empty cells put the count under the hint button.
        if (timeLimit > 0) {
            buttonTable.add(timeLabel).size(timeLabel.getWidth(), timeLabel.getHeight()).padLeft(10 * screenWidth / 1080).padRight(10 * screenWidth / 1080);
        }
        buttonTable.add(menuButton).size(menuButton.getWidth(), menuButton.getHeight()).padLeft(10 * screenWidth / 1080).padRight(10 * screenWidth / 1080);
        buttonTable.add(restartButton).size(restartButton.getWidth(), restartButton.getHeight()).padLeft(10 * screenWidth / 1080).padRight(10 * screenWidth / 1080);
        buttonTable.add(hintButton).size(hintButton.getWidth(), hintButton.getHeight()).padLeft(10 * screenWidth / 1080).padRight(10 * screenWidth / 1080);
        buttonTable.row();
        if (timeLimit > 0) {
            buttonTable.add(timeCaptionLabel).size(timeCaptionLabel.getWidth(), timeCaptionLabel.getHeight());
        }
        // Placeholder cells below the menu and restart buttons, so the next cell falls in the hint
        // button's column.
        buttonTable.add();
        buttonTable.add();
        buttonTable.add(hintCountLabel).size(hintCountLabel.getWidth(), hintCountLabel.getHeight());

        titleTable.add(levelLabel).expand().fill();

        game.stage.addActor(table);

        // Half a wall's thickness, taken from the nine-patch's left width plus half its middle
        // width; every wall extends this far past its grid line on each side.
        float wallSize = game.assets.mazeWallPatch.getLeftWidth() + game.assets.mazeWallPatch.getMiddleWidth() * 0.5f;

        wallRects = new Array<Polygon>();
        iceRects = new Array<Polygon>();

        // Each wall runs between two grid points and becomes an axis-aligned box. Example: a wall
        // from (2, 1) to (2, 4) with cellHeight 140 and wallSize 10 is 20 wide and 3 * 140 + 20 =
        // 440 tall.
        for (int i = 0; i < levelFile.getW().size; i++) {

            WallGO wall = levelFile.getW().get(i);

            Polygon rect;
            rect = new Polygon();

            float ax = wall.getO().x;
            float bx = wall.getD().x;
            float ay = wall.getO().y;
            float by = wall.getD().y;
            // The smaller coordinate of each axis anchors the box, so a wall listed from the
            // higher point to the lower one gets the same position.
            float offsetX = ax < bx ? ax : bx;
            float offsetY = ay < by ? ay : by;

            if (ax == bx) {
                float w = wallSize * 2;
                float h = Math.abs(by - ay) * cellHeight + wallSize * 2;
                rect.setVertices(new float[]{0, 0, w, 0, w, h, 0, h});
            } else if (ay == by) {
                float w = Math.abs(bx - ax) * cellWidth + wallSize * 2;
                float h = wallSize * 2;
                rect.setVertices(new float[]{0, 0, w, 0, w, h, 0, h});
            }

            // Subtracting wallSize centres the box's thickness on the grid line and lets it
            // overhang the end points by wallSize, closing corners where walls meet.
            rect.setPosition(boardBounds.x + offsetX * cellWidth - wallSize, boardBounds.y + offsetY * cellHeight - wallSize);
            rect.setOrigin(rect.getBoundingRectangle().getWidth() * 0.5f, rect.getBoundingRectangle().getHeight() * 0.5f);

            wallRects.add(rect);
        }

        // Ice points are stored at cell centres in grid units: a point at (3.5, 2.5) minus half a
        // cell places the square at column 3, row 2 of the board.
        for (int i = 0; i < levelFile.getI().size; i++) {
            new Rectangle(boardBounds.x + levelFile.getI().get(i).x * cellWidth - cellWidth * 0.5f, boardBounds.y + levelFile.getI().get(i).y * cellHeight - cellHeight * 0.5f, cellWidth, cellHeight);

            Polygon rect;
            rect = new Polygon(new float[]{0, 0, cellWidth, 0, cellWidth, cellHeight, 0, cellHeight});
            rect.setPosition(boardBounds.x + levelFile.getI().get(i).x * cellWidth - cellWidth * 0.5f, boardBounds.y + levelFile.getI().get(i).y * cellHeight - cellHeight * 0.5f);
            rect.setOrigin(cellWidth * 0.5f, cellHeight * 0.5f);

            iceRects.add(rect);
        }

        // Start and goal squares are both sized from cellHeight, with 80 percent of the cell less
        // two wall half-thicknesses. Example: cellHeight 140 and wallSize 10 give a side of 92.
        startRect = new Polygon(new float[]{
                0, 0,
                cellHeight * 0.8f - 2 * wallSize, 0,
                cellHeight * 0.8f - 2 * wallSize, cellHeight * 0.8f - 2 * wallSize,
                0, cellHeight * 0.8f - 2 * wallSize
        });
        startRect.setOrigin(startRect.getBoundingRectangle().getWidth() * 0.5f, startRect.getBoundingRectangle().getHeight() * 0.5f);

        goalRect = new Polygon(new float[]{
                0, 0,
                cellHeight * 0.8f - 2 * wallSize, 0,
                cellHeight * 0.8f - 2 * wallSize, cellHeight * 0.8f - 2 * wallSize,
                0, cellHeight * 0.8f - 2 * wallSize
        });
        goalRect.setOrigin(goalRect.getBoundingRectangle().getWidth() * 0.5f, goalRect.getBoundingRectangle().getHeight() * 0.5f);

        traceWidth = goalRect.getBoundingRectangle().getWidth() * 0.25f;
        float playerScale = 0.82f;

        // The player square is 82 percent of the goal's side, for example 75.44 when the goal is
        // 92.
        playerRect = new Polygon(new float[]{
                0, 0,
                goalRect.getBoundingRectangle().width * playerScale, 0,
                goalRect.getBoundingRectangle().width * playerScale, goalRect.getBoundingRectangle().width * playerScale,
                0, goalRect.getBoundingRectangle().width * playerScale,
        });
        playerRect.setOrigin(playerRect.getBoundingRectangle().width * 0.5f, playerRect.getBoundingRectangle().width * 0.5f);

        // Left and right arrows are 0.35 of the start square wide by 0.41 tall, while up and down
        // swap the two. With a side of 92 that is 32.2 by 37.72. Only their sizes and origins are
        // set here.
        float scaleArrow = 0.35f;
        float heightArrow = 0.41f;

        float arrowW = startRect.getBoundingRectangle().getWidth();
        arrowLeftRect = new Polygon(new float[]{
                0, 0,
                scaleArrow * arrowW, 0,
                scaleArrow * arrowW, heightArrow * arrowW,
                0, heightArrow * arrowW,
        });
        arrowLeftRect.setOrigin(arrowLeftRect.getBoundingRectangle().getWidth() * 0.5f, arrowLeftRect.getBoundingRectangle().getHeight() * 0.5f);

        arrowRightRect = new Polygon(new float[]{
                0, 0,
                scaleArrow * arrowW, 0,
                scaleArrow * arrowW, heightArrow * arrowW,
                0, heightArrow * arrowW,
        });
        arrowRightRect.setOrigin(arrowRightRect.getBoundingRectangle().getWidth() * 0.5f, arrowRightRect.getBoundingRectangle().getHeight() * 0.5f);

        arrowUpRect = new Polygon(new float[]{
                0, 0,
                heightArrow * arrowW, 0,
                heightArrow * arrowW, scaleArrow * arrowW,
                0, scaleArrow * arrowW
        });
        arrowUpRect.setOrigin(arrowUpRect.getBoundingRectangle().getWidth() * 0.5f, arrowUpRect.getBoundingRectangle().getHeight() * 0.5f);

        arrowDownRect = new Polygon(new float[]{
                0, 0,
                heightArrow * arrowW, 0,
                heightArrow * arrowW, scaleArrow * arrowW,
                0, scaleArrow * arrowW
        });
        arrowDownRect.setOrigin(arrowDownRect.getBoundingRectangle().getWidth() * 0.5f, arrowDownRect.getBoundingRectangle().getHeight() * 0.5f);

        // Start and goal are centred in their cells: the cell's centre, column plus one half times
        // cellWidth, less half the square.
        startRect.setPosition(
                boardBounds.x + levelFile.getS().x * cellWidth + cellWidth * 0.5f - startRect.getBoundingRectangle().getWidth() * 0.5f,
                boardBounds.y + levelFile.getS().y * cellHeight + cellHeight * 0.5f - startRect.getBoundingRectangle().getHeight() * 0.5f
        );

        goalRect.setPosition(
                boardBounds.x + levelFile.getF().x * cellWidth + cellWidth * 0.5f - goalRect.getBoundingRectangle().getWidth() * 0.5f,
                boardBounds.y + levelFile.getF().y * cellHeight + cellHeight * 0.5f - goalRect.getBoundingRectangle().getHeight() * 0.5f);

        // The player starts centred on the goal square, matching their centres through the two
        // origins.
        playerRect.setPosition(goalRect.getX() + goalRect.getOriginX() - playerRect.getOriginX(), goalRect.getY() + goalRect.getOriginY() - playerRect.getOriginY());

        characterRegion = game.assets.skin.getRegion("character");
        goalRegion = game.assets.skin.getRegion("goal");
        iceFloorRegion = game.assets.skin.getRegion("ice_floor");
        traceCornerRegion = game.assets.skin.getRegion("trace_corner");
        traceLineRegion = game.assets.skin.getRegion("trace_line");

        // Each enemy animation advances one frame every 0.5 s of stateTime and loops, using every
        // atlas region found under the given name.
        enemy1Animation = new Animation<TextureRegion>(0.5f, game.assets.skin.getAtlas().findRegions("enemy1"), Animation.PlayMode.LOOP);
        enemy2Animation = new Animation<TextureRegion>(0.5f, game.assets.skin.getAtlas().findRegions("enemy2"), Animation.PlayMode.LOOP);
        enemy3Animation = new Animation<TextureRegion>(0.5f, game.assets.skin.getAtlas().findRegions("enemy3"), Animation.PlayMode.LOOP);

        arrowUpRegion = game.assets.skin.getRegion("arrow_up");
        arrowDownRegion = game.assets.skin.getRegion("arrow_down");
        arrowLeftRegion = game.assets.skin.getRegion("arrow_left");
        arrowRightRegion = game.assets.skin.getRegion("arrow_right");

        trapRegion = game.assets.skin.getRegion("trap");

        bulletRegion = game.assets.skin.getRegion("bullet");

        for (int i = 0; i < levelFile.getI().size; i++) {
            // An ice point minus 0.5 on each axis gives its cell index. The 0.1 tolerance absorbs
            // float error when that index is compared with the goal's cell.
            if (Vector2.dst(levelFile.getF().x, levelFile.getF().y, levelFile.getI().get(i).x - 0.5f, levelFile.getI().get(i).y - 0.5f) <= 0.1f) {
                goalOnIce = true;
            }
        }
        // onHome, onRestart and onNextLevel all leave through a new screen, and each clears the
        // controller's path first.
        levelCompletePopup = new LevelCompletePopup(game, new LevelCompletePopup.LevelCompleteListener() {
            @Override
            public void onHome() {
                logic.clearPath();
                game.setScreen(new MainMenuScreen(game));
            }

            @Override
            public void onRateUs() {
                game.rateApp();
            }

            @Override
            public void onRestart() {
                logic.clearPath();
                game.setScreen(new LevelScreen(game, categoryId, levelNumber));
            }

            @Override
            public void onNextLevel() {

                // At most one prompt appears per press of Next. Each prompt shows once per screen,
                // so pressing Next again moves on. Example: levelsCount 105 is a multiple of both
                // 15 and 7. The first press shows the rate prompt (if not yet rated), the second
                // the consent prompt (if pending), the third advances.
                if (game.playerProfile.levelsCount % 15 == 0 && !rateUsShown && !game.playerProfile.rated) {
                    rateUsDialog.show();
                    rateUsShown = true;
                } else if (game.playerProfile.levelsCount % 7 == 0 && !consentShown && game.consentManager.isConsentPending()) {
                    consentShown = true;
                    consentDialog.fadeIn();
                } else {

                    // The level complete popup slides down by 1.5 times its height over 0.75 s.
                    // nextLevelAction runs only after the slide, and the interstitial is requested
                    // right away.
                    game.soundManager.stop(game.assets.levelCreationSound);
                    levelCompletePopup.clearActions();
                    levelCompletePopup.setPosition(game.stage.getWidth() * 0.5f - levelCompletePopup.getWidth() * 0.5f, game.stage.getHeight() * 0.5f - levelCompletePopup.getHeight() * 0.5f);
                    levelCompletePopup.addAction(Actions.sequence(
                            Actions.moveTo(levelCompletePopup.getX(), -levelCompletePopup.getHeight() * 1.5f, 0.75f, Interpolation.swingIn),
                            Actions.run(nextLevelAction)));

                    game.adTimer.maybeShowAd();
                }
            }

            @Override
            public void onLevelUp(int level) {
                // Each level-up plays its sound when sound is enabled and submits the new level
                // number as a score to game services.
                game.soundManager.playIfEnabled(game.assets.levelUpSound);
                game.gameServices.submitScore(level);
            }
        });

        consentDialog = new ConsentDialog(game, new ConsentDialog.ConsentListener() {
            @Override
            public void onAccept() {
                // Accept stores consent value 2 and decline stores 3. Both restart ads and show
                // the ad view, but only accept clears the pending flag, so after a decline the
                // prompt can come again on a later screen.
                game.consentManager.setConsent(2);
                game.adController.showAdWithRetry(2);
                game.adTimer.startAd();
                game.adController.setVisible(true);
                game.consentManager.setConsentPending(false);

                consentDialog.fadeOut();
                consentOkDialog.fadeIn();
            }

            @Override
            public void onDecline() {
                game.consentManager.setConsent(3);
                game.adController.showAdWithRetry(3);
                game.adTimer.startAd();
                game.adController.setVisible(true);

                consentDialog.fadeOut();
                cancelConsentDialog.fadeIn();
            }
        });

        consentOkDialog = new ConsentOkDialog(game, new ConsentOkDialog.ConsentOkListener() {
            @Override
            public void onOk() {
                consentOkDialog.fadeOut();
            }
        });

        cancelConsentDialog = new CancelConsentDialog(game, new CancelConsentDialog.CancelConsentListener() {
            @Override
            public void onDismissed() {
                cancelConsentDialog.fadeOut();
            }
        });

        // In the time_trial category confirming calls logic.restart(); every other category calls
        // logic.respawn(). The dialog hides before either call in both branches.
        retryDialog = new RetryDialog(game, new RetryDialog.RetryListener() {
            @Override
            public void onConfirm() {

                if (categoryId.equals("time_trial")) {
                    retryDialog.hide();
                    logic.restart();
                } else {
                    retryDialog.hide();
                    logic.respawn();
                }
            }

            @Override
            public void onCancel() {
                retryDialog.hide();
            }
        });

        // Although typed as a level-complete window, this instance is the menu opened by the menu
        // button and by onBack; its onNextLevel just closes it.
        settingsPanel = new LevelCompleteWindow(game, new LevelCompleteWindow.LevelCompleteListener() {
            @Override
            public void onHome() {
                logic.clearPath();
                game.setScreen(new MainMenuScreen(game));
            }

            @Override
            public void onNoAds() {
                // The wait window opens before the purchase call. Both the success and the failure
                // callback call loadingPanel.animateOut(), the same call other windows here use to
                // close, so it closes on either result.
                loadingPanel.layoutAndShow();
                // Timer.schedule delays the purchase call by 1 s, so the wait window shows before
                // the store request starts.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        game.iapManager.consumePurchase("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads", new PurchaseListener() {
                            @Override
                            public void onSuccess(String productId) {
                                loadingPanel.animateOut();
                                settingsPanel.removeNoAdsButton();
                                // A successful no-ads purchase is saved to the profile and turns
                                // off both the ad controller and the ad timer before the ad view
                                // is hidden; only this panel's no-ads button is removed.
                                game.playerProfile.setNoAdsPurchased(true);
                                game.adController.adsDisabled = true;
                                game.adTimer.disabled = true;
                                game.adController.setVisible(false);
                            }

                            @Override
                            public void onFailure() {
                                loadingPanel.animateOut();
                            }
                        });
                    }
                }, 1);
            }

            @Override
            public void onSoundToggle() {
                // The profile setting flips first, then the sound manager and the panel's icon are
                // synced from the new value.
                game.playerProfile.setSoundEnabled(!game.playerProfile.isSoundEnabled());
                game.soundManager.setEnabled(game.playerProfile.isSoundEnabled());
                settingsPanel.setSoundOn(game.playerProfile.isSoundEnabled());
            }

            @Override
            public void onNextLevel() {
                settingsPanel.animateOut();
            }
        });

        rateUsDialog = new RateUsDialog(game, new RateUsDialog.RateUsListener() {
            @Override
            public void onSure() {
                game.rateApp();
                rateUsDialog.hide();
                // Marking the profile rated blocks the every-15-levels prompt in onNextLevel from
                // then on; Later only hides the dialog.
                game.playerProfile.setRated(true);
            }

            @Override
            public void onLater() {
                rateUsDialog.hide();
            }
        });

        // Created with no listener; it is public, and this class only checks whether it is on the
        // stage.
        timeUpDialog = new TimeUpDialog(game);

        // The Shop choice closes this popup before the hint shop opens, so only one of the two is
        // on the stage.
        noMoreHintsPopup = new NoMoreHintsPopup(game, new NoMoreHintsPopup.NoMoreHintsListener() {
            @Override
            public void onShop() {
                noMoreHintsPopup.dismiss();
                hintShopPanel.layoutAndShow();
            }

            @Override
            public void onOk() {
                noMoreHintsPopup.dismiss();
            }
        });

        hintsPanel = new HintDialog(game, new HintDialog.HintListener() {
            @Override
            public void onCancel() {
                hintsPanel.hide();
            }

            @Override
            public void onShop() {
                hintsPanel.hide();
                hintShopPanel.layoutAndShow();
            }

            @Override
            public void onOk() {
                // The hint is applied before the panel hides; the limits on how many hints a level
                // allows are checked earlier, in onHintPressed.
                logic.useHint();
                hintsPanel.hide();
            }
        });

        allHintsUsedDialog = new LevelCompleteDialog(game, new LevelCompleteDialog.LevelCompleteListener() {
            @Override
            public void onContinue() {
                allHintsUsedDialog.fadeOut();
            }
        });

        // Every purchase path here closes the shop or opens the wait window first, then queries
        // the store after a 1 s delay, and both callbacks close the wait window.
        hintShopPanel = new MoreHintsWindow(game, new MoreHintsWindow.MoreHintsListener() {
            @Override
            public void onOk() {

                hintShopPanel.animateOut();
            }

            @Override
            public void onProductPurchase(String receiptId) {

                hintShopPanel.animateOut();
                loadingPanel.layoutAndShow();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        game.iapManager.queryPurchase(receiptId, new PurchaseListener() {
                            @Override
                            public void onSuccess(String productId) {
                                loadingPanel.animateOut();

                                // The product id decides the pack size: 5, 25, 100 or 250 hints.
                                // Any other id adds nothing, yet the label still refreshes and the
                                // hint panel still opens.
                                if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".5hints")) {
                                    game.playerProfile.addHints(5);
                                } else if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".25hints")) {
                                    game.playerProfile.addHints(25);
                                } else if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".100hints")) {
                                    game.playerProfile.addHints(100);
                                } else if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".250hints")) {
                                    game.playerProfile.addHints(250);
                                }

                                // After a purchase the HUD count is updated and the hint panel
                                // opens again with the new total, so the player can spend a hint
                                // straight away.
                                hintCountLabel.setText("" + game.playerProfile.hints);
                                hintsPanel.showWithCount(game.playerProfile.hints);
                            }

                            @Override
                            public void onFailure() {
                                loadingPanel.animateOut();
                            }
                        });
                    }
                }, 1);
            }

            @Override
            public void onNoAds() {

                loadingPanel.layoutAndShow();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        game.iapManager.consumePurchase("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads", new PurchaseListener() {
                            @Override
                            public void onSuccess(String productId) {
                                loadingPanel.animateOut();
                                game.playerProfile.setNoAdsPurchased(true);
                                hintShopPanel.removeNoAdsButton();
                                game.adController.adsDisabled = true;
                                game.adTimer.disabled = true;
                                game.adController.setVisible(false);
                            }

                            @Override
                            public void onFailure() {
                                loadingPanel.animateOut();
                            }
                        });
                    }
                }, 1);
            }

            @Override
            public void onRestore() {
                loadingPanel.layoutAndShow();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Restoring only closes the wait window when the store reports a status
                        // change; no profile or ad state is changed here.
                        game.iapManager.restorePurchases(new StatusListener() {
                            @Override
                            public void onStatusChanged() {
                                loadingPanel.animateOut();
                            }
                        });
                    }
                }, 1);
            }
        });

        categoryPanel = new CategoryUnlockedPopup(game, new CategoryUnlockedPopup.CategoryUnlockedListener() {
            @Override
            public void onTryNow(String id) {
                game.soundManager.stop(game.assets.levelCreationSound);
                // The level creation sound is stopped before moving to the level select screen of
                // the newly unlocked category id.
                game.setScreen(new LevelSelectScreen(game, id));
            }

            @Override
            public void onLater() {
                categoryPanel.dismiss();
            }
        });

        // The wait window is created last, but no listener uses it until a click, by which time it
        // exists.
        loadingPanel = new PleaseWaitWindow(game);
    }

    @Override
    public void render(float dt) {

        // The stage and effects advance every frame, even while a window pauses the controller.
        game.stage.act(dt);
        game.effects.update(dt);

        // The controller is frozen while any window listed in isDialogOpen() is on the stage.
        if (!isDialogOpen())
            logic.update(dt);

        // Clearing the depth buffer each frame leaves it free for the fog mask below.
        Gdx.graphics.getGL20().glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        // color and depth buffers
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // in the fog category only a circle around the start position is visible
        if ((categoryId.equals("fog") && (logic.state == 2 || logic.state == 1 || logic.state == 3))) {
            // Fog mask: with colour writes off, the filled circle only writes depth. Sprites drawn
            // later with GL_EQUAL pass only where their depth matches the stored value, and
            // outside the circle the cleared 1.0 remains, so they stay hidden there.
            Gdx.gl.glClearDepthf(1f);
            Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glDepthFunc(GL20.GL_LESS);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
            Gdx.gl.glDepthMask(true);
            Gdx.gl.glColorMask(false, false, false, false);

            game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            // The visible circle is centred on the start square and uses fogRect.x as its radius,
            // 2250 as set in the constructor.
            game.shapeRenderer.circle(startRect.getX() + startRect.getBoundingRectangle().getWidth() * 0.5f, startRect.getBoundingRectangle().getY() + startRect.getBoundingRectangle().getHeight() * 0.5f, fogRect.x);
            game.shapeRenderer.end();
        }

        // The board is skipped only when all of these hold: category time_trial, a pausing window
        // open, and state neither 3 nor 0. In every other case it is drawn.
        if (!categoryId.equals("time_trial") || !isDialogOpen() || logic.state == 3 || logic.state == 0) {
            game.batch.begin();
            // Colour writes come back on for the sprites, and depth testing switches to equality,
            // so ice, walls and traces appear only inside the fog circle.
            if ((categoryId.equals("fog") && (logic.state == 2 || logic.state == 1 || logic.state == 3))) {
                Gdx.gl.glColorMask(true, true, true, true);
                Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
                Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
            }

            // Ice floor uses iceColor and walls use the game screen's font colour; each is drawn
            // at its polygon's bounding rectangle.
            game.batch.setColor(iceColor);

            for (int i = 0; i < iceRects.size; i++) {
                Rectangle r = iceRects.get(i).getBoundingRectangle();
                game.batch.draw(iceFloorRegion, r.x, r.y, r.width, r.height);
            }

            game.batch.setColor(game.assets.colors.get(game.gameParams.getGameScreen().getFontColor()));

            for (int i = 0; i < wallRects.size; i++) {
                Rectangle r = wallRects.get(i).getBoundingRectangle();
                game.assets.mazeWallPatch.draw(game.batch, r.x, r.y, r.width, r.height);
            }

            game.batch.setColor(levelLabelColor);
            // Consecutive hint points form segments. A change of at most 1 in x counts as vertical
            // and one of at most 1 in y as horizontal; any other segment is not drawn. A negative
            // length draws the strip down or to the left.
            for (int i = 0; i < logic.hintPoints.size - 1; i++) {
                float originX = logic.hintPoints.get(i).x;
                float originY = logic.hintPoints.get(i).y;
                float destinationX = logic.hintPoints.get(i + 1).x;
                float destinationY = logic.hintPoints.get(i + 1).y;

                if (Math.abs(destinationX - originX) <= 1) {
                    game.batch.draw(traceLineRegion, originX - traceWidth * 0.5f, originY, traceWidth, destinationY - originY);
                } else if (Math.abs(destinationY - originY) <= 1) {
                    game.batch.draw(traceLineRegion, originX, originY - traceWidth * 0.5f, destinationX - originX, traceWidth);
                }
            }

            // A square at every point fills the joins between segments. With one point only this
            // square is drawn; with none, nothing is.
            for (int i = 0; i < logic.hintPoints.size; i++) {
                game.batch.draw(traceCornerRegion, logic.hintPoints.get(i).x - traceWidth * 0.5f, logic.hintPoints.get(i).y - traceWidth * 0.5f, traceWidth, traceWidth);
            }

            // The player's path is drawn after the hint trace, in categoryColor, so it covers the
            // hint where they overlap.
            game.batch.setColor(categoryColor);
            for (int i = 0; i < logic.path.size - 1; i++) {
                float originX = logic.path.get(i).x;
                float originY = logic.path.get(i).y;
                float destinationX = logic.path.get(i + 1).x;
                float destinationY = logic.path.get(i + 1).y;

                if (Math.abs(destinationX - originX) <= 1) {
                    game.batch.draw(traceLineRegion, originX - traceWidth * 0.5f, originY, traceWidth, destinationY - originY);
                } else if (Math.abs(destinationY - originY) <= 1) {
                    game.batch.draw(traceLineRegion, originX, originY - traceWidth * 0.5f, destinationX - originX, traceWidth);
                }
            }

            for (int i = 0; i < logic.path.size; i++) {
                game.batch.draw(traceCornerRegion, logic.path.get(i).x - traceWidth * 0.5f, logic.path.get(i).y - traceWidth * 0.5f, traceWidth, traceWidth);
            }

            // The batch is flushed while the depth test is still on, so the board sprites queued
            // so far stay masked; everything drawn after this is visible across the whole board.
            if ((categoryId.equals("fog") && (logic.state == 2 || logic.state == 1 || logic.state == 3))) {
                game.batch.flush();
                Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            }

            Rectangle r = goalRect.getBoundingRectangle();
            game.batch.draw(goalRegion, r.x, r.y, r.width, r.height);

            // The player is tinted with the background colour, or with iceColor when the goal sits
            // on ice, and is drawn over the goal.
            if (!goalOnIce) {
                game.batch.setColor(backgroundColor);
            } else {
                game.batch.setColor(iceColor);
            }

            r = playerRect.getBoundingRectangle();
            game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);

            game.batch.setColor(categoryColor);
            // In state 4 the eight burst polygons from the controller are drawn with the character
            // image; in every other state the character is drawn at the start square instead.
            if (logic.state == 4) {
                r = logic.burstN.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
                r = logic.burstS.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
                r = logic.burstE.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
                r = logic.burstW.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);

                r = logic.burstNE.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
                r = logic.burstSE.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
                r = logic.burstSW.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
                r = logic.burstNW.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
            } else {
                r = startRect.getBoundingRectangle();
                game.batch.draw(characterRegion, r.x, r.y, r.width, r.height);
            }

            // Arrows show only in state 1, each one only when its public flag is set.
            if (logic.state == 1) {
                if (hasUpArrow) {
                    r = arrowUpRect.getBoundingRectangle();
                    game.batch.draw(arrowUpRegion, r.x, r.y, r.width, r.height);
                }

                if (hasDownArrow) {
                    r = arrowDownRect.getBoundingRectangle();
                    game.batch.draw(arrowDownRegion, r.x, r.y, r.width, r.height);
                }

                if (hasLeftArrow) {
                    r = arrowLeftRect.getBoundingRectangle();
                    game.batch.draw(arrowLeftRegion, r.x, r.y, r.width, r.height);
                }

                if (hasRightArrow) {
                    r = arrowRightRect.getBoundingRectangle();
                    game.batch.draw(arrowRightRegion, r.x, r.y, r.width, r.height);
                }
            }

            game.batch.setColor(Color.WHITE);

            // Enemy frames follow stateTime, so they freeze in other states and while a window is
            // open. With LOOP, stateTime 1.2 over 3 frames gives index (int)(1.2 / 0.5) % 3 = 2.
            if ((logic.state == 1 || logic.state == 2) && !isDialogOpen()) {
                stateTime += dt;
            }

            for (int i = 0; i < logic.enemies.size; i++) {
                Animation<TextureRegion> animation;

                // Slots 0, 1 and 2 choose the three animations; any other slot falls back to the
                // first.
                switch (logic.enemies.get(i).getSlot()) {
                    case 0:
                        animation = enemy1Animation;
                        break;
                    case 1:
                        animation = enemy2Animation;
                        break;
                    case 2:
                        animation = enemy3Animation;
                        break;
                    default:
                        animation = enemy1Animation;
                }

                final TextureRegion textureRegion = animation.getKeyFrame(stateTime);

                Rectangle rect = logic.enemies.get(i).getBody().getBoundingRectangle();
                game.batch.draw(textureRegion, rect.x, rect.y, rect.width, rect.height);
            }

            // The trap tint is still set when projectiles are drawn below, so bullets share it.
            game.batch.setColor(trapColor);

            for (int i = 0; i < logic.traps.size; i++) {
                // Only frame 0 draws a trap, rotated by angle degrees about its offset point;
                // traps in any other frame are not drawn.
                switch (logic.traps.get(i).frame) {
                    case 0:
                        game.batch.draw(trapRegion, logic.traps.get(i).bounds.x, logic.traps.get(i).bounds.y, logic.traps.get(i).offset.x, logic.traps.get(i).offset.y, logic.traps.get(i).bounds.width, logic.traps.get(i).bounds.height, 1, 1, logic.traps.get(i).angle);
                        break;
                }

            }

            // Each projectile is drawn rotated by its rotation in degrees about its own origin.
            for (int i = 0; i < logic.projectiles.size; i++) {
                game.batch.draw(bulletRegion, logic.projectiles.get(i).bounds.x, logic.projectiles.get(i).bounds.y, logic.projectiles.get(i).origin.x, logic.projectiles.get(i).origin.y, logic.projectiles.get(i).bounds.width, logic.projectiles.get(i).bounds.height, 1, 1, logic.projectiles.get(i).rotation);
            }

            // Effects are drawn untinted, last inside the batch, so they appear above the board
            // sprites.
            game.batch.setColor(Color.WHITE);
            game.effects.draw(game.batch);
            game.batch.end();
        }

        // The stage is drawn after the batch ends, so the HUD and every window appear above the
        // board.
        game.stage.draw();
    }

    /**
     * Windows that pause gameplay and the enemy animation. timeUpDialog, categoryPanel and the three
     * consent dialogs are left out.
     */
    private boolean isDialogOpen() {
        // Identity comparison means only these exact instances count. render() may call this up to
        // three times a frame, and each call scans the stage's actor list.
        return game.stage.getActors().contains(levelCompletePopup, true) || game.stage.getActors().contains(retryDialog, true) ||
                game.stage.getActors().contains(settingsPanel, true) || game.stage.getActors().contains(rateUsDialog, true) ||
                game.stage.getActors().contains(noMoreHintsPopup, true) || game.stage.getActors().contains(allHintsUsedDialog, true) ||
                game.stage.getActors().contains(hintsPanel, true) || game.stage.getActors().contains(hintShopPanel, true) ||
                game.stage.getActors().contains(loadingPanel, true);
    }

    private void onHintPressed() {

        // Pressing hint stops the ticking sound and clears lowTimeWarned before any check, even
        // when no hint can be given.
        game.soundManager.stop(game.assets.clockTickingSound);
        logic.lowTimeWarned = false;

        // At most 3 hints per level. In the "enemies" category the cap is also the enemy count:
        // with 2 enemies, the third press shows allHintsUsedDialog instead of a hint.
        if (logic.hintsUsed >= 3) {
            allHintsUsedDialog.fadeIn();
        } else if (categoryId.equals("enemies") && logic.hintsUsed >= logic.enemies.size) {
            allHintsUsedDialog.fadeIn();
        } else if (categoryId.equals("traps") && logic.hintsUsed >= logic.traps.size) {
            // Likewise the trap count, so a hint always finds a trap still active.
            allHintsUsedDialog.fadeIn();
        } else {
            // With no saved hints, noMoreHintsPopup gets the count (0) in place of the hints panel.
            if (game.playerProfile.hints == 0) {
                noMoreHintsPopup.showWithCount(game.playerProfile.hints);
            } else {
                hintsPanel.showWithCount(game.playerProfile.hints);
            }
        }
    }

    @Override
    public void show() {

        // super.show() runs first. The controller is built here from the level file loaded in
        // buildLevel(), and swipes are routed to it. Example analytics name: "game_screen_fog_12".
        super.show();

        // The controller is built from the levelFile loaded in buildLevel(), including the getH()
        // list changed there.
        logic = new LevelController(this, levelFile);
        inputMultiplexer.addProcessor(new SwipeDetector(logic));

        game.analytics.setScreen("game_screen_" + categoryId + "_" + levelNumber);
    }

    @Override
    public void hide() {

        game.soundManager.stop(game.assets.levelCreationSound);

        // Live projectiles are handed back to game.projectilePool and effects are cleared, so nothing
        // from this level carries into the next screen.
        game.projectilePool.freeAll(logic.projectiles);
        game.effects.clear();
    }

    /**
     * Spawns an effect at the given world point, tinted with trapColor, through the shared effects
     * system.
     */
    public void spawnEffect(float x, float y) {
        game.effects.spawn(x, y, trapColor);
    }

    @Override
    public void onBack() {
        // The ticking sound stops and lowTimeWarned is cleared on every back press, including
        // those that change nothing else.
        game.soundManager.stop(game.assets.clockTickingSound);
        logic.lowTimeWarned = false;
        game.soundManager.playIfEnabled(game.assets.buttonSound);
        // Only one window is handled per press, in this order. With the level complete popup up, back leaves
        // for the level select screen of this category. With nothing open during play (state 1 or
        // 2), it opens the settings window.
        if (game.stage.getActors().contains(retryDialog, true)) {
            retryDialog.hide();
        } else if (game.stage.getActors().contains(settingsPanel, true)) {
            settingsPanel.animateOut();
        } else if (game.stage.getActors().contains(rateUsDialog, true)) {
            rateUsDialog.hide();
        } else if (game.stage.getActors().contains(timeUpDialog, true)) {
            // back is ignored while the time-up dialog is shown
        } else if (game.stage.getActors().contains(categoryPanel, true)) {
            categoryPanel.dismiss();
        } else if (game.stage.getActors().contains(levelCompletePopup, true)) {
            logic.clearPath();
            game.setScreen(new LevelSelectScreen(game, categoryId));
        } else if (game.stage.getActors().contains(noMoreHintsPopup, true)) {
            noMoreHintsPopup.dismiss();
        } else if (game.stage.getActors().contains(allHintsUsedDialog, true)) {
            allHintsUsedDialog.fadeOut();
        } else if (game.stage.getActors().contains(hintsPanel, true)) {
            hintsPanel.hide();
        } else if (game.stage.getActors().contains(hintShopPanel, true)) {
            hintShopPanel.animateOut();
        } else if (logic.state == 1 || logic.state == 2) {
            settingsPanel.layoutAndShow();
        }

    }
}
