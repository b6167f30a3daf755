/*
 * Callbacks for connection changes and for the finished achievement load.
 */
package com.symenia.games.play;

public interface GamesListener {
    void onConnected();

    void onConnectionSuspended();

    void onConnectionFailed();

    void onAchievementsLoaded();
}
