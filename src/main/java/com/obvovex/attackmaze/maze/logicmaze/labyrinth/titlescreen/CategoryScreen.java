package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.graphics.Color;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;

/**
 * Lists every configured category as a button showing its completion percentage; tapping one opens
 * its level list.
 */
public class CategoryScreen extends LabyrinthSettings {
    j categoryTable;
    h scrollPane;
    Color background;

    public CategoryScreen(LabyrinthContext game)
    {
        super(game);
        buildUi();
    }

    private void buildUi()
    {
        game.stage.e();
        background = game.assets.colors.get(game.gameParams.getCategoryScreen().getBackground());
        com.badlogic.gdx.f.a.b.g titleLabel = new com.badlogic.gdx.f.a.b.g(game.localization.get("categoryscreen.title"), game.assets.skin, "big_label");
        // Sizes and offsets are given for a 1080-wide layout and scaled by screenWidth. On a
        // 720-wide screen, the 75 top gap becomes 50.
        titleLabel.a(screenWidth*0.5f-titleLabel.l()*0.5f,
                screenHeight-75f*screenWidth/1080f-titleLabel.m()-game.topMargin);

        com.badlogic.gdx.f.a.b.a_2 backButton = new com.badlogic.gdx.f.a.b.a_2(game.assets.skin, "button_back");
        backButton.c(211f*screenWidth/1080f*0.75f, 148f*screenWidth/1080f*0.75f);
        backButton.a(50f*screenWidth/1080f, titleLabel.k()+titleLabel.m()*0.5f-backButton.m()*0.5f);
        backButton.a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                game.setScreen(new MainMenuScreen(game));
            }
        });
        backButton.a(game.buttonListener);

        com.badlogic.gdx.f.a.b.g levelLabel = new com.badlogic.gdx.f.a.b.g(""+game.playerProfile.level, game.assets.skin, "level_label");
        levelLabel.c(154f*screenWidth/1080f, 146f*screenWidth/1080f);
        levelLabel.a(screenWidth*0.8f, titleLabel.k()+titleLabel.m()*0.5f-levelLabel.m()*0.5f);
        levelLabel.d(1);

        categoryTable = new j();
        // screenWidth*120/720 scales with width, giving 180 on a 1080-wide screen and 120 on a
        // 720-wide one. The same term appears in both calls.
        categoryTable.c(screenWidth, levelLabel.k() - screenWidth*120f/720f);
        categoryTable.a(0, screenWidth*120f/720f);

        for(int i=0; i<game.gameParams.getCategories().size; i++)
        {
            com.badlogic.gdx.f.a.b.a_2 categoryButton = new com.badlogic.gdx.f.a.b.a_2(game.assets.skin,
                    "button_category_"+game.gameParams.getCategories().get(i).getId());
            categoryButton.c(screenWidth*756f/1080f, screenWidth*227f/1080f);
            final String categoryText = game.localization.get("category."+game.gameParams.getCategories().get(i).getId());
            com.badlogic.gdx.f.a.b.g categoryTextLabel = new com.badlogic.gdx.f.a.b.g(categoryText, game.assets.skin, "big_label");
            categoryTextLabel.c(categoryButton.l()*0.4f, categoryButton.m());
            categoryTextLabel.d(8);
            int levels = game.gameParams.getCategories().get(i).getLevels();
            int completedLevels = 0;
            // Level numbers run from 1 to levels, the same numbering completeLevel stores.
            for(int j=1; j<=levels; j++) completedLevels = game.playerProfile.isLevelComplete(game.gameParams.getCategories().get(i).getId(), j) ?
                    completedLevels+1 : completedLevels;
            // Truncates to one decimal: 7 of 30 gives 23.333, times 10 is 233, shown as 23.3%.
            // With zero levels, 0/0 is NaN, which the int cast turns into 0, so 0.0% is shown.
            float percent = (int)(((float)completedLevels/(float)levels)*100f*10f)/10f;
            String scoreText = percent+"%";
            com.badlogic.gdx.f.a.b.g scoreLabel = new com.badlogic.gdx.f.a.b.g(scoreText, game.assets.skin, "big_label");
            scoreLabel.c(categoryButton.l()*0.4f, categoryButton.m());
            scoreLabel.d(16);
            categoryButton.S().f().b();
            categoryButton.d(categoryTextLabel).a(categoryTextLabel.l(), categoryTextLabel.m());
            categoryButton.d(scoreLabel).a(scoreLabel.l(), scoreLabel.m());
            categoryButton.S().f().b();
            // Copied into a final local so each listener opens its own category, not the last one
            // looped over.
            final String categoryId = game.gameParams.getCategories().get(i).getId();
            categoryButton.a(new com.badlogic.gdx.f.a.c.d(){
                @Override
                public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                    game.setScreen(new LevelSelectScreen(game, categoryId));
                }
            });
            categoryButton.a(game.buttonListener);
            categoryTable.d(categoryButton).a(categoryButton.l(), categoryButton.m()).g(screenWidth*25f/1080f);
            categoryTable.T();
        }

        scrollPane = new h(categoryTable);
        scrollPane.a(categoryTable.j(), categoryTable.k(), categoryTable.l(), categoryTable.m());

        // The back button is only added on iOS; elsewhere the same move back to the main menu
        // comes through onBackPressed.
        if(com.badlogic.gdx.g.a.c() == com.badlogic.gdx.a_2.a_3.iOS) game.stage.b(backButton);
        game.stage.b(titleLabel);
        game.stage.b(levelLabel);
        game.stage.b(scrollPane);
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
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
    public void show()
    {
        super.show();
        game.r.a(false);
        game.analytics.trackScreen("category_select_screen");
        game.s.a(true);
        game.s.b();
        game.t.g();
    }

}
