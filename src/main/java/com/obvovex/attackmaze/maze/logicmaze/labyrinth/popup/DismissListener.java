package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DismissListener extends ClickListener {
    final LevelCompleteWindow window;

    /**
     * Sends clicks to onNoAds of the window's listener, which is read at click time.
     */
    DismissListener(LevelCompleteWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        window.listener.onNoAds();
    }
}
