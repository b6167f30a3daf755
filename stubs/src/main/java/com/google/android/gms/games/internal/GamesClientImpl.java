package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' games client, for local builds and tests: serves the games
 * calls in memory. It builds a plain Intent to show a leaderboard, keeps the last score submitted
 * to each leaderboard, and completes an achievements load with status 0 (no achievements).
 */
public final class GamesClientImpl implements Api.Client {
    /** Action of the Intent that getLeaderboardIntent(id, timeSpan, collection) builds. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private final Map<String, Long> scores = new HashMap<String, Long>();

    /** An Intent that shows leaderboard id; time span and collection are not used here. */
    public Intent getLeaderboardIntent(String id, int timeSpan, int collection) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, id);
    }

    /** Submits score to leaderboard id; callback and tag are not used here. */
    public synchronized void submitScore(Object callback, String id, long score, String tag) throws RemoteException {
        scores.put(id, score);
    }

    /** Loads the player's achievements: none are kept here, so the call completes with status 0. */
    public <R extends Result> void loadAchievements(Games.BaseGamesApiMethodImpl<R> call, boolean forceReload) throws RemoteException {
        call.setResult(call.createFailedResult(new Status(0)));
    }

    /** The last score submitted to leaderboard id, or null when none was. */
    public synchronized Long getScore(String id) {
        return scores.get(id);
    }
}
