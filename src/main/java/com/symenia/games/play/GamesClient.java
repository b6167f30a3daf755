/*
 * Games-service contract: connect with a listener, then show or update achievements by name.
 */
package com.symenia.games.play;

public interface GamesClient {
    void connect(GamesListener gamesListener);

    boolean isConnected();

    void showAchievement(String achievementId);

    void setAchievementSteps(String achievementId, int numSteps);
}
