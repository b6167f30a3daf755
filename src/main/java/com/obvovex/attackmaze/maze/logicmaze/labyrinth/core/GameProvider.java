/*
 * Gives holders of this interface access to the libGDX Game instance.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.core;

import com.badlogic.gdx.Game;

public interface GameProvider {
    public Game getGame();
}
