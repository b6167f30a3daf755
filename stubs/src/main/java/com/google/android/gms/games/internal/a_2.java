package com.google.android.gms.games.internal;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.i;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' games client, for local builds and tests: serves the games
 * calls in memory. It builds a plain Intent to show a leaderboard, keeps the best score submitted
 * to each leaderboard, and completes an achievements load with status 0 (no achievements).
 */
public final class a_2 implements com.google.android.gms.common.api.a_2.c {
    /** Action of the Intent that a(id, timeSpan, collection) builds. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.internal.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_TIME_SPAN = "timeSpan";
    public static final String EXTRA_COLLECTION = "collection";

    private final Context context;
    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public a_2(Context context) {
        this.context = context;
    }

    /** An Intent that shows leaderboard id for the given time span and collection (-1: any). */
    public Intent a(String id, int timeSpan, int collection) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra(EXTRA_LEADERBOARD_ID, id);
        intent.putExtra(EXTRA_TIME_SPAN, timeSpan);
        intent.putExtra(EXTRA_COLLECTION, collection);
        return intent;
    }

    /**
     * Submits score to leaderboard id and keeps it when it beats the stored one. callback and tag
     * are not used here.
     */
    public void a(Object callback, String id, long score, String tag) throws RemoteException {
        if (id == null) {
            throw new IllegalArgumentException("Leaderboard id must not be null");
        }
        synchronized (bestScores) {
            Long best = bestScores.get(id);
            if (best == null || score > best) {
                bestScores.put(id, score);
            }
        }
    }

    /** Loads the player's achievements: none are kept here, so the call completes with status 0. */
    public <R extends i> void a(com.google.android.gms.games.a_2.b_2<R> call, boolean forceReload) throws RemoteException {
        call.setResult(call.c(new Status(0)));
    }

    /** The best score submitted to leaderboard id, or null when none was. */
    public Long getBestScore(String id) {
        synchronized (bestScores) {
            return bestScores.get(id);
        }
    }

    /** Every leaderboard's best submitted score. */
    public Map<String, Long> getBestScores() {
        synchronized (bestScores) {
            return Collections.unmodifiableMap(new HashMap<String, Long>(bestScores));
        }
    }

    public Context getContext() {
        return context;
    }
}
