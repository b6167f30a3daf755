/*
 * Holds a directional marker's box, its facing angle and a repeating timer. The constructor builds
 * a box 0.3 x worldSize wide and 0.6 x worldSize tall, centred vertically on the given position,
 * picks an angle from the direction string, and starts the timer at the given progression. tick is
 * then called each frame. The four static strings are the direction codes that DirectionalMover
 * compares against.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.timer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Rectangle;

public class DirectionTimer {
    public static String UP = "u";
    public static String DOWN = "d";
    public static String LEFT = "l";
    public static String RIGHT = "r";

    public Rectangle bounds;
    public String direction;
    public float angle;
    public int frame;

    float interval;
    float elapsed;

    public float speed;

    public Vector2 offset;


    public DirectionTimer(Vector2 position, String direction, float interval, float speed, float progression, float worldSize) {
        // With worldSize 40 the box is 12 wide and 24 tall; it is then moved down 12 so that
        // position.y is its vertical centre.
        bounds = new Rectangle(position.x, position.y, worldSize * 0.6f * .5f, 0.6f * worldSize);
        bounds.setY(bounds.getY() - (bounds.getHeight() * .5f));


        this.direction = direction;

        this.interval = interval;
        this.speed = speed;

        // RIGHT, or any other string, leaves angle at its default of 0.
        if (direction.equals(UP)) {
            angle = 90f;
        } else if (direction.equals(LEFT)) {
            angle = 180f;
        } else if (direction.equals(DOWN)) {
            angle = 270f;
        }

        offset = new Vector2(0, bounds.height * .5f);

        frame = 0;

        // Starting elapsed at progression shifts the first tick: an interval of 2 with a
        // progression of 1.5 fires after only 0.5.
        elapsed = progression;
    }


    // Returns true each time a full interval has elapsed, keeping the remainder.
    public boolean tick(float delta) {
        elapsed += delta;

        // Only one interval is used up per call: a delta of 5 with an interval of 2 returns true
        // once and leaves 3, so the next call fires again.
        if (elapsed >= interval) {
            elapsed -= interval;

            return true;
        }

        return false;
    }
}
