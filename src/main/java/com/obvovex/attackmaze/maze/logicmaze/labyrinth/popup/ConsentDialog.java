package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

public class ConsentDialog extends com.badlogic.gdx.f.a.b.o
{
    ConsentListener listener;

    com.badlogic.gdx.f.a.h stage;

    public interface ConsentListener
    {
        void onAccept();
        void onDecline();
    }

    /**
     * l must not be null, because both button clicks call it with no check.
     */
    public ConsentDialog(LabyrinthContext loc, ConsentListener l)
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

        com.badlogic.gdx.f.a.b.g titleLabel = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate("consentpopup.title"), loc.assets.skin, "big_black_label");
        com.badlogic.gdx.f.a.b.g message1Label = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate("consentpopup.message1"), loc.assets.skin, "medium_black_label");
        com.badlogic.gdx.f.a.b.g message2Label = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate("consentpopup.message2"), loc.assets.skin, "medium_black_label");
        com.badlogic.gdx.f.a.b.g learnMoreLabel = new com.badlogic.gdx.f.a.b.g(loc.localizedText.translate("consentpopup.learnmore"), loc.assets.skin, "medium_blue_label");
        com.badlogic.gdx.f.a.b.k acceptButton = new com.badlogic.gdx.f.a.b.k(loc.localizedText.translate("consentpopup.ok1"), loc.assets.skin, "text_button_green");
        com.badlogic.gdx.f.a.b.k declineButton = new com.badlogic.gdx.f.a.b.k(loc.localizedText.translate("consentpopup.cancel1"), loc.assets.skin, "text_button_gray");
        titleLabel.b(true);
        titleLabel.d(1);
        message1Label.b(true);
        message2Label.b(true);
        learnMoreLabel.b(true);

        // Both buttons get the same 280 by 111 reference size, e.g. 140 by 55.5 when screenWidth
        // is 540.
        acceptButton.c(280 * scale / 1080, 111 * scale / 1080);
        declineButton.c(280 * scale / 1080, 111 * scale / 1080);

        acceptButton.a(loc.buttonClickListener);
        declineButton.a(loc.buttonClickListener);
        acceptButton.a(new com.badlogic.gdx.f.a.c.d()
        {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onAccept();
            }
        });
        declineButton.a(new com.badlogic.gdx.f.a.c.d()
        {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                listener.onDecline();
            }
        });
        learnMoreLabel.a(com.badlogic.gdx.f.a.i.enabled);
        learnMoreLabel.a(new com.badlogic.gdx.f.a.c.d()
        {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button)
            {
                com.badlogic.gdx.g.f.a("http://");
                return super.a(event, x, y, pointer, button);
            }
        });

        // Uses 0.9 times l() as it stands after the d() call above.
        d(titleLabel).a(l() * 0.9f).a(2);
        T();
        // The same 50-unit reference gap is used between each element, e.g. 25 when screenWidth is
        // 540.
        S().b(50 * scale / 1080);
        T();
        d(message1Label).a(l() * 0.9f).a(2);
        T();
        S().b(50 * scale / 1080);
        T();
        d(message2Label).a(l() * 0.9f).a(2);
        T();
        S().b(50 * scale / 1080);
        T();
        d(learnMoreLabel).d().a(2).a(learnMoreLabel.l());
        T();
        S().b(50 * scale / 1080);
        T();
        // There is no T() between the two buttons, unlike every other element here.
        d(acceptButton).a(acceptButton.l(), acceptButton.m());
        d(declineButton).a(declineButton.l(), declineButton.m());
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
