/*
 * Click listener that calls onRestart on the given popup's listener, reading the popup's listener
 * field at each click.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RestartListener extends ClickListener {
    final LevelCompletePopup popup;

    RestartListener(LevelCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        popup.listener.onRestart();
    }
}
