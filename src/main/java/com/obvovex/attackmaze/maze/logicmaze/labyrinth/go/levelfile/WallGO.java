/*
 * Plain data holder of two Vector2 points, each with a getter and setter; both are null until set.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile;

import com.badlogic.gdx.math.Vector2;

public class WallGO {
    private Vector2 o;
    private Vector2 d;

    public Vector2 getO() {
        return o;
    }

    public void setO(Vector2 o) {
        this.o = o;
    }

    public Vector2 getD() {
        return d;
    }

    public void setD(Vector2 d) {
        this.d = d;
    }
}
