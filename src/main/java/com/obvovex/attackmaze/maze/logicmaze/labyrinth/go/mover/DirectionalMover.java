package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.mover;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.l;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.timer.DirectionTimer;

/**
 * Moves a bounds object along one of the four DirectionTimer directions while its rotation keeps
 * growing.
 */
public class DirectionalMover {

    public l bounds;

    public Vector2 origin;

    public String direction;

    public float speed;

    public float rotation;

    public float halfHeight;

    public DirectionalMover() {
        bounds = new l();
        origin = new Vector2();
    }


    /**
     * Call before update, since update reads direction and would throw a NullPointerException
     * while it is still null.
     */
    public void init(float x, float y, String direction, float speed, float worldSize) {
        bounds.b(worldSize * .5f, worldSize * .5f);
        bounds.a(x - (bounds.c() * .5f), y - (bounds.d() * .5f));

        origin.set(bounds.c() * .5f, bounds.d() * .5f);

        this.direction = direction;
        // Speed is scaled by worldSize, so speed 2 with worldSize 40 gives 80 per unit of delta.
        this.speed = speed * worldSize;

        // Reset so a reused mover does not keep the spin from its last run.
        rotation = 0;

        halfHeight = bounds.e * .5f;
    }


    public void update(float delta) {
        // Rotation grows by 720 per unit of delta, so delta 0.5 adds 360. It is never wrapped.
        rotation += 720f * delta;

        // Matched with equals against DirectionTimer's values. Any other string leaves the
        // position unchanged, but rotation still advances.
        if (direction.equals(DirectionTimer.UP)) {
            bounds.b(bounds.b() + (speed * delta));
        } else if (direction.equals(DirectionTimer.DOWN)) {
            bounds.b(bounds.b() - (speed * delta));
        } else if (direction.equals(DirectionTimer.LEFT)) {
            bounds.a(bounds.a() - (speed * delta));
        } else if (direction.equals(DirectionTimer.RIGHT)) {
            bounds.a(bounds.a() + (speed * delta));
        }
    }
}
