package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.g;

/**
 * Click listener that opens a store page; the stored screen reference is never read here.
 */
class CategoryScreen$3 extends com.badlogic.gdx.f.a.c.d
{

    CategoryScreen$3(CategoryScreen categoryscreen)
    {
        this.categoryScreen = categoryscreen;
    }

    @Override
    public void b(com.badlogic.gdx.f.a.f event, float x, float y)
    {
        g.f.a("https://play.google.com/store/apps/details?id=more_app");
    }

    final CategoryScreen categoryScreen;
}
