/*
 * On a click, calls the game's rateApp through the menu screen it holds, the same action as the
 * menu's rate-us button.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class OpenStoreListener extends ClickListener {
    final MainMenuScreen screen;

    OpenStoreListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.game.rateApp();
    }
}
