/*
 * Watches taps on the main menu and maps each one to the screen side it lies on, relative to the
 * center. The last twelve sides are kept and compared with a fixed sequence, and a full match
 * calls the menu screen's secret-code handler. Every event returns false, so other processors
 * still receive the input.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.MainMenuScreen;

public class CodeSwipeDetector implements InputProcessor {
    MainMenuScreen screen;
    // Sequence of touched screen sides (0 up, 1 down, 2 left, 3 right) that triggers the secret action
    private static final int[] code = {0, 0, 1, 1, 2, 3, 2, 3, 0, 1, 0, 1};
    IntArray history;
    /**
     * Computed once when the class loads, so a later window resize does not move this center.
     */
    private static final Vector2 center = new Vector2(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.5f);
    public CodeSwipeDetector (MainMenuScreen screen) {
        this.screen = screen;
        history = new IntArray();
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
        // Screen y grows downward, so it is flipped before atan2. A tap straight above the center
        // gives 90 degrees, which maps to 0 (up).
        float angle = MathUtils.atan2(Gdx.graphics.getHeight() - screenY - center.y, screenX - center.x) * MathUtils.radiansToDegrees;
        if (angle < 0) {
            angle += 360f;
        }

        int direction = -1;
        if (angle >= 315 || angle < 45) {
            direction = 3;
        } else if (angle >= 45 && angle < 135) {
            direction = 0;
        } else if (angle >= 135 && angle < 225) {
            direction = 2;
        } else if (angle >= 225 && angle < 315) {
            direction = 1;
        }

        history.add(direction);
        if(history.size >= code.length) {
            int size = history.size;
            // Drops the oldest entries so that exactly the last code.length touches remain. Since
            // one entry is added per tap, this removes at most one after the first full window.
            for(int i = 0; i < size - code.length; i++) {
                history.removeIndex(0);
            }
            boolean good = true;
            for(int i = 0; i < code.length; i++) {
                if(code[i] != history.get(i)) {
                    good = false;

                }
            }


            // history is not cleared on a match, so the window keeps sliding with later taps.
            if(good) {
                screen.onSecretCodeEntered();
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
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
