package com.obvovex.attackmaze.maze.logicmaze.labyrinth.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.u;

/**
 * activeEffects and activeItems are parallel lists, where entry i of one belongs with entry i of
 * the other. Every add and removal touches both at the same index.
 */
public class ParticleManager {
    h effect;
    u<SpawnedEffect> itemPool;
    Array<h.a_2> activeEffects;
    Array<SpawnedEffect> activeItems;

    /**
     * Creates both lists, so it must run before spawn, update, draw or clear.
     */
    public void load(p atlas)
    {
        activeEffects = new Array<h.a_2>();
        activeItems = new Array<SpawnedEffect>();
        g loader = new g();
        loader.a(com.badlogic.gdx.g.e.b("particle/bullet_destroy.p"), atlas);
        effect = new h(loader, 10, 10);
        itemPool = new u<SpawnedEffect>(){
            @Override
            protected SpawnedEffect b() {
                return newSpawnedEffect();
            }

            protected SpawnedEffect newSpawnedEffect() {
                return new SpawnedEffect();
            }
        };
    }

    public void spawn(float x, float y, Color color)
    {
        h.a_2 p = effect.c();
        p.a(x, y);
        // tint the first emitter with the given color
        for(int i=0; i<p.b().get(0).e().a().length; i+=3)
        {
            p.b().get(0).e().a()[i] = color.r;
            p.b().get(0).e().a()[i+1] = color.g;
            p.b().get(0).e().a()[i+2] = color.b;
        }
        activeEffects.add(p);
        SpawnedEffect s = itemPool.c();
        activeItems.add(s);
    }

    public void update(float delta)
    {
        // Walks backwards so removeIndex does not shift entries still to be visited.
        for(int i=activeEffects.size-1; i>=0; i--)
        {
            activeEffects.get(i).a(delta);
            if(activeEffects.get(i).a())
            {
                activeEffects.get(i).c();
                activeEffects.removeIndex(i);
                activeItems.removeIndex(i);
            }
        }
    }

    public void draw(b_2 batch)
    {
        for(int i=0; i<activeEffects.size; i++)
            activeEffects.get(i).a(batch);
    }

    public void clear()
    {
        for(int i=activeEffects.size-1; i>=0; i--)
        {
            activeEffects.get(i).c();
            activeEffects.removeIndex(i);
            activeItems.removeIndex(i);
        }
    }

    class SpawnedEffect{

    }
}
