/*
 * Connects to Google Play Games through a GoogleApiClient and, once connected, loads every
 * achievement into a map keyed by its display name. Connection outcomes go to the GamesListener
 * given to connect. Failures that have a resolution open the resolution UI under request code
 * 9999, and the host Activity must pass its results to onActivityResult so the client can
 * reconnect. Names passed in are string resource names, looked up in the Activity's package.
 */
package com.symenia.games.play;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GamesManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GamesClient {
    Activity activity;
    GoogleApiClient apiClient;

    /**
     * Keyed by the text of each achievement's string resource, so a second achievement with the
     * same text replaces the first.
     */
    Map<String, AchievementData> achievements;

    GamesListener listener;

    // Variable to manage the error resolution
    private boolean resolvingError;

    public GamesManager(Activity activity) {
        this.activity = activity;
        apiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();

        achievements = new HashMap<String, AchievementData>();
    }

    @Override
    public void connect(GamesListener listener) {
        this.listener = listener;
        apiClient.connect();
    }

    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        // Only request code 9999, the code used in onConnectionFailed, is handled; any other code
        // falls through untouched.
        switch (requestCode) {
            case 9999:
                // The resolution attempt has finished
                resolvingError = false;
                // A reconnect starts only when the client is not already connecting and the user
                // accepted the resolution. A cancelled resolution leaves the client disconnected,
                // with no listener call.
                if (!apiClient.isConnecting()) {
                    if (responseCode == Activity.RESULT_OK) {
                        apiClient.connect();
                    }
                }
        }
    }

    @Override
    public boolean isConnected() {
        return apiClient.isConnected();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // resolvingError blocks a second resolution while one is on screen. In that case, or when
        // no resolution exists, the listener hears of the failure instead.
        if (!resolvingError && result.hasResolution()) {
            try {
                resolvingError = true;
                activity.startIntentSenderForResult(result.getResolution()
                        .getIntentSender(), 9999, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the flag is cleared and a plain
                // reconnect is tried, which may fail again and come back into this method.
                resolvingError = false;
                apiClient.connect();
            }
        } else {
            listener.onConnectionFailed();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The listener hears of the connection before achievements load. onAchievementsLoaded
        // follows only if the forced reload succeeds.
        listener.onConnected();

        Games.Achievements
                .load(apiClient, true)
                .setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult result) {
                // status code 0 means success
                if (result.getStatus().getStatusCode() == 0) {
                    Iterator<Achievement> itr = result.getAchievements().iterator();

                    while (itr.hasNext()) {
                        try {
                            Achievement achievement = itr.next();

                            AchievementData data = new AchievementData();
                            // Looks up the achievement's name as a string resource. An unknown
                            // name gives identifier 0, so getString throws and the catch below
                            // drops only that achievement.
                            data.name = activity.getResources().getString(
                                    activity.getResources().getIdentifier(
                                            achievement.getName(), "string",
                                            activity.getPackageName()));

                            // type 1: incremental achievement
                            if (achievement.getType() == Achievement.TYPE_INCREMENTAL)
                                data.currentSteps = achievement.getCurrentSteps();
                            data.achievementId = achievement.getAchievementId();
                            data.description = achievement.getDescription();
                            data.experiencePoints = achievement.getXpValue();
                            // For non-incremental achievements, both step fields keep their
                            // default of 0.
                            if (achievement.getType() == Achievement.TYPE_INCREMENTAL)
                                data.totalSteps = achievement.getTotalSteps();
                            data.achievementType = achievement.getType();
                            achievements.put(data.name, data);
                        } catch (Exception e) {
                        }
                    }
                    // Called even when every entry was skipped, so the map may be empty at this
                    // point.
                    listener.onAchievementsLoaded();
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
        listener.onConnectionSuspended();
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * On the UI thread, resolves achievementName to a string resource and opens the leaderboard
     * screen for that id with request code 0, which onActivityResult ignores.
     */
    @Override
    public void showAchievement(final String achievementName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(apiClient, activity.getResources()
                                .getString(activity.getResources().getIdentifier(achievementName, "string", activity.getPackageName()))),
                        0);
            }
        });
    }

    /**
     * Resolves achievementName the same way and submits numberOfSteps as a leaderboard score for
     * that id; an unknown name makes getString throw to the caller.
     */
    @Override
    public void setAchievementSteps(String achievementName, int numberOfSteps) {
        Games.Leaderboards.submitScore(apiClient,
                activity.getResources().getString(
                        activity.getResources().getIdentifier(achievementName, "string",
                                activity.getPackageName())), numberOfSteps);
    }
}
