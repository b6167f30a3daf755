package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

public class ConsentOkDialog extends com.badlogic.gdx.f.a.b.o
{
    ConsentOkListener listener;

    com.badlogic.gdx.f.a.h stage;

    public interface ConsentOkListener
    {
        void onOk();
    }

    /**
     * l must not be null, because the OK click calls it with no check.
     */
    public ConsentOkDialog(LabyrinthContext loc, ConsentOkListener l)
    {
        super("", loc.assets.skin, "window_level_complete");

        stage = loc.stage;

        listener = l;

        float scale = ((LabyrinthSettings) loc.f()).screenWidth;

        e(true);
        c(false);
        f(false);

        // 1080 * scale / 1080 equals scale, e.g. 720 when screenWidth is 720.
        d(1080 * scale / 1080);

        com.badlogic.gdx.f.a.b.g titleLabel = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate("consentpopupok.title"), loc.assets.skin, "big_black_label");
        // Only iOS gets the ios text. Every other platform gets the android key.
        com.badlogic.gdx.f.a.b.g messageLabel = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate(com.badlogic.gdx.g.a.c() == com.badlogic.gdx.a_2.a_3.iOS ? "consentpopupok.messageios" : "consentpopupok.messageandroid"), loc.assets.skin, "medium_black_label");
        com.badlogic.gdx.f.a.b.k okButton = new com.badlogic.gdx.f.a.b.k(loc.localizedText.translate("consentpopupok.ok"), loc.assets.skin, "text_button_green");
        titleLabel.d(1);
        titleLabel.b(true);
        messageLabel.b(true);

        okButton.a(loc.buttonClickListener);
        okButton.a(new com.badlogic.gdx.f.a.c.d()
        {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onOk();
            }
        });

        // Uses 0.9 times l() as it stands after the d() call above.
        d(titleLabel).a(l() * 0.9f);
        T();
        // The same 50-unit reference gap is used between each element, e.g. 25 when screenWidth is
        // 540.
        S().b(50 * scale / 1080);
        T();
        d(messageLabel).a(l() * 0.9f);
        T();
        S().b(50 * scale / 1080);
        T();
        d(okButton).a(okButton.l(), okButton.m());
        T();
        S().b(50 * scale / 1080);

        // M() is read only after d_() has run.
        d_();
        e(M());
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
            // Snaps to where fadeIn ends, so the exit always starts from there.
            a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);

            // The move to y = -m() runs first, and removal only after it.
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
     * Does nothing when g() is null, so repeated removal has no effect.
     */
    private void removeFromStage()
    {
        if (g() != null)
        {
            g().c(this);
        }
    }
}
