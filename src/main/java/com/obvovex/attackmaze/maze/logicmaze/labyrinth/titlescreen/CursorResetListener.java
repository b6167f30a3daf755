package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;

class CursorResetListener extends d {
    final MainMenuScreen screen;

    CursorResetListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void b(f event, float x, float y) {
        // Resets the shared cursor on every click; coordinates are ignored.
        screen.game.cursor.reset();
    }
}
