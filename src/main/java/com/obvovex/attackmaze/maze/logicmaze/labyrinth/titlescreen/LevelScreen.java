package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.am;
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

/**
 * Screen for a single level of one category. buildLevel() loads the level file and builds the
 * board geometry, HUD and popups. a() creates the LevelController, and the render method draws the
 * board every frame. Listeners set up in buildLevel() use logic, which stays null until a() runs.
 */
public class LevelScreen extends LabyrinthSettings {

    q characterRegion;
    q goalRegion;
    q iceFloorRegion;
    q traceCornerRegion;
    q traceLineRegion;
    a_2 enemy1Animation;
    a_2 enemy2Animation;
    a_2 enemy3Animation;
    q arrowUpRegion;
    q arrowDownRegion;
    q arrowLeftRegion;
    q arrowRightRegion;
    q trapRegion;
    q bulletRegion;

    Runnable nextLevelAction;

    float stateTime;
    float traceWidth;

    ConsentDialog confirmDialog;
    ConsentOkDialog infoDialog;
    CancelConsentDialog tutorialDialog;
    RetryDialog menuPanel;
    LevelCompleteWindow settingsPanel;
    RateUsDialog rewardPanel;
    public TimeUpDialog hudPanel;
    NoMoreHintsPopup gameOverPanel;
    HintDialog hintsPanel;
    LevelCompleteDialog levelCompletePanel;
    MoreHintsWindow hintShopPanel;
    CategoryUnlockedPopup categoryPanel;
    PleaseWaitWindow loadingPanel;

    boolean rewardShown;
    boolean hintShown;
    boolean goalNearby;

    LevelController logic;

    public float buttonBaseSize;
    public float fogSize;
    public l fogRect;
    public g hintCountLabel;
    public g timeLabel;
    public g timeCaptionLabel;
    public l boardBounds;
    public float cellWidth;
    public float cellHeight;

    public LevelFileGO levelFile;
    public Array<i> wallRects;
    public Array<i> iceRects;
    public i startRect;
    public i goalRect;
    public i playerRect;
    public LevelCompletePopup pauseMenu;
    public i arrowUpRect;
    public i arrowDownRect;
    public i arrowLeftRect;
    public i arrowRightRect;
    public boolean hasUpArrow;
    public boolean hasDownArrow;
    public boolean hasLeftArrow;
    public boolean hasRightArrow;
    public String categoryId;
    public int levelNumber;
    public float timeLimit;

    Color iceColor;
    Color trapColor;
    Color categoryColor;
    Color levelLabelColor;
    Color backgroundColor;

    public LevelScreen(LabyrinthContext game, String categoryId, int levelNumber) {
        super(game);
        this.categoryId = categoryId;
        this.levelNumber = levelNumber;

        // If no category id matches, categoryColor, levelLabelColor and timeLimit keep their
        // defaults (null, null, 0).
        for (int i = 0; i < game.gameParams.getCategories().size; i++) {
            if (game.gameParams.getCategories().get(i).getId().equals(categoryId)) {
                categoryColor = game.assets.colors.get(game.gameParams.getCategories().get(i).getColor());
                levelLabelColor = game.assets.colors.get("level_label");

                if (game.gameParams.getCategories().get(i).getTimeParams() != null) {

                    // When several time ranges cover levelNumber, the last one in the list wins.
                    // If none covers it, timeLimit stays 0 and the timer label and caption are
                    // left out of the HUD.
                    for (int k = 0; k < game.gameParams.getCategories().get(i).getTimeParams().size; k++) {
                        TimeParamsGO params = game.gameParams.getCategories().get(i).getTimeParams().get(k);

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
        // 1500 * 1.5 = 2250. All four values of fogRect are this number, so whatever the fog pass
        // reads from it at draw time is 2250.
        fogSize = 1500 * 1.5f;
        fogRect = new l(fogSize, fogSize, fogSize, fogSize);

        // Runs last, because the level layout depends on categoryId, levelNumber and timeLimit set
        // above.
        buildLevel();
    }

    public void buildLevel() {

        game.stage.e();

        // After a category's last level, play moves to level 1 of the next category in list order,
        // and the last category wraps to the first. Example: level 30 of a 30-level category goes
        // to level 1 of the following category. If categoryId is not found, lastLevel stays 0, and
        // the result is level 1 of the same category.
        nextLevelAction = new Runnable() {
            @Override
            public void run() {
                int nextLevel = levelNumber + 1;
                String nextCategory = categoryId;

                int lastLevel = 0;
                for (int k = 0; k < game.gameParams.getCategories().size; k++) {
                    if (game.gameParams.getCategories().get(k).getId().equals(categoryId)) {
                        lastLevel = game.gameParams.getCategories().get(k).getLevels();
                    }
                }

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

                logic.clearPath();
                game.a(new LevelScreen(game, nextCategory, nextLevel));
            }
        };

        // Example path for category "fog", level 12: "levels/fog/12.json".
        levelFile = game.json.a(LevelFileGO.class, com.badlogic.gdx.g.e.b("levels/" + categoryId + "/" + levelNumber + ".json"));

        // getS is the start cell and getF the goal cell (see where startRect and goalRect are
        // placed). Afterwards the getH list runs from the start cell to the goal cell.
        levelFile.getH().insert(0, levelFile.getS());
        levelFile.getH().add(levelFile.getF());

        float columns = levelFile.getC();
        float rows = levelFile.getR();

        boardBounds = new l();

        float reduceFactor, lowerFactor;
        // Screens with a larger aspectRatio get a board that uses more of the world width and is
        // taller relative to its width.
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

        // Height is the width times lowerFactor, and the board is then centred in the world.
        // Example: worldWidth 1000 and aspectRatio 1.4 give 830 wide by 1037.5 tall.
        boardBounds.b(worldWidth * reduceFactor, (worldWidth * reduceFactor) * lowerFactor);
        boardBounds.a(worldWidth * 0.5f - boardBounds.c() * 0.5f, worldHeight * 0.5f - boardBounds.d() * 0.5f);

        // Cell sizes divide the board by the level's column and row counts, so cells need not be
        // square.
        cellWidth = boardBounds.e / columns;
        cellHeight = boardBounds.f / rows;

        // UI

        com.badlogic.gdx.f.a.b.j table = new com.badlogic.gdx.f.a.b.j();

        // top edge of the board in UI coordinates
        n pointer = new n(boardBounds.c, boardBounds.d + boardBounds.f, 0);
        // The board's top edge is projected with the game camera, then unprojected with the UI
        // camera. The HUD table fills the band above the board, 5 units short, pinned to the top
        // of the UI.
        camera.b(pointer);
        pointer.b = com.badlogic.gdx.g.b.d() - pointer.b;
        uiCamera.a(pointer);
        table.c(uiWidth, uiHeight - pointer.b - 5);
        table.a(0, uiHeight - table.m());

        com.badlogic.gdx.f.a.b.j buttonTable = new com.badlogic.gdx.f.a.b.j();
        buttonTable.c(table.l() * 0.5f, table.m());

        com.badlogic.gdx.f.a.b.j titleTable = new com.badlogic.gdx.f.a.b.j();
        titleTable.c(table.l() * 0.5f, table.m());

        g levelLabel = new g(game.bundle.a("category." + categoryId) + " - " + levelNumber, game.assets.skin, "big_label");
        levelLabel.c(table.l() * 0.5f, table.m());
        levelLabel.d(1);

        table.d(titleTable).a(titleTable.l(), titleTable.m());
        table.d(buttonTable).a(buttonTable.l(), buttonTable.m());

        f menuButton = new f(game.assets.skin, "image_button_menu_" + categoryId);
        // Button sizes scale with UI width against a 1080 reference, then by 0.75. At uiWidth 1080
        // a side is 150 * 0.75 = 112.5; at 720 it is 75.
        menuButton.c(buttonBaseSize * uiWidth / 1080 * 0.75f, buttonBaseSize * uiWidth / 1080 * 0.75f);
        menuButton.Q().a(74 * uiWidth / 1080 * 0.75f, 68 * uiWidth / 1080 * 0.75f);

        f restartButton = new f(game.assets.skin, "image_button_restart_" + categoryId);
        restartButton.c(buttonBaseSize * uiWidth / 1080 * 0.75f, buttonBaseSize * uiWidth / 1080 * 0.75f);
        restartButton.Q().a(88 * uiWidth / 1080 * 0.75f, 91 * uiWidth / 1080 * 0.75f);

        f hintButton = new f(game.assets.skin, "image_button_hint_" + categoryId);
        hintButton.c(buttonBaseSize * uiWidth / 1080 * 0.75f, buttonBaseSize * uiWidth / 1080 * 0.75f);
        hintButton.Q().a(73 * uiWidth / 1080 * 0.75f, 100 * uiWidth / 1080 * 0.75f);
        hintButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                // Hint, restart and menu buttons respond only while logic.state is 1 or 2.
                if (logic.state == 1 || logic.state == 2)
                    onHintPressed();
            }
        });
        hintButton.a(game.buttonSoundListener);

        com.badlogic.gdx.f.a.b.e timeButton;
        com.badlogic.gdx.f.a.c.f emptyRegion = game.assets.skin.e("clock");
        timeButton = new com.badlogic.gdx.f.a.b.e(emptyRegion);
        timeButton.c(buttonBaseSize * uiWidth / 1080 * 0.75f, buttonBaseSize * uiWidth / 1080 * 0.75f);
        timeButton.a(game.assets.colors.get("white"));

        restartButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {

                // Leaving play for a dialog stops the low-time sound and clears
                // logic.lowTimeWarned together.
                if (logic.state == 1 || logic.state == 2) {
                    menuPanel.show();
                    game.soundManager.stop(game.assets.lowTimeSound);
                    logic.lowTimeWarned = false;
                }
            }
        });

        restartButton.a(game.buttonSoundListener);

        menuButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {

                if (logic.state == 1 || logic.state == 2) {
                    settingsPanel.layoutAndShow();
                    game.soundManager.stop(game.assets.lowTimeSound);
                    logic.lowTimeWarned = false;
                }
            }
        });

        menuButton.a(game.buttonSoundListener);

        hintCountLabel = new g(game.saveData.hints + "", game.assets.skin, "small_label");
        timeLabel = new g(game.timeFormatter.format((long) (timeLimit * 1000)), game.assets.skin, "big_label");
        timeLabel.d(1);
        hintCountLabel.e((buttonTable.m() - hintButton.m()) * 0.5f);
        timeLabel.c(buttonBaseSize * uiWidth / 1080 * 0.75f, buttonBaseSize * uiWidth / 1080 * 0.75f);
        timeCaptionLabel = new g("", game.assets.skin, "small_label");
        timeCaptionLabel.d(1);
        timeCaptionLabel.e((buttonTable.m() - hintButton.m()) * 0.5f);
        // Two rows share columns. The caption is added exactly when the timer label is, so both
        // rows gain or lose a column together. This keeps hintCountLabel in the same column as
        // hintButton in either case.
        buttonTable.S().a(hintCountLabel.l(), hintCountLabel.m());
        buttonTable.T();
        if (timeLimit > 0) {
            buttonTable.d(timeLabel).a(timeLabel.l(), timeLabel.m()).f(10 * uiWidth / 1080).h(10 * uiWidth / 1080);
        }
        buttonTable.d(menuButton).a(menuButton.l(), menuButton.m()).f(10 * uiWidth / 1080).h(10 * uiWidth / 1080);
        buttonTable.d(restartButton).a(restartButton.l(), restartButton.m()).f(10 * uiWidth / 1080).h(10 * uiWidth / 1080);
        buttonTable.d(hintButton).a(hintButton.l(), hintButton.m()).f(10 * uiWidth / 1080).h(10 * uiWidth / 1080);
        buttonTable.T();
        if (timeLimit > 0) {
            buttonTable.d(timeCaptionLabel).a(timeCaptionLabel.l(), timeCaptionLabel.m());
        }
        buttonTable.S();
        buttonTable.S();
        buttonTable.d(hintCountLabel).a(hintCountLabel.l(), hintCountLabel.m());

        titleTable.d(levelLabel).f().b();

        game.stage.b(table);

        // Half the wall thickness. Walls are 2 * wallSize thick and extend wallSize past each end,
        // so walls that meet at a grid point overlap.
        float wallSize = game.assets.wallPatch.a() + game.assets.wallPatch.e() * 0.5f;

        wallRects = new Array<i>();
        iceRects = new Array<i>();

        // Wall ends are grid-line coordinates; equal x gives a vertical wall and equal y a
        // horizontal one. Example: (2,1) to (2,4) with cellHeight 100 and wallSize 6 gives a 12 by
        // 312 rectangle.
        for (int i = 0; i < levelFile.getW().size; i++) {

            WallGO wall = levelFile.getW().get(i);

            i rect;
            rect = new i();

            float ax = wall.getO().x;
            float bx = wall.getD().x;
            float ay = wall.getO().y;
            float by = wall.getD().y;
            float offsetX = ax < bx ? ax : bx;
            float offsetY = ay < by ? ay : by;

            if (ax == bx) {
                float w = wallSize * 2;
                float h = Math.abs(by - ay) * cellHeight + wallSize * 2;
                rect.a(new float[]{0, 0, w, 0, w, h, 0, h});
            } else if (ay == by) {
                float w = Math.abs(bx - ax) * cellWidth + wallSize * 2;
                float h = wallSize * 2;
                rect.a(new float[]{0, 0, w, 0, w, h, 0, h});
            }

            // The rectangle is anchored at the lower of the two end points, shifted back by
            // wallSize so the overhang is even on both ends.
            rect.b(boardBounds.c + offsetX * cellWidth - wallSize, boardBounds.d + offsetY * cellHeight - wallSize);
            rect.a(rect.b().c() * 0.5f, rect.b().d() * 0.5f);

            wallRects.add(rect);
        }

        for (int i = 0; i < levelFile.getI().size; i++) {
            new l(boardBounds.c + levelFile.getI().get(i).x * cellWidth - cellWidth * 0.5f, boardBounds.d + levelFile.getI().get(i).y * cellHeight - cellHeight * 0.5f, cellWidth, cellHeight);

            i rect;
            // Each ice tile is one cell, centred on its coordinate times the cell size. So an ice
            // point lies half a cell off the start and goal, which sit at cell centres.
            rect = new i(new float[]{0, 0, cellWidth, 0, cellWidth, cellHeight, 0, cellHeight});
            rect.b(boardBounds.c + levelFile.getI().get(i).x * cellWidth - cellWidth * 0.5f, boardBounds.d + levelFile.getI().get(i).y * cellHeight - cellHeight * 0.5f);
            rect.a(cellWidth * 0.5f, cellHeight * 0.5f);

            iceRects.add(rect);
        }

        // Start and goal squares are 80% of cellHeight minus a wall thickness. Example: cellHeight
        // 100 and wallSize 6 give 68. Both sides use cellHeight, even where cells are not square.
        startRect = new i(new float[]{
                0, 0,
                cellHeight * 0.8f - 2 * wallSize, 0,
                cellHeight * 0.8f - 2 * wallSize, cellHeight * 0.8f - 2 * wallSize,
                0, cellHeight * 0.8f - 2 * wallSize
        });
        startRect.a(startRect.b().c() * 0.5f, startRect.b().d() * 0.5f);

        goalRect = new i(new float[]{
                0, 0,
                cellHeight * 0.8f - 2 * wallSize, 0,
                cellHeight * 0.8f - 2 * wallSize, cellHeight * 0.8f - 2 * wallSize,
                0, cellHeight * 0.8f - 2 * wallSize
        });
        goalRect.a(goalRect.b().c() * 0.5f, goalRect.b().d() * 0.5f);

        // The path trace is a quarter of the goal square; at a 68 side, 17.
        traceWidth = goalRect.b().c() * 0.25f;
        float playerScale = 0.82f;

        // The player is 82% of the goal square; at a 68 side, 55.76.
        playerRect = new i(new float[]{
                0, 0,
                goalRect.b().e * playerScale, 0,
                goalRect.b().e * playerScale, goalRect.b().e * playerScale,
                0, goalRect.b().e * playerScale,
        });
        playerRect.a(playerRect.b().e * 0.5f, playerRect.b().e * 0.5f);

        float scaleArrow = 0.35f;
        float heightArrow = 0.41f;

        // Side arrows are 0.35 by 0.41 of the start square, and up and down arrows swap the two.
        // At a 68 side that is 23.8 by 27.88.
        float arrowW = startRect.b().c();
        arrowLeftRect = new i(new float[]{
                0, 0,
                scaleArrow * arrowW, 0,
                scaleArrow * arrowW, heightArrow * arrowW,
                0, heightArrow * arrowW,
        });
        arrowLeftRect.a(arrowLeftRect.b().c() * 0.5f, arrowLeftRect.b().d() * 0.5f);

        arrowRightRect = new i(new float[]{
                0, 0,
                scaleArrow * arrowW, 0,
                scaleArrow * arrowW, heightArrow * arrowW,
                0, heightArrow * arrowW,
        });
        arrowRightRect.a(arrowRightRect.b().c() * 0.5f, arrowRightRect.b().d() * 0.5f);

        arrowUpRect = new i(new float[]{
                0, 0,
                heightArrow * arrowW, 0,
                heightArrow * arrowW, scaleArrow * arrowW,
                0, scaleArrow * arrowW
        });
        arrowUpRect.a(arrowUpRect.b().c() * 0.5f, arrowUpRect.b().d() * 0.5f);

        arrowDownRect = new i(new float[]{
                0, 0,
                heightArrow * arrowW, 0,
                heightArrow * arrowW, scaleArrow * arrowW,
                0, scaleArrow * arrowW
        });
        arrowDownRect.a(arrowDownRect.b().c() * 0.5f, arrowDownRect.b().d() * 0.5f);

        // Start and goal are centred in their cells: offset by half a cell, then back by half
        // their own size.
        startRect.b(
                boardBounds.c + levelFile.getS().x * cellWidth + cellWidth * 0.5f - startRect.b().c() * 0.5f,
                boardBounds.d + levelFile.getS().y * cellHeight + cellHeight * 0.5f - startRect.b().d() * 0.5f
        );

        goalRect.b(
                boardBounds.c + levelFile.getF().x * cellWidth + cellWidth * 0.5f - goalRect.b().c() * 0.5f,
                boardBounds.d + levelFile.getF().y * cellHeight + cellHeight * 0.5f - goalRect.b().d() * 0.5f);

        playerRect.b(goalRect.c() + goalRect.e() - playerRect.e(), goalRect.d() + goalRect.f() - playerRect.f());

        characterRegion = game.assets.skin.a("character");
        goalRegion = game.assets.skin.a("goal");
        iceFloorRegion = game.assets.skin.a("ice_floor");
        traceCornerRegion = game.assets.skin.a("trace_corner");
        traceLineRegion = game.assets.skin.a("trace_line");

        enemy1Animation = new a_2(0.5f, game.assets.skin.a().b("enemy1"), a_2.a_3.LOOP);
        enemy2Animation = new a_2(0.5f, game.assets.skin.a().b("enemy2"), a_2.a_3.LOOP);
        enemy3Animation = new a_2(0.5f, game.assets.skin.a().b("enemy3"), a_2.a_3.LOOP);

        arrowUpRegion = game.assets.skin.a("arrow_up");
        arrowDownRegion = game.assets.skin.a("arrow_down");
        arrowLeftRegion = game.assets.skin.a("arrow_left");
        arrowRightRegion = game.assets.skin.a("arrow_right");

        trapRegion = game.assets.skin.a("trap");

        bulletRegion = game.assets.skin.a("bullet");

        // True when an ice tile sits on the goal cell, within 0.1 of a cell. Ice points are
        // shifted by 0.5 to compare them with cell indices. The render method then tints the
        // player with iceColor instead of backgroundColor.
        for (int i = 0; i < levelFile.getI().size; i++) {
            if (Vector2.dst(levelFile.getF().x, levelFile.getF().y, levelFile.getI().get(i).x - 0.5f, levelFile.getI().get(i).y - 0.5f) <= 0.1f) {
                goalNearby = true;
            }
        }
        pauseMenu = new LevelCompletePopup(game, new LevelCompletePopup.LevelCompleteListener() {
            @Override
            public void onMenu() {
                logic.clearPath();
                game.a(new MainMenuScreen(game));
            }

            @Override
            public void onRate() {
                game.rateApp();
            }

            @Override
            public void onShare() {
                game.shareGame();
            }

            @Override
            public void onNext() {

                // At most one prompt appears per press of Next. Each prompt shows once per screen,
                // so pressing Next again moves on. Example: levelsPlayed 105 is a multiple of both
                // 15 and 7. The first press shows the rate prompt (if not yet rated), the second
                // the consent prompt (if pending), the third advances.
                if (game.saveData.levelsPlayed % 15 == 0 && !rewardShown && !game.saveData.rated) {
                    rewardPanel.show();
                    rewardShown = true;
                } else if (game.saveData.levelsPlayed % 7 == 0 && !hintShown && game.consentManager.isConsentPending()) {
                    hintShown = true;
                    confirmDialog.fadeIn();
                } else {

                    // The pause menu slides down by 1.5 times its height over 0.75 s.
                    // nextLevelAction runs only after the slide, and the interstitial is requested
                    // right away.
                    game.soundManager.stop(game.assets.levelSound);
                    pauseMenu.c();
                    pauseMenu.a(game.stage.h() * 0.5f - pauseMenu.l() * 0.5f, game.stage.i() * 0.5f - pauseMenu.m() * 0.5f);
                    pauseMenu.a(com.badlogic.gdx.f.a.a.a_2.a(
                            com.badlogic.gdx.f.a.a.a_2.a(pauseMenu.j(), -pauseMenu.m() * 1.5f, 0.75f, com.badlogic.gdx.math.d.L),
                            com.badlogic.gdx.f.a.a.a_2.a(nextLevelAction)));

                    game.interstitialAds.show();
                }
            }

            @Override
            public void onStarsShown(int stars) {
                game.soundManager.play(game.assets.starSound);
                game.gameServices.submitStars(stars);
            }
        });

        confirmDialog = new ConsentDialog(game, new ConsentDialog.ConsentListener() {
            @Override
            public void onAccept() {
                game.consentManager.setConsentStatus(2);
                game.bannerAds.setConsentStatus(2);
                game.interstitialAds.load();
                game.bannerAds.setVisible(true);
                game.consentManager.setConsentPending(false);

                confirmDialog.fadeOut();
                infoDialog.fadeIn();
            }

            @Override
            public void onDecline() {
                game.consentManager.setConsentStatus(3);
                game.bannerAds.setConsentStatus(2);
                game.interstitialAds.load();
                game.bannerAds.setVisible(true);

                confirmDialog.fadeOut();
                tutorialDialog.fadeIn();
            }
        });

        infoDialog = new ConsentOkDialog(game, new ConsentOkDialog.ConsentOkListener() {
            @Override
            public void onOk() {
                infoDialog.fadeOut();
            }
        });

        tutorialDialog = new CancelConsentDialog(game, new CancelConsentDialog.CancelConsentListener() {
            @Override
            public void onOk() {
                tutorialDialog.fadeOut();
            }
        });

        menuPanel = new RetryDialog(game, new RetryDialog.RetryListener() {
            @Override
            public void onRetry() {

                // The time_trial category calls logic.restart() on retry; every other category
                // calls logic.respawn().
                if (categoryId.equals("time_trial")) {
                    menuPanel.hide();
                    logic.restart();
                } else {
                    menuPanel.hide();
                    logic.respawn();
                }
            }

            @Override
            public void onCancel() {
                menuPanel.hide();
            }
        });

        settingsPanel = new LevelCompleteWindow(game, new LevelCompleteWindow.LevelCompleteListener() {
            @Override
            public void onMenu() {
                logic.clearPath();
                game.a(new MainMenuScreen(game));
            }

            @Override
            public void onRemoveAds() {
                // The wait window opens before the purchase call. Both the success and the failure
                // callback call loadingPanel.animateIn(), the same call other windows here use to
                // close, so it closes on either result.
                loadingPanel.layoutAndShow();
                am.b(new am.a_2() {
                    @Override
                    public void run() {
                        game.iapManager.b("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads", new com.symenia.iap.d() {
                            @Override
                            public void a(String productId) {
                                loadingPanel.animateIn();
                                settingsPanel.closeWindow();
                                game.saveData.setNoAds(true);
                                game.bannerAds.noAds = true;
                                game.interstitialAds.noAds = true;
                                game.bannerAds.setVisible(false);
                            }

                            @Override
                            public void a() {
                                loadingPanel.animateIn();
                            }
                        });
                    }
                }, 1);
            }

            @Override
            public void onToggleSound() {
                game.saveData.setSoundOn(!game.saveData.isSoundOn());
                game.soundManager.setEnabled(game.saveData.isSoundOn());
                settingsPanel.setSoundOn(game.saveData.isSoundOn());
            }

            @Override
            public void onClose() {
                settingsPanel.animateIn();
            }
        });

        rewardPanel = new RateUsDialog(game, new RateUsDialog.RateUsListener() {
            @Override
            public void onRate() {
                game.rateApp();
                rewardPanel.hide();
                game.saveData.setRated(true);
            }

            @Override
            public void onLater() {
                rewardPanel.hide();
            }
        });

        hudPanel = new TimeUpDialog(game);

        gameOverPanel = new NoMoreHintsPopup(game, new NoMoreHintsPopup.NoMoreHintsListener() {
            @Override
            public void onGetHints() {
                gameOverPanel.dismiss();
                hintShopPanel.layoutAndShow();
            }

            @Override
            public void onClose() {
                gameOverPanel.dismiss();
            }
        });

        hintsPanel = new HintDialog(game, new HintDialog.HintListener() {
            @Override
            public void onClose() {
                hintsPanel.hide();
            }

            @Override
            public void onGetHints() {
                hintsPanel.hide();
                hintShopPanel.layoutAndShow();
            }

            @Override
            public void onUseHint() {
                logic.useHint();
                hintsPanel.hide();
            }
        });

        levelCompletePanel = new LevelCompleteDialog(game, new LevelCompleteDialog.LevelCompleteListener() {
            @Override
            public void onClose() {
                levelCompletePanel.fadeOut();
            }
        });

        hintShopPanel = new MoreHintsWindow(game, new MoreHintsWindow.MoreHintsListener() {
            @Override
            public void onClose() {

                hintShopPanel.animateIn();
            }

            @Override
            public void onBuyHints(String receiptId) {

                hintShopPanel.animateIn();
                loadingPanel.layoutAndShow();
                am.b(new am.a_2() {
                    @Override
                    public void run() {
                        game.iapManager.a(receiptId, new com.symenia.iap.d() {
                            @Override
                            public void a(String productId) {
                                loadingPanel.animateIn();

                                // Product ids map to fixed hint counts. Any other id adds nothing,
                                // but the label and hints panel are still refreshed.
                                if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".5hints")) {
                                    game.saveData.addHints(5);
                                } else if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".25hints")) {
                                    game.saveData.addHints(25);
                                } else if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".100hints")) {
                                    game.saveData.addHints(100);
                                } else if (productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth" + ".250hints")) {
                                    game.saveData.addHints(250);
                                }

                                hintCountLabel.a("" + game.saveData.hints);
                                hintsPanel.showWithCount(game.saveData.hints);
                            }

                            @Override
                            public void a() {
                                loadingPanel.animateIn();
                            }
                        });
                    }
                }, 1);
            }

            @Override
            public void onRemoveAds() {

                loadingPanel.layoutAndShow();
                am.b(new am.a_2() {
                    @Override
                    public void run() {
                        game.iapManager.b("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads", new com.symenia.iap.d() {
                            @Override
                            public void a(String productId) {
                                loadingPanel.animateIn();
                                game.saveData.setNoAds(true);
                                hintShopPanel.removeNoAdsButton();
                                game.bannerAds.noAds = true;
                                game.interstitialAds.noAds = true;
                                game.bannerAds.setVisible(false);
                            }

                            @Override
                            public void a() {
                                loadingPanel.animateIn();
                            }
                        });
                    }
                }, 1);
            }

            @Override
            public void onRestorePurchases() {
                loadingPanel.layoutAndShow();
                am.b(new am.a_2() {
                    @Override
                    public void run() {
                        game.iapManager.a(new com.symenia.iap.e() {
                            @Override
                            public void a() {
                                loadingPanel.animateIn();
                            }
                        });
                    }
                }, 1);
            }
        });

        categoryPanel = new CategoryUnlockedPopup(game, new CategoryUnlockedPopup.CategoryUnlockedListener() {
            @Override
            public void onCategorySelected(String id) {
                game.soundManager.stop(game.assets.levelSound);
                game.a(new LevelSelectScreen(game, id));
            }

            @Override
            public void onClose() {
                categoryPanel.dismiss();
            }
        });

        loadingPanel = new PleaseWaitWindow(game);
    }

    @Override
    public void a(float dt) {

        game.stage.a(dt);
        game.effects.update(dt);

        // Game logic advances only while none of the windows in isDialogOpen() is on the stage.
        // The time-up, category and consent dialogs are not in that list, so logic keeps updating
        // under them.
        if (!isDialogOpen())
            logic.update(dt);

        com.badlogic.gdx.g.b.b().glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        // color and depth buffers
        com.badlogic.gdx.g.b.b().glClear(16640);

        // in the fog category only a circle around the start position is visible
        if ((categoryId.equals("fog") && (logic.state == 2 || logic.state == 1 || logic.state == 3))) {
            // Fog pass: with colour writes turned off, the shape drawn at the start position
            // writes only depth. The batch below is then depth-tested against it, so only the
            // board inside that shape shows.
            com.badlogic.gdx.g.g.glClearDepthf(1f);
            com.badlogic.gdx.g.g.glClear(256);
            com.badlogic.gdx.g.g.glDepthFunc(513);
            com.badlogic.gdx.g.g.glEnable(2929);
            com.badlogic.gdx.g.g.glDepthMask(true);
            com.badlogic.gdx.g.g.glColorMask(false, false, false, false);

            game.shapeRenderer.a(r.a_2.Filled);
            game.shapeRenderer.a(startRect.c() + startRect.b().c() * 0.5f, startRect.b().b() + startRect.b().d() * 0.5f, fogRect.c);
            game.shapeRenderer.c();
        }

        // In time_trial the board is not drawn while a listed dialog is open, unless logic.state
        // is 0 or 3. The stage is still drawn at the end in every case.
        if (!categoryId.equals("time_trial") || !isDialogOpen() || logic.state == 3 || logic.state == 0) {
            game.batch.a();
            if ((categoryId.equals("fog") && (logic.state == 2 || logic.state == 1 || logic.state == 3))) {
                com.badlogic.gdx.g.g.glColorMask(true, true, true, true);
                com.badlogic.gdx.g.g.glEnable(2929);
                com.badlogic.gdx.g.g.glDepthFunc(514);
            }

            game.batch.a(iceColor);

            for (int i = 0; i < iceRects.size; i++) {
                l r = iceRects.get(i).b();
                game.batch.a(iceFloorRegion, r.c, r.d, r.e, r.f);
            }

            game.batch.a(game.assets.colors.get(game.gameParams.getGameScreen().getFontColor()));

            for (int i = 0; i < wallRects.size; i++) {
                l r = wallRects.get(i).b();
                game.assets.wallPatch.a(game.batch, r.c, r.d, r.e, r.f);
            }

            // The hint trace goes first, so the player's own path in categoryColor draws over it.
            game.batch.a(levelLabelColor);
            for (int i = 0; i < logic.hintPoints.size - 1; i++) {
                float originX = logic.hintPoints.get(i).x;
                float originY = logic.hintPoints.get(i).y;
                float destinationX = logic.hintPoints.get(i + 1).x;
                float destinationY = logic.hintPoints.get(i + 1).y;

                // A segment is drawn vertical when x changes by at most 1, else horizontal when y
                // does. Points that differ by more than 1 on both axes get no segment, only corner
                // squares. Width or height may be negative when the segment runs left or down.
                if (Math.abs(destinationX - originX) <= 1) {
                    game.batch.a(traceLineRegion, originX - traceWidth * 0.5f, originY, traceWidth, destinationY - originY);
                } else if (Math.abs(destinationY - originY) <= 1) {
                    game.batch.a(traceLineRegion, originX, originY - traceWidth * 0.5f, destinationX - originX, traceWidth);
                }
            }

            // Corner squares at every point fill the joins between segments.
            for (int i = 0; i < logic.hintPoints.size; i++) {
                game.batch.a(traceCornerRegion, logic.hintPoints.get(i).x - traceWidth * 0.5f, logic.hintPoints.get(i).y - traceWidth * 0.5f, traceWidth, traceWidth);
            }

            game.batch.a(categoryColor);
            for (int i = 0; i < logic.path.size - 1; i++) {
                float originX = logic.path.get(i).x;
                float originY = logic.path.get(i).y;
                float destinationX = logic.path.get(i + 1).x;
                float destinationY = logic.path.get(i + 1).y;

                if (Math.abs(destinationX - originX) <= 1) {
                    game.batch.a(traceLineRegion, originX - traceWidth * 0.5f, originY, traceWidth, destinationY - originY);
                } else if (Math.abs(destinationY - originY) <= 1) {
                    game.batch.a(traceLineRegion, originX, originY - traceWidth * 0.5f, destinationX - originX, traceWidth);
                }
            }

            for (int i = 0; i < logic.path.size; i++) {
                game.batch.a(traceCornerRegion, logic.path.get(i).x - traceWidth * 0.5f, logic.path.get(i).y - traceWidth * 0.5f, traceWidth, traceWidth);
            }

            // The depth test is turned off here. The goal, player, start, enemies, traps and
            // bullets drawn after this are not masked by the fog.
            if ((categoryId.equals("fog") && (logic.state == 2 || logic.state == 1 || logic.state == 3))) {
                game.batch.f();
                com.badlogic.gdx.g.g.glDisable(2929);
            }

            l r = goalRect.b();
            game.batch.a(goalRegion, r.c, r.d, r.e, r.f);

            // This tint is for the player sprite drawn next, so the player matches the floor
            // beneath the goal.
            if (!goalNearby) {
                game.batch.a(backgroundColor);
            } else {
                game.batch.a(iceColor);
            }

            r = playerRect.b();
            game.batch.a(characterRegion, r.c, r.d, r.e, r.f);

            game.batch.a(categoryColor);
            // In state 4, eight copies of the character are drawn from the logic.burst* shapes in
            // place of the start marker.
            if (logic.state == 4) {
                r = logic.burstN.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
                r = logic.burstS.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
                r = logic.burstE.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
                r = logic.burstW.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);

                r = logic.burstNE.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
                r = logic.burstSE.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
                r = logic.burstSW.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
                r = logic.burstNW.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
            } else {
                r = startRect.b();
                game.batch.a(characterRegion, r.c, r.d, r.e, r.f);
            }

            // Direction arrows are shown only in state 1, and only those the has*Arrow flags
            // allow.
            if (logic.state == 1) {
                if (hasUpArrow) {
                    r = arrowUpRect.b();
                    game.batch.a(arrowUpRegion, r.c, r.d, r.e, r.f);
                }

                if (hasDownArrow) {
                    r = arrowDownRect.b();
                    game.batch.a(arrowDownRegion, r.c, r.d, r.e, r.f);
                }

                if (hasLeftArrow) {
                    r = arrowLeftRect.b();
                    game.batch.a(arrowLeftRegion, r.c, r.d, r.e, r.f);
                }

                if (hasRightArrow) {
                    r = arrowRightRect.b();
                    game.batch.a(arrowRightRegion, r.c, r.d, r.e, r.f);
                }
            }

            game.batch.a(Color.WHITE);

            // Enemy animation time advances only during play (state 1 or 2) with no dialog open,
            // so enemy frames freeze otherwise.
            if ((logic.state == 1 || logic.state == 2) && !isDialogOpen()) {
                stateTime += dt;
            }

            for (int i = 0; i < logic.enemies.size; i++) {
                a_2 a;

                switch (logic.enemies.get(i).getType()) {
                    case 0:
                        a = enemy1Animation;
                        break;
                    case 1:
                        a = enemy2Animation;
                        break;
                    case 2:
                        a = enemy3Animation;
                        break;
                    // Unknown enemy types fall back to the first animation.
                    default:
                        a = enemy1Animation;
                }

                final q textureRegion = (q) a.a(stateTime);

                l rect = logic.enemies.get(i).getPolygon().b();
                game.batch.a(textureRegion, rect.c, rect.d, rect.e, rect.f);
            }

            game.batch.a(trapColor);

            for (int i = 0; i < logic.traps.size; i++) {
                switch (logic.traps.get(i).frame) {
                    case 0:
                        game.batch.a(trapRegion, logic.traps.get(i).bounds.c, logic.traps.get(i).bounds.d, logic.traps.get(i).offset.x, logic.traps.get(i).offset.y, logic.traps.get(i).bounds.e, logic.traps.get(i).bounds.f, 1, 1, logic.traps.get(i).angle);
                        break;
                }

            }

            for (int i = 0; i < logic.projectiles.size; i++) {
                game.batch.a(bulletRegion, logic.projectiles.get(i).bounds.c, logic.projectiles.get(i).bounds.d, logic.projectiles.get(i).origin.x, logic.projectiles.get(i).origin.y, logic.projectiles.get(i).bounds.e, logic.projectiles.get(i).bounds.f, 1, 1, logic.projectiles.get(i).rotation);
            }

            game.batch.a(Color.WHITE);
            game.effects.draw(game.batch);
            game.batch.b();
        }

        game.stage.a();
    }

    /**
     * Windows that pause gameplay and the enemy animation. hudPanel, categoryPanel and the three
     * consent dialogs are left out.
     */
    private boolean isDialogOpen() {
        return game.stage.c().contains(pauseMenu, true) || game.stage.c().contains(menuPanel, true) ||
                game.stage.c().contains(settingsPanel, true) || game.stage.c().contains(rewardPanel, true) ||
                game.stage.c().contains(gameOverPanel, true) || game.stage.c().contains(levelCompletePanel, true) ||
                game.stage.c().contains(hintsPanel, true) || game.stage.c().contains(hintShopPanel, true) ||
                game.stage.c().contains(loadingPanel, true);
    }

    private void onHintPressed() {

        game.soundManager.stop(game.assets.lowTimeSound);
        logic.lowTimeWarned = false;

        // At most 3 hints per level. In the "enemies" category the cap is also the enemy count:
        // with 2 enemies, the third press shows levelCompletePanel instead of a hint.
        if (logic.hintsUsed >= 3) {
            levelCompletePanel.fadeIn();
        } else if (categoryId.equals("enemies") && logic.hintsUsed >= logic.enemies.size) {
            levelCompletePanel.fadeIn();
        } else {
            // With no saved hints, gameOverPanel gets the count (0) in place of the hints panel.
            if (game.saveData.hints == 0) {
                gameOverPanel.setHintCount(game.saveData.hints);
            } else {
                hintsPanel.showWithCount(game.saveData.hints);
            }
        }
    }

    @Override
    public void a() {

        // super.a() runs first. The controller is built here from the level file loaded in
        // buildLevel(), and swipes are routed to it. Example analytics name: "game_screen_fog_12".
        super.a();

        logic = new LevelController(this, levelFile);
        inputMultiplexer.a(new SwipeDetector(logic));

        game.analytics.logScreen("game_screen_" + categoryId + "_" + levelNumber);
    }

    @Override
    public void d() {

        game.soundManager.stop(game.assets.levelSound);

        // Live projectiles are handed back to game.bulletPool and effects are cleared, so nothing
        // from this level carries into the next screen.
        game.bulletPool.a(logic.projectiles);
        game.effects.clear();
    }

    public void drawAt(float x, float y) {
        game.effects.spawn(x, y, trapColor);
    }

    @Override
    public void onBackPressed() {
        // The low-time sound stops and the back sound plays on every back press, even when back is
        // otherwise ignored.
        game.soundManager.stop(game.assets.lowTimeSound);
        logic.lowTimeWarned = false;
        game.soundManager.play(game.assets.backSound);
        // Only one window is handled per press, in this order. With the pause menu up, back leaves
        // for the level select screen of this category. With nothing open during play (state 1 or
        // 2), it opens the settings window.
        if (game.stage.c().contains(menuPanel, true)) {
            menuPanel.hide();
        } else if (game.stage.c().contains(settingsPanel, true)) {
            settingsPanel.animateIn();
        } else if (game.stage.c().contains(rewardPanel, true)) {
            rewardPanel.hide();
        } else if (game.stage.c().contains(hudPanel, true)) {
            // back is ignored while the time-up dialog is shown
        } else if (game.stage.c().contains(categoryPanel, true)) {
            categoryPanel.dismiss();
        } else if (game.stage.c().contains(pauseMenu, true)) {
            logic.clearPath();
            game.a(new LevelSelectScreen(game, categoryId));
        } else if (game.stage.c().contains(gameOverPanel, true)) {
            gameOverPanel.dismiss();
        } else if (game.stage.c().contains(levelCompletePanel, true)) {
            levelCompletePanel.fadeOut();
        } else if (game.stage.c().contains(hintsPanel, true)) {
            hintsPanel.hide();
        } else if (game.stage.c().contains(hintShopPanel, true)) {
            hintShopPanel.animateIn();
        } else if (logic.state == 1 || logic.state == 2) {
            settingsPanel.layoutAndShow();
        }

    }
}
