package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

class DismissListener extends com.badlogic.gdx.f.a.c.d {
    final LevelCompleteWindow window;

    /**
     * Sends clicks to onDismiss of the window's listener, which is read at click time.
     */
    DismissListener(LevelCompleteWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
        window.listener.onDismiss();
    }
}
