package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import static org.junit.Assert.assertTrue;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LogoScreen;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.MainMenuScreen;

import org.junit.Test;

public class StartTest {
    @Test
    public void theGameShowsTheLogoThenReachesTheMainMenu() throws Exception {
        LabyrinthContext game = GameHarness.start();
        // The game is shared by the test classes: wait for its own start to end, then show the
        // logo again as create() does.
        GameHarness.waitFor(() -> !(game.getScreen() instanceof LogoScreen), 30);
        GameHarness.gl(() -> game.setScreen(new LogoScreen(game)));
        MainMenuScreen menu = GameHarness.waitForScreen(MainMenuScreen.class, 30);
        assertTrue(GameHarness.gl(() -> menu.game == game && game.stage.getActors().size > 0));
    }
}
