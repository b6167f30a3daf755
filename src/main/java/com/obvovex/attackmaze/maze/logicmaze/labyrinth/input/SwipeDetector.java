/*
 * Turns a drag into one maze move. touchDown records the start point, and the first drag event
 * that moves at least 10 pixels on either axis sends its direction to the level controller. The
 * swiped flag then blocks further moves until the next touch starts, so each touch gives at most
 * one move. All handlers return false, leaving the events for other processors.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.controller.LevelController;

public class SwipeDetector implements InputProcessor {
    Vector2 touchStart;
    LevelController controller;
    boolean swiped;
    public SwipeDetector(LevelController controller) {
        this.controller = controller;
        touchStart = new Vector2();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchStart.set(screenX, screenY);
        swiped = false;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        swiped = false;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(!swiped) {
            float absDX = Math.abs(screenX - touchStart.x);
            // Start minus current, because screen y grows downward and up must come out positive.
            float absDY = Math.abs(touchStart.y - screenY);
            if (absDX >= 10f || absDY >= 10f) {
                float angle = MathUtils.atan2(touchStart.y - screenY, screenX - touchStart.x) * MathUtils.radiansToDegrees;
                if (angle < 0) {
                    angle += 360f;
                }

                // 0 up, 1 down, 2 left, 3 right
                int direction = 0;
                // Exactly 45 degrees meets this test first and counts as right; the other shared
                // edges likewise go to the earlier branch. For example, a drag from (100,100) to
                // (100,80) gives dx 0, dy 20 and an angle of 90, so the move is up.
                if (angle >= 315 || angle <= 45) {
                    direction = 3;
                } else if (angle >= 45 && angle <= 135) {
                    direction = 0;
                } else if (angle >= 135 && angle <= 225) {
                    direction = 2;
                } else if (angle >= 225 && angle <= 315) {
                    direction = 1;
                }

                controller.moveInDirection(direction, false);
                swiped = true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
