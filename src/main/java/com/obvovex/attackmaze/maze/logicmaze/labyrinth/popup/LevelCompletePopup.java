/*
 * A modal level-complete window that slides in from the top and then animates an experience bar
 * filling from the current total to current plus gained, raising the level whenever experience
 * within the level reaches its threshold. show resets the values and lays out mainTable; when its
 * entry slide ends, onFinished starts the fill, act advances it each frame and calls levelUp, and
 * draw clips levelBar to the filled share. The minimize and maximize buttons swap the content
 * between mainTable and titlePanel, moving the window and switching its style and barShown. Button
 * presses and level-ups go out through LevelCompleteListener.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class LevelCompletePopup extends Window {
    public interface LevelCompleteListener {
        void onLevelUp(int level);
        void onHome();
        void onRateUs();
        void onRestart();
        void onNextLevel();
    }


    LabyrinthContext context;
    /**
     * Normal style, restored by showLevelBar; clearWindowAsset is the one showTitle sets.
     */
    Window.WindowStyle windowAsset;
    Window.WindowStyle clearWindowAsset;
    Stage stage;
    LevelCompleteListener listener;
    /**
     * Used by draw to turn the bar's stage-space rectangle into a scissor area.
     */
    OrthographicCamera camera;
    /**
     * screenWidth of the current screen; with baseSize 1080 every design size is multiplied by
     * scale/baseSize.
     */
    float scale;
    float screenHeight;
    float    baseSize;
    /**
     * Scratch vector reused by every draw for the bar's stage position.
     */
    Vector2  tmpPosition;
    /**
     * Height is fixed at construction, while draw resets position and width each frame; barClip
     * receives the computed scissor area.
     */
    Rectangle barBounds;
    Rectangle barClip;

    Table mainTable, titlePanel;
    Image levelBarBg;
    /**
     * Not placed in any table; draw positions and draws it by hand over levelBarBg.
     */
    Image levelBar;

    Runnable onFinished;

    /**
     * 0 means idle and 1 means the bar is filling; onFinished is the only place that sets 1, and
     * act sets it back to 0.
     */
    int animState;

    Label levelLabel;
    /**
     * Holds the level label outside any table, so act and draw drive it by hand; transform is on
     * so its scale action can pulse it.
     */
    Container<Label> levelLabelHolder;

    /**
     * True while mainTable is shown; draw skips the bar and the level label when it is false.
     */
    boolean barShown;

    int level;

    /**
     * Experience needed to finish the current level. targetValue and currentValue are running
     * totals, while levelExperienceValue counts only the experience inside the current level and
     * is what the bar shows.
     */
    float nextLevelExperience;
    float targetValue;
    float currentValue;
    float levelExperienceValue;
    GameParamsGO gameParams;

    public LevelCompletePopup(LabyrinthContext labyrinthContext, LevelCompleteListener listener) {
        super("", labyrinthContext.assets.skin, "window_level_complete");
        context = labyrinthContext;
        windowAsset = context.assets.skin.get("window_level_complete", Window.WindowStyle.class);
        clearWindowAsset = context.assets.skin.get("window_level_complete_clear", Window.WindowStyle.class);
        stage = this.context.stage;
        this.listener = listener;
        camera = ((BaseScreen) context.getScreen()).screenCamera;

        gameParams = context.gameParams;

        scale =((BaseScreen) context.getScreen()).screenWidth;
        screenHeight =((BaseScreen) context.getScreen()).screenHeight;
        baseSize = 1080.0f;
        tmpPosition = new Vector2();
        barBounds = new Rectangle();
        barClip = new Rectangle();

        barBounds.setSize(583.0f * scale / baseSize, 109.0f * scale / baseSize);

        setModal(true);
        setMovable(false);

        setKeepWithinStage(false);
        mainTable = new Table();
        mainTable.setSize(1080.0f * scale / baseSize, 600.0f * scale / baseSize);

        titlePanel = new Table();
        titlePanel.setSize(1080.0f * scale / baseSize, 225.0f * scale / baseSize);
        // Both title labels use the same titleNumber suffix, so the full panel and the title-only panel
        // show the same text.
        int titleNumber = MathUtils.random(1, 15);
        Label title = new Label(context.localizedText.translate("levelcompletepopup.title" + titleNumber), this.context.assets.skin, "big_black_label");
        title.setAlignment(Align.center);
        ImageButton maximizeButton = new ImageButton(context.assets.skin, "button_maximize");
        maximizeButton.setSize(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        maximizeButton.getImageCell().size(97.0f * scale / baseSize, 98.0f * scale / baseSize);
        // The left pad equals the maximize button's width plus its right pad, which keeps the
        // title centred across the whole panel.
        titlePanel.add(title).expand().fill().padLeft(maximizeButton.getWidth() + 30.0f * scale / baseSize);
        titlePanel.add(maximizeButton).size(maximizeButton.getWidth(), maximizeButton.getHeight()).padRight(30.0f * scale / baseSize);

        Label title2 = new Label(context.localizedText.translate("levelcompletepopup.title" + titleNumber), this.context.assets.skin, "big_black_label");
        title2.setAlignment(Align.center);
        ImageButton minimizeButton = new ImageButton(context.assets.skin, "button_minimize");
        minimizeButton.setSize(115.0f * scale / baseSize, 115.0f * scale / baseSize);
        minimizeButton.getImageCell().size(90.0f * scale / baseSize, 53.0f * scale / baseSize);

        // Both bar images get the same level_bar tint; levelBarBg sits in the table while levelBar
        // is drawn over it and clipped.
        levelBarBg = new Image(context.assets.skin.newDrawable(context.assets.skin.getDrawable("level_bar_bg"), context.assets.colors.get("level_bar")));
        levelBarBg.setSize(583.0f * scale / baseSize, 109.0f * scale / baseSize);

        levelBar = new Image(context.assets.skin.newDrawable(context.assets.skin.getDrawable("level_bar"), context.assets.colors.get("level_bar")));
        levelBar.setSize(583.0f * scale / baseSize, 109.0f * scale / baseSize);

        ImageButton homeButton = new ImageButton(context.assets.skin, "button_home");
        homeButton.setSize(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        homeButton.getImageCell().size(110.0f * scale / baseSize, 90.0f * scale / baseSize);

        ImageButton rateUsButton = new ImageButton(context.assets.skin, "rateus_button");
        rateUsButton.setSize(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        rateUsButton.getImageCell().size(101.0f * scale / baseSize, 88.0f * scale / baseSize);

        ImageButton nextLevelButton = new ImageButton(context.assets.skin, "button_next_level");
        nextLevelButton.setSize(265.0f * scale / baseSize, 265.0f * scale / baseSize);
        nextLevelButton.getImageCell().size(105.0f * scale / baseSize, 120.0f * scale / baseSize);

        Table minimizedPanel = new Table();
        Table gameOverButtonPanel = new Table();

        minimizedPanel.add(title2).expand().fill().padLeft(minimizeButton.getWidth() + 30.0f * scale / baseSize);
        minimizedPanel.add(minimizeButton).size(minimizeButton.getWidth(), minimizeButton.getHeight()).padRight(30.0f * scale / baseSize);

        gameOverButtonPanel.add(homeButton).size(homeButton.getWidth(), homeButton.getHeight()).expand().uniform();
        gameOverButtonPanel.add(rateUsButton).size(rateUsButton.getWidth(), rateUsButton.getHeight()).expand().uniform();
        gameOverButtonPanel.add(nextLevelButton).size(nextLevelButton.getWidth(), nextLevelButton.getHeight()).expand().uniform();

        // mainTable rows, top to bottom: title with the minimize button, the bar background, and
        // the three action buttons.
        mainTable.add(minimizedPanel).expand().fill();
        mainTable.row();
        mainTable.add(levelBarBg).size(levelBarBg.getWidth(), levelBarBg.getHeight());
        mainTable.row();
        mainTable.add(gameOverButtonPanel).expand();

        homeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompletePopup.this.listener.onHome();
            }
        });
        homeButton.addListener(labyrinthContext.clickListener);

        rateUsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompletePopup.this.listener.onRateUs();
            }
        });
        rateUsButton.addListener(labyrinthContext.clickListener);

        nextLevelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompletePopup.this.listener.onNextLevel();
            }
        });
        nextLevelButton.addListener(labyrinthContext.clickListener);

        minimizeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompletePopup.this.showTitle();
            }
        });
        minimizeButton.addListener(labyrinthContext.clickListener);

        maximizeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompletePopup.this.showLevelBar();
            }
        });
        maximizeButton.addListener(labyrinthContext.clickListener);

        onFinished = new Runnable() {
            @Override
            public void run() {
                // Starts the fill only when there is something to add; with gained 0 the window
                // stays idle and no sound plays.
                if (currentValue < targetValue) {
                    animState = 1;
                    LevelCompletePopup.this.context.soundManager.playIfEnabled(LevelCompletePopup.this.context.assets.experienceBarSound);
                }
            }
        };

        levelLabel = new Label("", labyrinthContext.assets.skin, "level_label_big");
        levelLabel.setSize(229.0f * scale / baseSize, 219.0f * scale / baseSize);
        levelLabel.setAlignment(Align.center);

        levelLabelHolder = new Container<>();
        levelLabelHolder.setActor(levelLabel);
        levelLabelHolder.setSize(229.0f * scale / baseSize, 219.0f * scale / baseSize);
        // Origin at the centre so the level-up scale pulses around the middle of the label.
        levelLabelHolder.setOrigin(levelLabelHolder.getWidth() * 0.5f, levelLabelHolder.getHeight() * 0.5f);
        levelLabelHolder.fill();
        levelLabelHolder.setTransform(true);
    }

    /**
     * levelExperience is the experience already earned inside the current level, and gained is what this
     * level adds. For current 40 and gained 25, the bar fills until currentValue reaches 65.
     */
    public void show(int level, long current, long levelExperience, int gained) {
        animState = 0;
        // Stops the bar sound in case a previous fill is still playing when the popup is shown
        // again.
        this.context.soundManager.stop(this.context.assets.experienceBarSound);

        this.level = level;
        targetValue = (gained + current);
        currentValue = current;
        levelExperienceValue = levelExperience;

        // Clears whatever a prior showTitle or show left, including a running slide, before laying
        // out mainTable again.
        clearChildren();
        clearActions();

        add(mainTable).size(mainTable.getWidth(), mainTable.getHeight());
        setSize(mainTable.getWidth(), mainTable.getHeight());
        // Starts with its centre on the stage's top edge, then slides to the centre in 0.75
        // seconds and runs onFinished.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() - getHeight() * 0.5f);
        addAction(Actions.sequence(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut), Actions.run(onFinished)));
        stage.addActor(this);
        // Must follow the assignment of level, since the threshold is computed from it.
        updateNextLevelExperience();

        levelLabel.setText("" + this.level);
        barShown = true;
    }

    /**
     * Switches to the title-only panel. top is read before the content swap, so the placement
     * that follows uses the values from the old layout.
     */
    private void showTitle() {
        // With a stage 1920 high and a 600 window at scale 1080, y is 660 and top 1260; after the
        // swap to the 225 panel y becomes 1035, keeping the top edge in place before the slide up
        // to screenHeight - 225.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
        float top = getY();
        top += getHeight();
        clearChildren();
        clearActions();
        add(titlePanel).size(titlePanel.getWidth(), titlePanel.getHeight());
        setSize(titlePanel.getWidth(), titlePanel.getHeight());
        setPosition(getX(), top - getHeight());
        addAction(Actions.moveTo(getX(), screenHeight - titlePanel.getHeight(), 0.75f, Interpolation.swingOut));
        barShown = false;

        setStyle(clearWindowAsset);
    }

    /**
     * Mirror of showTitle: it starts from the screenHeight-based spot that showTitle slides to and then
     * slides back to the centre.
     */
    private void showLevelBar() {
        // With both heights 1920 and scale 1080, y is 1695 and top 1920; after the swap to the 600
        // table y is 1320, and the slide ends at 660.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, screenHeight - titlePanel.getHeight());
        float top = getY();
        top += getHeight();
        clearChildren();
        clearActions();
        add(mainTable).size(mainTable.getWidth(), mainTable.getHeight());
        setSize(mainTable.getWidth(), mainTable.getHeight());
        setPosition(getX(), top - getHeight());
        addAction(Actions.moveTo(getX(), stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        barShown = true;

        setStyle(windowAsset);
    }

    private void updateNextLevelExperience() {
        // Threshold is base plus growth for each level above 1: with base 100 and growth 50, level
        // 1 needs 100 and level 3 needs 200.
        nextLevelExperience = this.gameParams.getExperienceParams().getBaseExperience();
        nextLevelExperience += (level - 1) * gameParams.getExperienceParams().getExperienceGrowt();
    }

    private void levelUp() {
        level++;
        // Subtracted with the old threshold before it is recomputed, so surplus carries over: 105
        // of 100 at level 1 leaves 5 toward the level 2 threshold of 150.
        levelExperienceValue -= nextLevelExperience;

        // Calculate experience for next level.
        updateNextLevelExperience();
        levelLabel.setText("" + level);
        // The label shrinks to half size in 0.1 seconds, then springs back to full size over 1
        // second.
        levelLabelHolder.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 1.0f, Interpolation.elasticOut)));
        listener.onLevelUp(level);
    }

    @Override
    public void act(float deltaTime) {
        // Runs the window's own actions, such as the slides, before the fill step.
        super.act(deltaTime);

        if (animState == 1) {
            // Fill advances 5 units per unit of deltaTime. For deltaTime 0.016, that is 0.08 per call.
            float delta = deltaTime * 5;

            // Do not run past the target value.
            if (currentValue + delta > targetValue) {
                delta = targetValue - currentValue;
            }
            currentValue += delta;
            levelExperienceValue += delta;

            boolean levelUpped = false;
            // At most one level-up happens per call.
            if (levelExperienceValue >= nextLevelExperience) {
                levelUp();
                levelUpped = true;
            }
            if (Math.abs(currentValue - targetValue) <= 0.1f) {
                // Catches a bar that ends within 0.1 below the threshold; levelUpped stops a
                // second level-up in the same frame.
                if (!levelUpped && Math.abs(levelExperienceValue - nextLevelExperience) <= 0.1f) {
                    levelUp();
                }
                // The fill ends once within 0.1 of the target; the clamp above normally makes it
                // land exactly.
                animState = 0;
                this.context.soundManager.stop(this.context.assets.experienceBarSound);
            }
        }
        // The holder is not on the stage, so its scale action runs only because it is acted here.
        levelLabelHolder.act(deltaTime);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (barShown) {
            // Flushes what the window has batched so the scissor clips only the bar drawn next.
            batch.flush();
            tmpPosition.set(0.0f, 0.0f);
            // Bottom-left corner of the background in stage coordinates, where the bar and the
            // label are placed.
            tmpPosition = levelBarBg.localToStageCoordinates(tmpPosition);
            barBounds.setPosition(tmpPosition.x, tmpPosition.y);
            // Clip the filled bar to the share of experience gained in this level.
            barBounds.setWidth(583.0f * (scale / baseSize) * (levelExperienceValue / nextLevelExperience));

            // With scale 1080, 50 of a 100 threshold gives a clip width of 291.5;
            // calculateScissors maps the rectangle through the camera and batch transform into
            // screen coordinates.
            ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), barBounds, barClip);
            // pushScissors returns false for an empty area, as at zero experience; then nothing is
            // drawn and nothing is popped.
            if (ScissorStack.pushScissors(barClip)) {
                levelBar.setPosition(tmpPosition.x, tmpPosition.y);
                levelBar.draw(batch, parentAlpha);
                // Flushed while the scissor is active, otherwise the bar would be drawn unclipped
                // after the pop.
                batch.flush();
                ScissorStack.popScissors();
            }

            // Centres the label horizontally on the bar's left edge and vertically on the bar,
            // raised by 20 design units.
            levelLabelHolder.setPosition(tmpPosition.x - levelLabelHolder.getWidth() * 0.5f,
                    tmpPosition.y + levelBarBg.getHeight() * 0.5f - levelLabelHolder.getHeight() * 0.5f + 20.0f * scale / baseSize);
            levelLabelHolder.draw(batch, parentAlpha);
        }
    }
}
