/*
 * A square piece that slides in one of four directions to a target point and stops there, with a
 * half-size square hit box kept centred on it. startMove stores the target and direction and sets
 * state to 1. move is then called each frame and advances the body until it reaches or passes the
 * target, snaps it there and sets state back to 0. The hit box is realigned after every step, so
 * code that shifts the body any other way must call alignHitBox itself.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.slider;

import com.badlogic.gdx.math.Polygon;

public class SlidingPiece {

    /**
     * Only stored and returned here; the movement code never reads it.
     */
    private int slot;
    private float size;
    private float speed;
    private Polygon body;
    private Polygon hitBox;
    private float targetX;
    private float targetY;
    private int direction;
    private int state;
    private int initialDirection;


    public SlidingPiece(float initX, float initY, float size, float speed) {
        this.size = size;
        this.speed = speed;

        body = new Polygon(new float[]{0, 0, this.size, 0, this.size, this.size, 0, this.size});
        body.setOrigin(this.size * .5f, this.size * .5f);

        // The hit box is half the body's side, and its origin is its own centre: with size 40 it
        // is 20 square with origin (10, 10).
        hitBox = new Polygon(new float[]{0, 0, this.size * .5f, 0, this.size * .5f, this.size * .5f, 0, this.size * .5f});
        hitBox.setOrigin(hitBox.getBoundingRectangle().getWidth() * .5f, hitBox.getBoundingRectangle().getHeight() * .5f);

        // Places the body so its centre sits on (initX, initY): size 40 at (100, 100) puts the
        // corner at (80, 80).
        body.setPosition(initX - (this.size * .5f), initY - (this.size * .5f));

        alignHitBox();
    }


    public void alignHitBox() {
        // Puts the hit box's centre on the body's centre: body corner (80, 80) with size 40 gives
        // (80 + 20 - 10, 80 + 20 - 10) = (90, 90).
        hitBox.setPosition(body.getX() + body.getOriginX() - hitBox.getOriginX(), body.getY() + body.getOriginY() - hitBox.getOriginY());
    }


    public void startMove(float desX, float desY, int direction) {
        // desX and desY name the centre to end on; subtracting the origin turns them into the
        // corner position that move compares against.
        targetX = desX - body.getOriginX();
        targetY = desY - body.getOriginY();
        this.direction = direction;
        // state 1: moving, 0: stopped
        this.state = 1;

        // Kept so callers can read the direction of the latest startMove through
        // getInitialDirection.
        initialDirection = this.direction;
    }


    /**
     * Does nothing unless state is 1. A direction outside 0 to 3 moves nothing and never clears
     * state, though the hit box is still realigned. If the target lies behind the chosen
     * direction, the first step already passes the check and the piece jumps to the target.
     */
    public void move(float delta) {
        if (state == 1) {
            // direction 0: up, 1: down, 2: left, 3: right
            switch (direction) {
                case 0:
                    // Each step covers 2 * delta * speed, so speed 50 moves the piece 100 per
                    // second.
                    body.setPosition(body.getX(), body.getY() + 2 * delta * speed);

                    // Snapping to the target removes any overshoot from a large delta, so the
                    // piece always ends exactly on it.
                    if (body.getY() >= targetY) {
                        body.setPosition(body.getX(), targetY);
                        state = 0;
                    }

                    break;
                case 1:
                    body.setPosition(body.getX(), body.getY() - 2 * delta * speed);

                    if (body.getY() <= targetY) {
                        body.setPosition(body.getX(), targetY);
                        state = 0;
                    }

                    break;
                case 2:
                    body.setPosition(body.getX() - delta * 2 * speed, body.getY());

                    if (body.getX() <= targetX) {
                        body.setPosition(targetX, body.getY());
                        state = 0;
                    }

                    break;
                case 3:
                    body.setPosition(body.getX() + delta * 2 * speed, body.getY());

                    if (body.getX() >= targetX) {
                        body.setPosition(targetX, body.getY());
                        state = 0;
                    }

                    break;
            }

            alignHitBox();
        }
    }


    public Polygon getBody() {
        return body;
    }

    public int getState() {
        return state;
    }

    /**
     * Setting 0 halts a move early; setting 1 resumes toward the last stored target in the last
     * stored direction.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getInitialDirection() {
        return initialDirection;
    }

    public Polygon getHitBox() {
        return hitBox;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
