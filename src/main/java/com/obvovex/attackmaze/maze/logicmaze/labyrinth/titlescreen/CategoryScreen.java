/*
 * Builds the category menu on the shared stage: a title, the player's level, and a scrollable
 * column with one button per configured category showing its localized name and the share of its
 * levels already completed. Clicking a category opens LevelSelectScreen for that id, and going
 * back, by the button on iOS or through onBack, returns to MainMenuScreen. Sizes are scaled from a
 * 1080-wide reference layout by screenWidth/1080. render clears to the background color from the
 * game parameters, then acts and draws the stage.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;

public class CategoryScreen extends BaseScreen {
    Table categoryTable;
    ScrollPane scrollPane;
    Color background;

    public CategoryScreen(LabyrinthContext game)
    {
        super(game);
        buildUi();
    }

    private void buildUi()
    {
        // The stage is shared through game, so the previous screen's actors must be removed before
        // this screen adds its own.
        game.stage.clear();
        background = game.assets.colors.get(game.gameParams.getCategoryScreen().getBackground());
        Label titleLabel = new Label(game.localizedText.translate("categoryscreen.title"), game.assets.skin, "big_label");
        // Centered horizontally; the top edge sits 75 reference pixels below the screen top,
        // lowered further by game.topMargin.
        titleLabel.setPosition(screenWidth*0.5f-titleLabel.getWidth()*0.5f,
                screenHeight-75f*screenWidth/1080f-titleLabel.getHeight()-game.topMargin);

        Button backButton = new Button(game.assets.skin, "button_back");
        backButton.setSize(211f*screenWidth/1080f*0.75f, 148f*screenWidth/1080f*0.75f);
        // Vertically centered on the title's midline; levelLabel below follows the same rule.
        backButton.setPosition(50f*screenWidth/1080f, titleLabel.getY()+titleLabel.getHeight()*0.5f-backButton.getHeight()*0.5f);
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new MainMenuScreen(game));
            }
        });
        backButton.addListener(game.clickListener);

        Label levelLabel = new Label(""+game.playerProfile.level, game.assets.skin, "level_label");
        levelLabel.setSize(154f*screenWidth/1080f, 146f*screenWidth/1080f);
        levelLabel.setPosition(screenWidth*0.8f, titleLabel.getY()+titleLabel.getHeight()*0.5f-levelLabel.getHeight()*0.5f);
        levelLabel.setAlignment(Align.center);

        categoryTable = new Table();
        // The table spans from a bottom strip of screenWidth*120/720 up to the bottom of the level
        // label, and the scroll pane later takes these same bounds.
        categoryTable.setSize(screenWidth, levelLabel.getY() - screenWidth*120f/720f);
        categoryTable.setPosition(0, screenWidth*120f/720f);

        for(int i=0; i<game.gameParams.getCategories().size; i++)
        {
            // The skin must define a button style named "button_category_" plus each category id.
            Button categoryButton = new Button(game.assets.skin,
                    "button_category_"+game.gameParams.getCategories().get(i).getId());
            categoryButton.setSize(screenWidth*756f/1080f, screenWidth*227f/1080f);
            Label categoryTextLabel = new Label(game.localizedText.translate("category."+game.gameParams.getCategories().get(i).getId()), game.assets.skin, "big_label");
            categoryTextLabel.setSize(categoryButton.getWidth()*0.4f, categoryButton.getHeight());
            categoryTextLabel.setAlignment(Align.left);
            int levels = game.gameParams.getCategories().get(i).getLevels();
            int completedLevels = 0;
            for(int j=1; j<=levels; j++) completedLevels = game.playerProfile.isLevelComplete(game.gameParams.getCategories().get(i).getId(), j) ?
                    completedLevels+1 : completedLevels;
            // Share of completed levels, cut to one decimal: 7 of 15 gives 0.4667, times 1000 is
            // 466.7, the cast gives 466, and dividing by 10 gives 46.6. A category with 0 levels
            // gives NaN, which the int cast turns into 0, so it shows 0.0%.
            float percent = (int)(((float)completedLevels/levels)*100f*10f)/10f;
            Label scoreLabel = new Label(percent+"%", game.assets.skin, "big_label");
            scoreLabel.setSize(categoryButton.getWidth()*0.4f, categoryButton.getHeight());
            scoreLabel.setAlignment(Align.right);
            // Empty expanding cells on both sides center the name and score pair inside the
            // button.
            categoryButton.add().expand().fill();
            categoryButton.add(categoryTextLabel).size(categoryTextLabel.getWidth(), categoryTextLabel.getHeight());
            categoryButton.add(scoreLabel).size(scoreLabel.getWidth(), scoreLabel.getHeight());
            categoryButton.add().expand().fill();
            // Copied into a final local so each listener keeps its own id rather than reading the
            // loop index.
            final String categoryId = game.gameParams.getCategories().get(i).getId();
            categoryButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.setScreen(new LevelSelectScreen(game, categoryId));
                }
            });
            categoryButton.addListener(game.clickListener);
            categoryTable.add(categoryButton).size(categoryButton.getWidth(), categoryButton.getHeight()).padBottom(screenWidth*25f/1080f);
            categoryTable.row();
        }

        scrollPane = new ScrollPane(categoryTable);
        scrollPane.setBounds(categoryTable.getX(), categoryTable.getY(), categoryTable.getWidth(), categoryTable.getHeight());

        // The back button is only added on iOS; elsewhere the same move back to the main menu
        // comes through onBack.
        if(Gdx.app.getType() == Application.ApplicationType.iOS) game.stage.addActor(backButton);
        game.stage.addActor(titleLabel);
        game.stage.addActor(levelLabel);
        game.stage.addActor(scrollPane);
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
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
    public void show()
    {
        super.show();
        // On showing, the banner is hidden, the analytics screen name is set, the ad controller is
        // made visible with its ad hidden, and the ad timer resumes.
        game.gameServices.setBannerVisible(false);
        game.analytics.setScreen("category_select_screen");
        game.adController.setVisible(true);
        game.adController.hideAd();
        game.adTimer.resume();
    }

}
