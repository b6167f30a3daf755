/*
 * Plain data holder with one String, three floats and two Vector2 points, each exposed through a
 * getter and setter with no checks. The floats stay 0 and the String and vectors stay null until
 * set.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile;

import com.badlogic.gdx.math.Vector2;

public class TrapGO {
    private String d;
    private float f, s, ds;
    private Vector2 v1, v2;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public float getF() {
        return f;
    }

    public void setF(float f) {
        this.f = f;
    }

    public float getS() {
        return s;
    }

    public void setS(float s) {
        this.s = s;
    }

    public Vector2 getV2() {
        return v2;
    }

    public void setV2(Vector2 v2) {
        this.v2 = v2;
    }

    public Vector2 getV1() {
        return v1;
    }

    public void setV1(Vector2 v1) {
        this.v1 = v1;
    }

    public float getDs() {
        return ds;
    }

    public void setDs(float ds) {
        this.ds = ds;
    }
}
