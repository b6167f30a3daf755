package com.symenia.games.play;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.j;
import com.google.android.gms.games.achievement.Achievement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GamesManager implements f.b_2, f.c, GamesClient {
    Activity activity;
    f apiClient;

    Map<String, AchievementData> achievements;

    GamesListener listener;

    // Variable to manage the error resolution
    private boolean resolvingError;

    public GamesManager(Activity activity) {
        this.activity = activity;
        apiClient = new f.a_2(activity)
                .a((f.b_2) this)
                .a((f.c) this)
                .a(com.google.android.gms.games.a_2.c)
                .a(com.google.android.gms.games.a_2.b).b();

        achievements = new HashMap<String, AchievementData>();
    }

    @Override
    public void connect(GamesListener listener) {
        this.listener = listener;
        apiClient.b();
    }

    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        switch (requestCode) {
            case 9999:
                // The resolution attempt has finished
                resolvingError = false;
                if (!apiClient.e()) {
                    if (responseCode == -1) {
                        apiClient.b();
                    }
                }
        }
    }

    @Override
    public boolean isConnected() {
        return apiClient.d();
    }

    @Override
    public void a(ConnectionResult result) {
        if (!resolvingError && result.a()) {
            try {
                resolvingError = true;
                activity.startIntentSenderForResult(result.d()
                        .getIntentSender(), 9999, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                resolvingError = false;
                apiClient.b();
            }
        } else {
            listener.onConnectionFailed();
        }
    }

    @Override
    public void a(Bundle connectionHint) {
        listener.onConnected();

        com.google.android.gms.games.a_2.f
                .a(apiClient, true)
                .a(new j<com.google.android.gms.games.achievement.b_2.a_2>() {
            @Override
            public void a(com.google.android.gms.games.achievement.b_2.a_2 result) {
                // status code 0 means success
                if (result.b().d() == 0) {
                    Iterator<Achievement> itr = result.c().iterator();

                    while (itr.hasNext()) {
                        try {
                            Achievement achievement = itr.next();

                            AchievementData data = new AchievementData();
                            data.name = activity.getResources().getString(
                                    activity.getResources().getIdentifier(
                                            achievement.b(), "string",
                                            activity.getPackageName()));

                            // type 1: incremental achievement
                            if (achievement.c() == 1)
                                data.currentSteps = achievement.l();
                            data.achievementId = achievement.e();
                            data.description = achievement.d();
                            data.experiencePoints = achievement.k();
                            if (achievement.c() == 1)
                                data.totalSteps = achievement.h();
                            data.achievementType = achievement.c();
                            achievements.put(data.name, data);
                        } catch (Exception e) {
                        }
                    }
                    listener.onAchievementsLoaded();
                }
            }
        });
    }

    @Override
    public void a(int cause) {
        listener.onConnectionSuspended();
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    public void showAchievement(final String achievementName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(
                        com.google.android.gms.games.a_2.h.a(apiClient, activity.getResources()
                                .getString(activity.getResources().getIdentifier(achievementName, "string", activity.getPackageName()))),
                        0);
            }
        });
    }

    @Override
    public void setAchievementSteps(String achievementName, int numberOfSteps) {
        com.google.android.gms.games.a_2.h.a(apiClient,
                activity.getResources().getString(
                        activity.getResources().getIdentifier(achievementName, "string",
                                activity.getPackageName())), numberOfSteps);
    }
}
