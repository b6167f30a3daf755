/*
 * On a click, passes a fixed URI string to Gdx.net.openURI, which asks the platform to open it;
 * nothing else happens.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;

class UrlClickListener extends ClickListener {
    final MainMenuScreen screen;

    UrlClickListener(MainMenuScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Gdx.net.openURI("http://");
    }
}
