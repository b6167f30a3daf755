package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.g;

class UrlClickListener extends d {
    final MainMenuScreen screen;

    UrlClickListener(MainMenuScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void b(f event, float x, float y) {
        // Passes the same fixed string on every click; event and coordinates are ignored.
        g.f.a("http://");
    }
}
