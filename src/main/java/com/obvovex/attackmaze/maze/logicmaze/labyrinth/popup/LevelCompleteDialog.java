package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Sizes here are given for a 1080-wide reference and scaled by screenWidth.
 */
public class LevelCompleteDialog extends com.badlogic.gdx.f.a.b.o
{
    LevelCompleteListener listener;

    com.badlogic.gdx.f.a.h stage;

    public interface LevelCompleteListener
    {
        void onContinue();
    }

    /**
     * l must not be null, because the OK click calls it with no check.
     */
    public LevelCompleteDialog(LabyrinthContext loc, LevelCompleteListener l)
    {
        super("", loc.assets.skin, "window_level_complete");

        stage = loc.stage;

        listener = l;

        float scale = ((LabyrinthSettings) loc.f()).screenWidth;

        e(true);
        c(false);
        f(false);

        // With screenWidth 720 this passes 720 and 400.
        c(1080 * scale / 1080, 600 * scale / 1080);

        com.badlogic.gdx.f.a.b.g titleLabel = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate("allhintsused.title"), loc.assets.skin, "big_black_label");
        titleLabel.d(1);

        com.badlogic.gdx.f.a.b.f okButton = new com.badlogic.gdx.f.a.b.f(loc.assets.skin, "button_ok");
        // E.g. 150 reference units become 100 when screenWidth is 720.
        okButton.c(150 * scale / 1080, 150 * scale / 1080);
        okButton.Q().a(102 * scale / 1080, 94 * scale / 1080);

        d(titleLabel);
        T();
        d(okButton).a(okButton.l(), okButton.m());

        okButton.a(new com.badlogic.gdx.f.a.c.d()
        {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onContinue();
            }
        });

        okButton.a(loc.buttonClickListener);
    }

    /**
     * Both x expressions match, so only y changes during the 0.75 move.
     */
    public void fadeIn()
    {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(com.badlogic.gdx.f.a.a.a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }

    /**
     * Starts nothing unless b() is empty, so repeat calls while b() holds entries add no second
     * sequence.
     */
    public void fadeOut()
    {
        if (b().size == 0)
        {
            // Snaps to the position fadeIn ends at, so the exit move always starts from the same
            // place.
            a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);

            // The move to y = -m() runs first, and removal runs only after it finishes.
            a(com.badlogic.gdx.f.a.a.a_2.a((com.badlogic.gdx.f.a.a.a_2.a(j(), -m(), 0.75f, com.badlogic.gdx.math.d.L)), (com.badlogic.gdx.f.a.a.a_2.a(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        removeFromStage();
                    }
                }))));
        }
    }

    /**
     * Does nothing when g() is null, so a second removal has no effect.
     */
    private void removeFromStage()
    {
        if (g() != null)
        {
            g().c(this);
        }
    }
}
