/*
 * Drives LeaderboardHelper through a GamesManager on a Robolectric activity and checks what
 * reaches the Games client: the submitted score, the leaderboard intent and the connection events.
 * setUp builds a fresh activity and points Gdx.app's preferences at that activity's
 * SharedPreferences. It reads the game parameters from the assets folder and gives the helper a
 * profile at level 7, so every test starts signed out with 7 as the level to submit. score reads
 * the client's stored score for BOARD, and assertLeaderboardShown inspects the next activity
 * started for a result.
 */
package com.symenia.games.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.data.PlayerProfile;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.services.LeaderboardHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** LeaderboardHelper with GamesManager as its GamesClient, as the Android start joins them. */
@RunWith(RobolectricTestRunner.class)
public class GamesManagerTest {
    static final String BOARD = "player_level"; // strings.xml: mazes_and_more_leaderboard_player_level
    Activity activity;
    GamesManager manager;
    LabyrinthContext game;
    LeaderboardHelper helper;
    GameParamsGO params;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The profile's preferences live in the activity's SharedPreferences, as on Android.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> new AndroidPreferences(activity.getSharedPreferences((String) args[0], 0)));
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        params = new Json().fromJson(GameParamsGO.class, new FileHandle(new File("src/main/assets/" + LabyrinthContext.GAME_PARAMS_FILE)));
        manager = new GamesManager(activity);
        // Only the games client slot is filled; the other collaborators stay null.
        game = new LabyrinthContext(null, null, null, null, manager, null, null);
        game.playerProfile = new PlayerProfile(params);
        // 7 is the score that the sign-in and the signed-out show are checked against.
        game.playerProfile.level = 7;
        helper = new LeaderboardHelper(manager, null, game);
    }

    Long score() {
        return Games.getConnectedClientImpl(manager.apiClient).getScore(BOARD);
    }

    void assertLeaderboardShown() {
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GamesClientImpl.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
        assertEquals(BOARD, shown.intent.getStringExtra(GamesClientImpl.EXTRA_LEADERBOARD_ID));
        assertEquals(0, shown.requestCode);
    }

    @Test
    public void signInSubmitsTheLevelAndSubmissionsAndTheLeaderboardFollow() {
        helper.signIn();
        assertTrue(manager.isConnected());
        // Signing in alone submits the profile level, 7, with no explicit submitScore call.
        assertEquals(Long.valueOf(7), score());

        helper.submitScore(3);
        // The later submission replaces the stored score even though 3 is below 7.
        assertEquals(Long.valueOf(3), score());

        helper.showLeaderboard();
        assertLeaderboardShown();
    }

    @Test
    public void showLeaderboardSignedOutConnectsRemembersAutoLoginSubmitsAndShows() {
        // While signed out, showLeaderboard itself connects, submits level 7 and opens the board.
        helper.showLeaderboard();
        assertTrue(manager.isConnected());
        assertEquals(Long.valueOf(7), score());
        assertLeaderboardShown();
        // A new PlayerProfile reads the same SharedPreferences, so this shows that the auto-login
        // flag was written to storage and not only to the profile in memory.
        assertTrue(new PlayerProfile(params).gameServicesAutoLogin);
    }

    @Test
    public void aFailedConnectionStartsItsResolutionAndRetriesOnItsResult() {
        List<String> events = new ArrayList<>();
        GamesListener record = new GamesListener() {
            public void onConnected() { events.add("connected"); }
            public void onConnectionSuspended() { events.add("suspended"); }
            public void onConnectionFailed() { events.add("failed"); }
            public void onAchievementsLoaded() { events.add("achievements"); }
        };
        // A failure without a resolution only reports failed to the listener.
        manager.apiClient.failNextConnect(new ConnectionResult(null));
        manager.connect(record);

        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // This failure carries a resolution, so the manager starts it with request code 9999
        // instead of reporting failed a second time.
        manager.apiClient.failNextConnect(new ConnectionResult(resolution));
        manager.connect(record);
        assertEquals(9999, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // A cancelled resolution leaves the client disconnected and reports nothing; only
        // RESULT_OK retries, which then reports connected and loads the achievements.
        manager.onActivityResult(9999, Activity.RESULT_CANCELED, null);
        assertFalse(manager.isConnected());
        manager.onActivityResult(9999, Activity.RESULT_OK, null);
        assertTrue(manager.isConnected());
        assertEquals(List.of("failed", "connected", "achievements"), events);
    }
}
