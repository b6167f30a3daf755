/*
 * Mutable record pairing a level range, initLevel to endLevel, with a float time. Nothing here
 * checks that the start is not above the end, or fixes whether either end is inclusive.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

public class TimeParamsGO {

    private int initLevel;
    private int endLevel;
    private float time;

    public int getInitLevel() {
        return initLevel;
    }

    public void setInitLevel(int initLevel) {
        this.initLevel = initLevel;
    }

    public int getEndLevel() {
        return endLevel;
    }

    public void setEndLevel(int endLevel) {
        this.endLevel = endLevel;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
