package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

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
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Popup shown after a level. It fills the experience bar from current to current + gained and
 * raises the level each time the in-level progress reaches the level's requirement. It can switch
 * to a title-only panel and back.
 */
public class LevelCompletePopup extends Window {
    public interface LevelCompleteListener {
        void onLevelUp(int level);
        void onHome();
        void onRateUs();
        void onRestart();
        void onNextLevel();
    }


    LabyrinthContext context;
    Window.WindowStyle windowAsset;
    Window.WindowStyle clearWindowAsset;
    Stage stage;
    LevelCompleteListener listener;
    com.badlogic.gdx.graphics.h camera;
    float scale;
    float bottomY;
    float    baseSize;
    Vector2  tmpPosition;
    Rectangle barBounds;
    Rectangle barClip;

    Table mainTable, titlePanel;
    Image levelBarBg;
    Image levelBar;

    Runnable onFinished;

    int animState;

    Label levelLabel;
    Container<Label> levelLabelHolder;

    boolean barShown;

    int level;

    float levelExperience;
    float targetValue;
    float currentValue;
    float remainingValue;
    GameParamsGO gameParams;

    public LevelCompletePopup(LabyrinthContext labyrinthContext, LevelCompleteListener listener) {
        super("", labyrinthContext.assets.skin, "window_level_complete");
        context = labyrinthContext;
        windowAsset = context.assets.skin.a("window_level_complete", Window.WindowStyle.class);
        clearWindowAsset = context.assets.skin.a("window_level_complete_clear", Window.WindowStyle.class);
        stage = this.context.stage;
        this.listener = listener;
        camera = ((LabyrinthSettings) context.getScreen()).camera;

        gameParams = context.gameParams;

        // Every size here is authored for a 1080-wide layout and multiplied by scale / baseSize.
        // At screenWidth 720, the 583-wide bar becomes 583 * 720 / 1080 ≈ 388.7.
        scale =((LabyrinthSettings) context.getScreen()).screenWidth;
        bottomY =((LabyrinthSettings) context.getScreen()).screenHeight;
        baseSize = 1080.0f;
        tmpPosition = new Vector2();
        barBounds = new Rectangle();
        barClip = new Rectangle();

        // Holds the full bar size for now; draw replaces the width every frame with the filled
        // share.
        barBounds.b(583.0f * scale / baseSize, 109.0f * scale / baseSize);

        e(true);
        c(false);

        f(false);
        mainTable = new Table();
        mainTable.c(1080.0f * scale / baseSize, 600.0f * scale / baseSize);

        titlePanel = new Table();
        titlePanel.c(1080.0f * scale / baseSize, 225.0f * scale / baseSize);
        // Both title labels use the same templ suffix, so the full panel and the title-only panel
        // show the same text.
        int templ = MathUtils.a(1, 15);
        Label title = new Label(context.strings.get("levelcompletepopup.title" + templ), this.context.assets.skin, "big_black_label");
        title.d(1);
        ImageButton maximizeButton = new ImageButton(context.assets.skin, "button_maximize");
        maximizeButton.c(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        maximizeButton.Q().a(97.0f * scale / baseSize, 98.0f * scale / baseSize);
        titlePanel.d(title).f().b().f(maximizeButton.l() + 30.0f * scale / baseSize);
        titlePanel.d(maximizeButton).a(maximizeButton.l(), maximizeButton.m()).h(30.0f * scale / baseSize);

        Label title2 = new Label(context.strings.get("levelcompletepopup.title" + templ), this.context.assets.skin, "big_black_label");
        title2.d(1);
        ImageButton minimizeButton = new ImageButton(context.assets.skin, "button_minimize");
        minimizeButton.c(115.0f * scale / baseSize, 115.0f * scale / baseSize);
        minimizeButton.Q().a(90.0f * scale / baseSize, 53.0f * scale / baseSize);

        levelBarBg = new Image(context.assets.skin.a(context.assets.skin.e("level_bar_bg"), context.assets.colors.get("level_bar")));
        levelBarBg.c(583.0f * scale / baseSize, 109.0f * scale / baseSize);

        levelBar = new Image(context.assets.skin.a(context.assets.skin.e("level_bar"), context.assets.colors.get("level_bar")));
        levelBar.c(583.0f * scale / baseSize, 109.0f * scale / baseSize);

        ImageButton homeButton = new ImageButton(context.assets.skin, "button_home");
        homeButton.c(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        homeButton.Q().a(110.0f * scale / baseSize, 90.0f * scale / baseSize);

        ImageButton rateUsButton = new ImageButton(context.assets.skin, "rateus_button");
        rateUsButton.c(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        rateUsButton.Q().a(101.0f * scale / baseSize, 88.0f * scale / baseSize);

        ImageButton nextLevelButton = new ImageButton(context.assets.skin, "button_next_level");
        nextLevelButton.c(265.0f * scale / baseSize, 265.0f * scale / baseSize);
        nextLevelButton.Q().a(105.0f * scale / baseSize, 120.0f * scale / baseSize);

        Table minimizedPanel = new Table();
        Table gameOverButtonPanel = new Table();

        minimizedPanel.d(title2).f().b().f(minimizeButton.l() + 30.0f * scale / baseSize);
        minimizedPanel.d(minimizeButton).a(minimizeButton.l(), minimizeButton.m()).h(30.0f * scale / baseSize);

        gameOverButtonPanel.d(homeButton).a(homeButton.l(), homeButton.m()).f().h();
        gameOverButtonPanel.d(rateUsButton).a(rateUsButton.l(), rateUsButton.m()).f().h();
        gameOverButtonPanel.d(nextLevelButton).a(nextLevelButton.l(), nextLevelButton.m()).f().h();

        mainTable.d(minimizedPanel).f().b();
        mainTable.T();
        mainTable.d(levelBarBg).a(levelBarBg.l(), levelBarBg.m());
        mainTable.T();
        mainTable.d(gameOverButtonPanel).f();

        homeButton.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                LevelCompletePopup.this.listener.onHome();
            }
        });
        homeButton.a(labyrinthContext.buttonSoundListener);

        rateUsButton.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                LevelCompletePopup.this.listener.onRateUs();
            }
        });
        rateUsButton.a(labyrinthContext.buttonSoundListener);

        nextLevelButton.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                LevelCompletePopup.this.listener.onNextLevel();
            }
        });
        nextLevelButton.a(labyrinthContext.buttonSoundListener);

        minimizeButton.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                LevelCompletePopup.this.showTitle();
            }
        });
        minimizeButton.a(labyrinthContext.buttonSoundListener);

        maximizeButton.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                LevelCompletePopup.this.showLevelBar();
            }
        });
        maximizeButton.a(labyrinthContext.buttonSoundListener);

        // Starts the fill and the progress sound only if there is experience to add. With gained
        // 0, target equals current and the bar stays still.
        onFinished = new Runnable() {
            @Override
            public void run() {
                if (currentValue < targetValue) {
                    animState = 1;
                    LevelCompletePopup.this.context.soundPlayer.play(LevelCompletePopup.this.context.assets.progressSound);
                }
            }
        };

        levelLabel = new Label("", labyrinthContext.assets.skin, "level_label_big");
        levelLabel.c(229.0f * scale / baseSize, 219.0f * scale / baseSize);
        levelLabel.d(1);

        levelLabelHolder = new Container<>();
        levelLabelHolder.d(levelLabel);
        levelLabelHolder.c(229.0f * scale / baseSize, 219.0f * scale / baseSize);
        levelLabelHolder.d(levelLabelHolder.l() * 0.5f, levelLabelHolder.m() * 0.5f);
        levelLabelHolder.I();
        levelLabelHolder.b(true);
    }

    /**
     * remaining is the experience already earned inside the current level, and gained is what this
     * level adds. For current 40 and gained 25, the bar fills until currentValue reaches 65.
     */
    public void show(int level, long current, long remaining, int gained) {
        // Resetting animState and stopping the sound keeps a fill left over from an earlier
        // showing from carrying on.
        animState = 0;
        this.context.soundPlayer.stop(this.context.assets.progressSound);

        this.level = level;
        targetValue = (gained + current);
        currentValue = current;
        remainingValue = remaining;

        D();
        c();

        d(mainTable).a(mainTable.l(), mainTable.m());
        c(mainTable.l(), mainTable.m());
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() - m() * 0.5f);
        a(Actions.a(Actions.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, Interpolation.M), Actions.a(onFinished)));
        stage.b(this);
        // Must come after this.level is set, because the requirement is computed from level.
        updateLevelExperience();

        levelLabel.a("" + this.level);
        // Makes draw render the bar and level badge.
        barShown = true;
    }

    /**
     * Switches to the title-only panel. templ is read before the content swap, so the placement
     * that follows uses the values from the old layout.
     */
    private void showTitle() {
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);
        float templ = k();
        templ += m();
        D();
        c();
        d(titlePanel).a(titlePanel.l(), titlePanel.m());
        c(titlePanel.l(), titlePanel.m());
        a(j(), templ - m());
        a(Actions.a(j(), bottomY - titlePanel.m(), 0.75f, Interpolation.M));
        // Stops draw from rendering the bar and badge while only the title shows.
        barShown = false;

        a(clearWindowAsset);
    }

    /**
     * Mirror of showTitle: it starts from the bottomY-based spot that showTitle slides to and then
     * slides back to the centre.
     */
    private void showLevelBar() {
        a(stage.h() * 0.5f - l() * 0.5f, bottomY - titlePanel.m());
        float templ = k();
        templ += m();
        D();
        c();
        d(mainTable).a(mainTable.l(), mainTable.m());
        c(mainTable.l(), mainTable.m());
        a(j(), templ - m());
        a(Actions.a(j(), stage.i() * 0.5f - m() * 0.5f, 0.75f, Interpolation.M));
        barShown = true;

        a(windowAsset);
    }

    /**
     * Requirement is base + (level - 1) * growth. With base 100 and growth 50, level 1 needs 100
     * and level 3 needs 200. Call it again whenever level changes.
     */
    private void updateLevelExperience() {
        levelExperience = this.gameParams.getExperienceParams().getBaseExperience();
        levelExperience += (level - 1) * gameParams.getExperienceParams().getExperienceGrowt();
    }

    private void levelUp() {
        level++;
        // Subtracts the requirement of the level just finished before it is recomputed. Reversing
        // the two steps would subtract the next level's larger amount. Any excess carries into the
        // new level.
        remainingValue -= levelExperience;

        // Calculate experience for next level.
        updateLevelExperience();
        levelLabel.a("" + level);
        levelLabelHolder.a(Actions.a(Actions.b(0.5f, 0.5f, 0.1f), Actions.c(1.0f, 1.0f, 1.0f, Interpolation.J)));
        // The listener receives the new level number, already incremented.
        listener.onLevelUp(level);
    }

    @Override
    public void a(float templ) {
        super.a(templ);

        if (animState == 1) {
            // Fill advances 5 units per unit of templ. For templ 0.016, that is 0.08 per call.
            float delta = templ * 5;

            // Do not run past the target value.
            if (currentValue + delta > targetValue) {
                delta = targetValue - currentValue;
            }
            currentValue += delta;
            remainingValue += delta;

            // At most one level-up runs per call from the check below. The flag keeps the
            // end-of-fill check from granting a second one in the same call.
            boolean levelUpped = false;
            if (remainingValue >= levelExperience) {
                levelUp();
                levelUpped = true;
            }
            // The 0.1 tolerance absorbs float rounding, so the fill ends even when currentValue
            // lands a hair off targetValue.
            if (Math.abs(currentValue - targetValue) <= 0.1f) {
                // Catches a fill that finishes just under the requirement through rounding.
                // Without it, the last level-up would be lost.
                if (!levelUpped && Math.abs(remainingValue - levelExperience) <= 0.1f) {
                    levelUp();
                }
                animState = 0;
                this.context.soundPlayer.stop(this.context.assets.progressSound);
            }
        }
        // The badge holder is not added to any table in this class, so the popup drives it here
        // and draws it itself in draw.
        levelLabelHolder.a(templ);
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        if (barShown) {
            batch.f();
            tmpPosition.set(0.0f, 0.0f);
            tmpPosition = levelBarBg.b(tmpPosition);
            barBounds.a(tmpPosition.x, tmpPosition.y);
            // Clip the filled bar to the share of experience gained in this level.
            barBounds.c(583.0f * (scale / baseSize) * (remainingValue / levelExperience));

            ScissorStack.a(camera, batch.g(), barBounds, barClip);
            // levelBar is drawn, and the matching ScissorStack call below is made, only when this
            // check passes, so the two ScissorStack calls stay paired.
            if (ScissorStack.a(barClip)) {
                levelBar.a(tmpPosition.x, tmpPosition.y);
                levelBar.a(batch, parentAlpha);
                batch.f();
                ScissorStack.a();
            }

            // Places the badge using half of its own size around the bar's start, then lifts it 20
            // base units (≈ 13.3 at width 720).
            levelLabelHolder.a(tmpPosition.x - levelLabelHolder.l() * 0.5f,
                    tmpPosition.y + levelBarBg.m() * 0.5f - levelLabelHolder.m() * 0.5f + 20.0f * scale / baseSize);
            levelLabelHolder.a(batch, parentAlpha);
        }
    }
}
