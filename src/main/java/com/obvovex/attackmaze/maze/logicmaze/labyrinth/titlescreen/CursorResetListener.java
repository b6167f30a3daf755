/*
 * On a click, moves the game-services banner to screen position (0, 0); the menu screen it holds
 * only gives access to the game.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class CursorResetListener extends ClickListener {
    final MainMenuScreen screen;

    CursorResetListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.game.gameServices.setBannerPosition(0, 0);
    }
}
