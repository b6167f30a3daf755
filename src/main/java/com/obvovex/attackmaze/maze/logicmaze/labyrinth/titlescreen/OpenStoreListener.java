package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;

class OpenStoreListener extends d {
    final MainMenuScreen screen;

    OpenStoreListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void b(f event, float x, float y) {
        // Delegates on every click; event and coordinates are ignored.
        screen.game.openStore();
    }
}
