/*
 * Links the player-level id string and the banner callbacks to an optional games client and banner
 * listener. showLeaderboard and signIn connect on demand and, once connected, push the profile's
 * level as the step count for that id. submitScore sends only over an existing connection and
 * otherwise drops the value. The banner methods pass their values straight to the listener and do
 * nothing without one.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.services;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.symenia.listener.BannerListener;
import com.symenia.games.play.GamesClient;
import com.symenia.games.play.GamesListener;

public class LeaderboardHelper {
    LabyrinthContext game;
    BannerListener bannerListener;
    GamesClient gamesClient;
    public LeaderboardHelper (GamesClient gamesClient, BannerListener bannerListener, LabyrinthContext game) {
        this.gamesClient = gamesClient;
        this.bannerListener = bannerListener;
        this.game = game;
    }

    public void showLeaderboard() {
        if(gamesClient != null) {
            if(gamesClient.isConnected()) {
                // Already connected, so no level is pushed before showing.
                gamesClient.showAchievement("mazes_and_more_leaderboard_player_level");
            }else{
                gamesClient.connect(new GamesListener() {
                    @Override
                    public void onConnected() {
                        // Only this path turns on auto-login in the profile; signIn connects
                        // without setting it.
                        game.playerProfile.setGameServicesAutoLogin(true);
                        gamesClient.setAchievementSteps("mazes_and_more_leaderboard_player_level", game.playerProfile.level);
                        gamesClient.showAchievement("mazes_and_more_leaderboard_player_level");
                    }

                    @Override
                    public void onConnectionFailed() {
                    }

                    @Override
                    public void onConnectionSuspended() {
                    }

                    @Override
                    public void onAchievementsLoaded() {
                    }
                });
            }
        }
    }

    public void signIn() {
        if(gamesClient != null) {
            if(!gamesClient.isConnected()) {
                gamesClient.connect(new GamesListener() {
                    @Override
                    public void onConnected() {
                        // Pushes the level stored in the profile, not a passed-in score.
                        gamesClient.setAchievementSteps("mazes_and_more_leaderboard_player_level", game.playerProfile.level);
                    }

                    @Override
                    public void onConnectionFailed() {
                    }

                    @Override
                    public void onConnectionSuspended() {
                    }

                    @Override
                    public void onAchievementsLoaded() {
                    }
                });
            }
        }
    }

    public void submitScore(int score) {
        if(gamesClient != null) {
            if(gamesClient.isConnected()) {
                gamesClient.setAchievementSteps("mazes_and_more_leaderboard_player_level", score);
            }
        }
    }

    /**
     * Both values go to onSizeChanged as given.
     */
    public void setBannerPosition(int x, int y) {
        if(bannerListener != null) {
            bannerListener.onSizeChanged(x, y);
        }
    }

    public void setBannerVisible(boolean visible) {
        if(bannerListener != null) {
            bannerListener.onVisibilityChanged(visible);
        }
    }
}
