package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import static org.junit.Assert.assertTrue;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LogoScreen;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.MainMenuScreen;

import org.junit.Test;

public class StartTest {
    @Test
    public void theGameShowsTheLogoThenReachesTheMainMenu() throws Exception {
        LabyrinthContext game = GameHarness.start();
        GameHarness.waitFor(() -> game.getScreen() instanceof LogoScreen || game.getScreen() instanceof MainMenuScreen, 10);
        MainMenuScreen menu = GameHarness.waitForScreen(MainMenuScreen.class, 30);
        assertTrue(GameHarness.gl(() -> game.stage.getActors().size > 0));
        assertTrue(menu.game == game);
    }
}
