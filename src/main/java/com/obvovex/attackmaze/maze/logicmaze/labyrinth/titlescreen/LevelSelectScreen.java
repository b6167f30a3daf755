package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.graphics.Color;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.CategoryGO;

/**
 * Shows the levels of one category, five per row, and scrolls toward the next playable level.
 */
public class LevelSelectScreen extends LabyrinthSettings {
    j levelTable;
    h levelScrollPane;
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
        game.stage.e();
        background = game.assets.colors.get(game.gameParams.getLevelSelectScreen().getBackground());
        com.badlogic.gdx.f.a.b.g titleLabel = new com.badlogic.gdx.f.a.b.g(game.localization.get("category."+categoryId), game.assets.skin, "big_label");
        titleLabel.a(screenWidth*0.5f-titleLabel.l()*0.5f,
                screenHeight-75f*screenWidth/1080f-titleLabel.m()-game.topMargin);

        com.badlogic.gdx.f.a.b.a_2 backButton = new com.badlogic.gdx.f.a.b.a_2(game.assets.skin, "button_back");
        backButton.c(211f*screenWidth/1080f*0.75f, 148f*screenWidth/1080f*0.75f);
        backButton.a(50f*screenWidth/1080f, titleLabel.k()+titleLabel.m()*0.5f-backButton.m()*0.5f);
        backButton.a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                game.setScreen(new CategoryScreen(game));
            }
        });
        backButton.a(game.buttonListener);

        com.badlogic.gdx.f.a.b.g levelLabel = new com.badlogic.gdx.f.a.b.g(""+game.playerProfile.level, game.assets.skin, "level_label");
        levelLabel.c(154f*screenWidth/1080f, 146f*screenWidth/1080f);
        levelLabel.a(screenWidth*0.8f, titleLabel.k()+titleLabel.m()*0.5f-levelLabel.m()*0.5f);
        levelLabel.d(1);

        levelTable = new j();
        // Unlike the category screen, this also leaves game.bottomMargin below the list.
        levelTable.c(screenWidth, levelLabel.k() - screenWidth*120f/720f - game.bottomMargin);
        levelTable.a(0, screenWidth*120f/720f + game.bottomMargin);
        levelScrollPane = new h(levelTable);
        levelScrollPane.a(levelTable.j(), levelTable.k(), levelTable.l(), levelTable.m());

        // The last matching id wins. If categoryId matches no category, category stays null and
        // the loop below throws, so callers must pass a configured id.
        CategoryGO category = null;
        for(int i=0; i<game.gameParams.getCategories().size; i++)
            category = (game.gameParams.getCategories().get(i).getId().equals(categoryId)) ?
                    game.gameParams.getCategories().get(i) : category;

        for(int i=0; i<category.getLevels(); i++)
        {
            // Final so each listener captures its own level number.
            final int levelNumber = i+1;
            boolean levelCompleted = game.playerProfile.isLevelComplete(categoryId, levelNumber);
            // Level 1 counts as having a completed predecessor, so it is always at least playable.
            boolean previousLevelCompleted = true;
            if(levelNumber > 1) previousLevelCompleted = game.playerProfile.isLevelComplete(categoryId, levelNumber-1);
            // Completed levels use the category style, as do all levels when allLevelsUnlocked is
            // set. A level right after a completed one uses the active style, and the rest are
            // locked.
            if(levelCompleted || game.allLevelsUnlocked)
            {
                k button = new k(""+levelNumber,
                        game.assets.skin, "button_level_select_"+categoryId);
                button.c(182f*screenWidth/1080f, 181f*screenWidth/1080f);
                levelTable.d(button).a(button.l(), button.m()).d(15f*screenWidth/1080f);
                button.a(new com.badlogic.gdx.f.a.c.d(){
                    @Override
                    public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                        game.setScreen(new LevelScreen(game, categoryId, levelNumber));
                    }
                });
                button.a(game.buttonListener);
            }
            else if(previousLevelCompleted)
            {
                k button = new k(""+levelNumber,
                        game.assets.skin, "button_level_select_active");
                button.c(182f*screenWidth/1080f, 181f*screenWidth/1080f);
                levelTable.d(button).a(button.l(), button.m()).d(15f*screenWidth/1080f);
                button.a(new com.badlogic.gdx.f.a.c.d(){
                    @Override
                    public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                        game.setScreen(new LevelScreen(game, categoryId, levelNumber));
                    }
                });
                button.a(game.buttonListener);
            }
            else
            {
                // Locked buttons get only the shared button listener, so tapping them opens no
                // level.
                com.badlogic.gdx.f.a.b.f button = new com.badlogic.gdx.f.a.b.f(game.assets.skin,
                        "button_locked_level");
                button.c(182f*screenWidth/1080f, 181f*screenWidth/1080f);
                button.Q().a(77f*screenWidth/1080f, 106f*screenWidth/1080f);
                levelTable.d(button).a(button.l(), button.m()).d(15f*screenWidth/1080f);
                button.a(game.buttonListener);
            }
            // Starts a new row after every fifth button, so levels 5, 10 and 15 end rows.
            if((i+1)%5 == 0) levelTable.T();
        }

        // scroll to the next playable level
        k.a_2 buttonStyle = game.assets.skin.a("button_level_select_active", k.a_2.class);
        levelScrollPane.d_();
        // Matches buttons by style identity. If several levels are active, for example after gaps
        // in completion, the last one decides the scroll. With allLevelsUnlocked, no button uses
        // the active style and no scroll happens.
        for(int i=0; i<levelTable.E().size; i++)
            if (levelTable.E().get(i) instanceof k &&
                    ((k) levelTable.E().get(i)).P() == buttonStyle) {
                k button = (k) levelTable.E().get(i);
                levelScrollPane.c(false);
                levelScrollPane.l(levelTable.m()-levelScrollPane.m()*0.5f-button.k()-button.m()*0.5f);
            }

        if(com.badlogic.gdx.g.a.c() == com.badlogic.gdx.a_2.a_3.iOS) game.stage.b(backButton);
        game.stage.b(titleLabel);
        game.stage.b(levelLabel);
        game.stage.b(levelScrollPane);
    }

    @Override
    public void render(float delta) {
        com.badlogic.gdx.g.b.b().glClearColor(background.r, background.g, background.b, background.a);
        // clear color and depth buffers
        com.badlogic.gdx.g.b.b().glClear(16640);
        game.stage.a(delta);   //act the ui
        game.stage.a();
    }

    @Override
    public void onBackPressed() {
        game.soundManager.playSound(game.assets.backSound);
        game.setScreen(new CategoryScreen(game));
    }

    @Override
    public void show()
    {
        super.show();
        game.analytics.trackScreen(game.localization.get("category."+categoryId) + "level_select_screen");
    }
}
