/*
 * Moves a square box in a straight line along one of four directions, named by the DirectionTimer
 * constants, while spinning it. init sizes and centres the reusable box, then update is called
 * once per frame to advance rotation and position. A direction matching none of the four leaves
 * the box in place while it still spins.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.mover;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.timer.DirectionTimer;

public class DirectionalMover {

    public Rectangle bounds;

    public Vector2 origin;

    public String direction;

    public float speed;

    public float rotation;

    public float halfHeight;

    public DirectionalMover() {
        bounds = new Rectangle();
        origin = new Vector2();
    }


    public void init(float x, float y, String direction, float speed, float worldSize) {
        // The box is half a world unit square, centred on (x, y): with worldSize 40 it is 20 by 20
        // and its corner lands at (x-10, y-10).
        bounds.setSize(worldSize * .5f, worldSize * .5f);
        bounds.setPosition(x - (bounds.getWidth() * .5f), y - (bounds.getHeight() * .5f));

        origin.set(bounds.getWidth() * .5f, bounds.getHeight() * .5f);

        this.direction = direction;
        // Speed is given in world units, so speed 3 with worldSize 40 moves the box 120 per
        // second.
        this.speed = speed * worldSize;

        rotation = 0;

        halfHeight = bounds.width * .5f;
    }


    public void update(float delta) {
        // Spins at 720 per second, two full turns; rotation grows without wrapping.
        rotation += 720f * delta;

        if (direction.equals(DirectionTimer.UP)) {
            bounds.setY(bounds.getY() + (speed * delta));
        } else if (direction.equals(DirectionTimer.DOWN)) {
            bounds.setY(bounds.getY() - (speed * delta));
        } else if (direction.equals(DirectionTimer.LEFT)) {
            bounds.setX(bounds.getX() - (speed * delta));
        } else if (direction.equals(DirectionTimer.RIGHT)) {
            bounds.setX(bounds.getX() + (speed * delta));
        }
    }
}
