/*
 * Plain data holder with single-letter fields: two single Vector2 points, three lists of Vector2,
 * a list of WallGO, a list of TrapGO and two ints. Each field has a matching getter and setter and
 * nothing else, so no checks or defaults run here. Object fields stay null and the ints stay 0
 * until set.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.levelfile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelFileGO {
    private Vector2 s;
    private Vector2 f;
    private Array<Vector2> h;
    private Array<WallGO> w;
    /**
     * Both ints share one declaration, but each has its own accessor pair below.
     */
    private int r, c;
    private Array<Vector2> i;
    private Array<Vector2> e;
    private Array<TrapGO> t;

    public Vector2 getS() {
        return s;
    }

    public void setS(Vector2 s) {
        this.s = s;
    }

    public Vector2 getF() {
        return f;
    }

    public void setF(Vector2 f) {
        this.f = f;
    }

    public Array<Vector2> getH() {
        return h;
    }

    public void setH(Array<Vector2> h) {
        this.h = h;
    }

    public Array<WallGO> getW() {
        return w;
    }

    public void setW(Array<WallGO> w) {
        this.w = w;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public Array<Vector2> getI() {
        return i;
    }

    public void setI(Array<Vector2> i) {
        this.i = i;
    }

    public Array<Vector2> getE() {
        return e;
    }

    public void setE(Array<Vector2> e) {
        this.e = e;
    }

    public Array<TrapGO> getT() {
        return t;
    }

    public void setT(Array<TrapGO> t) {
        this.t = t;
    }
}
