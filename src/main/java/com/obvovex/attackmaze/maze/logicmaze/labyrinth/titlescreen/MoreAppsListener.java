/*
 * Click listener that asks the platform, through Gdx.net.openURI, to open one fixed external
 * address each time its actor is clicked. It keeps the CategoryScreen passed to its constructor in
 * a final field.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MoreAppsListener extends ClickListener
{

    MoreAppsListener(CategoryScreen categoryScreen)
    {
        this.categoryScreen = categoryScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=more_app");
    }

    final CategoryScreen categoryScreen;
}
