package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.symenia.iap.DesktopStoreBilling;

/**
 * Desktop start: the game in a portrait window. There are no ad, consent, games or analytics
 * services here; billing is the local store, which answers "not paid".
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Maze");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new LabyrinthContext(null, null, null, new DesktopStoreBilling(), null, null, null), config);
    }
}
