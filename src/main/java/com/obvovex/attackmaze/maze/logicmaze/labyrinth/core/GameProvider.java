package com.obvovex.attackmaze.maze.logicmaze.labyrinth.core;

public interface GameProvider {
    public Game getGame();
}
