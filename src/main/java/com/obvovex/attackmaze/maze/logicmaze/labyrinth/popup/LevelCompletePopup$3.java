package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Sends a click to the popup's listener.onRestart. The popup passed in must already hold a
 * listener when a click arrives.
 */
class LevelCompletePopup$3 extends ClickListener {
    final LevelCompletePopup this$0;

    LevelCompletePopup$3(LevelCompletePopup popup) {
        this.this$0 = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this$0.listener.onRestart();
    }
}
