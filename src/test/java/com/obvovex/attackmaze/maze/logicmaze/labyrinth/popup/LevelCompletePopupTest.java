/*
 * Shows the level-complete popup on a level screen of the shared desktop game, with a gain large
 * enough to pass two levels. It then checks the bar's end state and that each new level is sent to
 * game services once. The game's services are swapped for ones whose client reports a connection
 * and records the steps it is given. The desktop services are put back in finally, so later tests
 * see them.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.gl;
import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.services.LeaderboardHelper;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LevelScreen;
import com.symenia.games.play.GamesClient;
import com.symenia.games.play.GamesListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LevelCompletePopupTest {
    @Test
    public void experienceBarCarriesOverSeveralLevelUpsAndSubmitsEachNewLevel() throws Exception {
        LabyrinthContext game = GameHarness.start();
        // The game's own start sets the click listener, so waiting for it keeps the test from
        // racing that start.
        waitFor(() -> game.clickListener != null, 30);
        List<Integer> submitted = new ArrayList<Integer>();
        LeaderboardHelper desktop = game.gameServices;
        game.gameServices = new LeaderboardHelper(new GamesClient() {
            public void connect(GamesListener gamesListener) {
            }

            public boolean isConnected() {
                return true;
            }

            public void showAchievement(String achievementId) {
            }

            public void setAchievementSteps(String achievementId, int numSteps) {
                submitted.add(numSteps);
            }
        }, null, game);
        try {
            gl(() -> {
                game.setScreen(new LevelScreen(game, "classic", 1));
                LevelCompletePopup popup = ((LevelScreen) game.getScreen()).levelCompletePopup;
                // Level 1 (100 needed) with 90 in the level, gaining 300: level 2 (150 needed)
                // is passed too, and level 3 starts with 140.
                popup.show(1, 500, 90, 300);
                // The window is sized to its table: a padded background would cut the table.
                assertTrue(popup.getPrefHeight() <= popup.getHeight() && popup.getPrefWidth() <= popup.getWidth());
                // At least 10 frames of 0.5 s run, then more while animState is 1, up to a cap of
                // 1000 frames so a stuck animation ends the loop and the asserts fail.
                for (int frame = 0; frame < 1000 && (frame < 10 || popup.animState == 1); frame++) {
                    popup.act(0.5f);
                }
                assertEquals(3, popup.level);
                assertEquals("3", popup.levelLabel.getText().toString());
                assertEquals(140f, popup.levelExperienceValue, 0.01f);
                // The total shown is the 500 passed in plus the 300 gained.
                assertEquals(800f, popup.currentValue, 0.01f);
            });
            // Levels 2 and 3 were each reached once, and each was sent as achievement steps; an
            // assert failing inside gl would have surfaced as an exception from gl.
            assertEquals(List.of(2, 3), submitted);
        } finally {
            game.gameServices = desktop;
        }
    }
}
