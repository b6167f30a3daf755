/*
 * Builds the level grid for one category on the shared stage. Each level becomes a button whose
 * style and click action follow stored completion, laid out five per row in a scroll pane that is
 * then scrolled so the next playable level sits mid-view. Completed or unlocked levels and the
 * next playable one open LevelScreen; locked ones only fire the shared click listener. Back goes
 * to CategoryScreen, and layout sizes are scaled from a 1080-wide reference as in CategoryScreen.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.CategoryGO;

public class LevelSelectScreen extends BaseScreen {
    Table levelTable;
    ScrollPane levelScrollPane;
    Color background;
    String categoryId;

    public LevelSelectScreen(LabyrinthContext game, String categoryId)
    {
        super(game);
        this.categoryId = categoryId;
        buildUi();
    }

    private void buildUi()
    {
        game.stage.clear();
        background = game.assets.colors.get(game.gameParams.getLevelSelectScreen().getBackground());
        Label titleLabel = new Label(game.localizedText.translate("category."+categoryId), game.assets.skin, "big_label");
        titleLabel.setPosition(screenWidth*0.5f-titleLabel.getWidth()*0.5f,
                screenHeight-75f*screenWidth/1080f-titleLabel.getHeight()-game.topMargin);

        Button backButton = new Button(game.assets.skin, "button_back");
        backButton.setSize(211f*screenWidth/1080f*0.75f, 148f*screenWidth/1080f*0.75f);
        backButton.setPosition(50f*screenWidth/1080f, titleLabel.getY()+titleLabel.getHeight()*0.5f-backButton.getHeight()*0.5f);
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new CategoryScreen(game));
            }
        });
        backButton.addListener(game.clickListener);

        Label levelLabel = new Label(""+game.playerProfile.level, game.assets.skin, "level_label");
        levelLabel.setSize(154f*screenWidth/1080f, 146f*screenWidth/1080f);
        levelLabel.setPosition(screenWidth*0.8f, titleLabel.getY()+titleLabel.getHeight()*0.5f-levelLabel.getHeight()*0.5f);
        levelLabel.setAlignment(Align.center);

        levelTable = new Table();
        // Unlike the category list, the grid is raised by game.bottomMargin on top of the bottom
        // strip, and its height shrinks by the same amount.
        levelTable.setSize(screenWidth, levelLabel.getY() - screenWidth*120f/720f - game.bottomMargin);
        levelTable.setPosition(0, screenWidth*120f/720f + game.bottomMargin);
        levelScrollPane = new ScrollPane(levelTable);
        levelScrollPane.setBounds(levelTable.getX(), levelTable.getY(), levelTable.getWidth(), levelTable.getHeight());

        CategoryGO category = null;
        // Finds the category by id, and if several share it the last one wins. The loop below
        // needs a match, because category stays null otherwise.
        for(int i=0; i<game.gameParams.getCategories().size; i++)
            category = (game.gameParams.getCategories().get(i).getId().equals(categoryId)) ?
                    game.gameParams.getCategories().get(i) : category;

        for(int i=0; i<category.getLevels(); i++)
        {
            final int levelNumber = i+1;
            boolean levelCompleted = game.playerProfile.isLevelComplete(categoryId, levelNumber);
            // Level 1 counts as having a completed predecessor, so it is at least playable.
            boolean previousLevelCompleted = true;
            if(levelNumber > 1) previousLevelCompleted = game.playerProfile.isLevelComplete(categoryId, levelNumber-1);
            // Each level takes one of three forms. Completed levels, or every level when
            // game.allLevelsUnlocked is set, use the category's own style. A level whose
            // predecessor is complete uses the active style, and the rest get a locked image
            // button with no navigation. Example: with levels 1 to 3 completed, 4 is active and 5
            // onward are locked.
            if(levelCompleted || game.allLevelsUnlocked)
            {
                TextButton button = new TextButton(""+levelNumber,
                        game.assets.skin, "button_level_select_"+categoryId);
                button.setSize(182f*screenWidth/1080f, 181f*screenWidth/1080f);
                levelTable.add(button).size(button.getWidth(), button.getHeight()).pad(15f*screenWidth/1080f);
                button.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.setScreen(new LevelScreen(game, categoryId, levelNumber));
                    }
                });
                button.addListener(game.clickListener);
            }
            else if(previousLevelCompleted)
            {
                TextButton button = new TextButton(""+levelNumber,
                        game.assets.skin, "button_level_select_active");
                button.setSize(182f*screenWidth/1080f, 181f*screenWidth/1080f);
                levelTable.add(button).size(button.getWidth(), button.getHeight()).pad(15f*screenWidth/1080f);
                button.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.setScreen(new LevelScreen(game, categoryId, levelNumber));
                    }
                });
                button.addListener(game.clickListener);
            }
            else
            {
                ImageButton button = new ImageButton(game.assets.skin,
                        "button_locked_level");
                button.setSize(182f*screenWidth/1080f, 181f*screenWidth/1080f);
                // The image cell is sized separately so the lock icon stays 77 by 106 reference
                // pixels inside the 182 by 181 button.
                button.getImageCell().size(77f*screenWidth/1080f, 106f*screenWidth/1080f);
                levelTable.add(button).size(button.getWidth(), button.getHeight()).pad(15f*screenWidth/1080f);
                button.addListener(game.clickListener);
            }
            // A new row starts after every fifth level, so 12 levels give rows of 5, 5 and 2.
            if((i+1)%5 == 0) levelTable.row();
        }

        // scroll to the next playable level
        TextButton.TextButtonStyle buttonStyle = game.assets.skin.get("button_level_select_active", TextButton.TextButtonStyle.class);
        // Layout runs first so the buttons have positions to scroll to. Buttons are matched by
        // identity against the skin's active style. If none matches, for instance when
        // allLevelsUnlocked puts every level in the category style, no scrolling happens; if
        // several match, the last one in table order decides.
        levelScrollPane.layout();
        for(int i=0; i<levelTable.getChildren().size; i++)
            if (levelTable.getChildren().get(i) instanceof TextButton &&
                    ((TextButton) levelTable.getChildren().get(i)).getStyle() == buttonStyle) {
                TextButton button = (TextButton) levelTable.getChildren().get(i);
                // Smooth scrolling is off so the pane jumps straight to the target instead of
                // animating there.
                levelScrollPane.setSmoothScrolling(false);
                // scrollY is measured from the table top, so the button's center lies at table
                // height minus its y minus half its height, and half the pane height is taken off
                // to center it. Example: a table 2000 high, a button at y 500 and 100 high, and a
                // pane 800 high give 2000 - 400 - 500 - 50 = 1050.
                levelScrollPane.setScrollY(levelTable.getHeight()-levelScrollPane.getHeight()*0.5f-button.getY()-button.getHeight()*0.5f);
            }

        // As in CategoryScreen, the back button appears only on iOS; other platforms go back
        // through onBack.
        if(Gdx.app.getType() == Application.ApplicationType.iOS) game.stage.addActor(backButton);
        game.stage.addActor(titleLabel);
        game.stage.addActor(levelLabel);
        game.stage.addActor(levelScrollPane);
    }

    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClearColor(background.r, background.g, background.b, background.a);
        // clear color and depth buffers
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        game.stage.act(delta);   //act the ui
        game.stage.draw();
    }

    @Override
    public void onBack() {
        game.soundManager.playIfEnabled(game.assets.buttonSound);
        game.setScreen(new CategoryScreen(game));
    }

    @Override
    public void show()
    {
        super.show();
        // The analytics name joins the translated category name directly to "level_select_screen",
        // with no separator.
        game.analytics.setScreen(game.localizedText.translate("category."+categoryId) + "level_select_screen");
    }
}
