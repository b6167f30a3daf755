/*
 * Checks when a game started with a games client connects at start: not before any connection has
 * happened, and only after one has set auto-login. The client records each call in calls, answers
 * connect by calling onConnected at once, and always reports being disconnected.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.services;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.symenia.games.play.GamesClient;
import com.symenia.games.play.GamesListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AutoLoginStartTest {
    final List<String> calls = new ArrayList<>();
    final GamesClient client = new GamesClient() {
        public void connect(GamesListener listener) {
            calls.add("connect");
            listener.onConnected();
        }
        public boolean isConnected() { return false; }
        public void showAchievement(String id) { calls.add("show"); }
        public void setAchievementSteps(String id, int steps) { calls.add("submit " + steps); }
    };

    /** A second game, started as the launcher starts one, with this client; its screen takes no input. */
    LabyrinthContext start() {
        // The harness game's input processor is saved and put back, because create() on the second
        // game installs its own processor in its place.
        InputProcessor input = Gdx.input.getInputProcessor();
        LabyrinthContext started = new LabyrinthContext(null, null, null, null, client, null, null);
        started.create();
        Gdx.input.setInputProcessor(input);
        return started;
    }

    @Test
    public void theGameSignsInAtStartOnceAConnectionHasSetAutoLogin() throws Exception {
        LabyrinthContext game = GameHarness.start();
        GameHarness.gl(() -> {
            game.playerProfile.setGameServicesAutoLogin(false);
            LabyrinthContext first = start();
            calls.add("started");
            // Up to here only the first started marker is recorded, because the first start did
            // not connect. showLeaderboard now connects, which submits the level, and then shows.
            first.gameServices.showLeaderboard();
            calls.add("started");
            start();
            // Auto-login is turned off again so that later starts in this shared JVM do not sign
            // in.
            game.playerProfile.setGameServicesAutoLogin(false);
        });
        int level = game.playerProfile.level;
        assertEquals(List.of("started", "connect", "submit " + level, "show", "started", "connect", "submit " + level), calls);
    }
}
