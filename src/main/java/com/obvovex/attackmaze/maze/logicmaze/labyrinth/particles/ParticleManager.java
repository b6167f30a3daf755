/*
 * Plays one pooled particle effect, loaded from a single effect file, at chosen points with a
 * chosen tint. load must run first, since it creates the lists and pools the other methods use.
 * After that, spawn adds effects, update advances them and returns finished ones to the pool, draw
 * renders the live ones and clear drops them all. activeEffects and activeItems are parallel
 * lists: every add and removal touches both at the same index.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ParticleManager {
    ParticleEffectPool effectPool;
    Pool<SpawnedEffect> itemPool;
    Array<ParticleEffectPool.PooledEffect> activeEffects;
    Array<SpawnedEffect> activeItems;

    public void load(TextureAtlas atlas)
    {
        activeEffects = new Array<ParticleEffectPool.PooledEffect>();
        activeItems = new Array<SpawnedEffect>();
        ParticleEffect loader = new ParticleEffect();
        loader.load(Gdx.files.internal("particle/bullet_destroy.p"), atlas);
        // The loaded effect is the template the pool copies from; the pool starts with room for 10
        // and keeps at most 10 freed effects for reuse.
        effectPool = new ParticleEffectPool(loader, 10, 10);
        itemPool = new Pool<SpawnedEffect>(){
            @Override
            protected SpawnedEffect newObject() {
                return newSpawnedEffect();
            }

            protected SpawnedEffect newSpawnedEffect() {
                return new SpawnedEffect();
            }
        };
    }

    public void spawn(float x, float y, Color color)
    {
        ParticleEffectPool.PooledEffect effect = effectPool.obtain();
        effect.setPosition(x, y);
        // tint the first emitter with the given color
        for(int i=0; i<effect.getEmitters().get(0).getTint().getColors().length; i+=3)
        {
            // The tint color array holds r, g, b triples, one per timeline point, so stepping by
            // three gives every point the same color and the tint stays constant. A pooled effect
            // keeps its last tint, which the next spawn overwrites.
            effect.getEmitters().get(0).getTint().getColors()[i] = color.r;
            effect.getEmitters().get(0).getTint().getColors()[i+1] = color.g;
            effect.getEmitters().get(0).getTint().getColors()[i+2] = color.b;
        }
        activeEffects.add(effect);
        activeItems.add(itemPool.obtain());
    }

    public void update(float delta)
    {
        // Walks backwards so removing index i does not shift entries that have not been visited
        // yet.
        for(int i=activeEffects.size-1; i>=0; i--)
        {
            activeEffects.get(i).update(delta);
            if(activeEffects.get(i).isComplete())
            {
                activeEffects.get(i).free();
                activeEffects.removeIndex(i);
                activeItems.removeIndex(i);
            }
        }
    }

    public void draw(Batch batch)
    {
        for(int i=0; i<activeEffects.size; i++)
            activeEffects.get(i).draw(batch);
    }

    public void clear()
    {
        for(int i=activeEffects.size-1; i>=0; i--)
        {
            activeEffects.get(i).free();
            activeEffects.removeIndex(i);
            activeItems.removeIndex(i);
        }
    }

    class SpawnedEffect{

    }
}
