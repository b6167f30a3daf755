package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Two-button confirm popup. Unlike LevelCompleteWindow it has no closeWindow and no sound toggle.
 */
public class ExitConfirmWindow extends com.badlogic.gdx.f.a.b.o {

    public interface ExitListener {
        void onConfirm();
        void onCancel();
    }

    com.badlogic.gdx.f.a.h stage;
    ExitListener listener;

    public ExitConfirmWindow(LabyrinthContext context, ExitListener listener) {
        super("", context.resources.skin, "window_level_complete");

        this.stage = context.stage;
        this.listener = listener;
        float scale = ((LabyrinthSettings)context.settings()).scale;

        e(true);
        c(false);
        f(false);
        // 1080 by 375 design units scaled by scale/1080, as in the other popups. Scale 1440 gives
        // 1440 by 500.
        c(1080 * scale / 1080.0f, 375 * scale / 1080.0f);

        // region create widgets

        com.badlogic.gdx.f.a.b.g title = new com.badlogic.gdx.f.a.b.g(context.strings.a("exit.title"), context.resources.skin, "big_black_label");
        com.badlogic.gdx.f.a.b.f okButton = new com.badlogic.gdx.f.a.b.f( context.resources.skin, "button_ok");
        // The cancel button takes the "cancel_ok" skin style.
        com.badlogic.gdx.f.a.b.f cancelButton = new com.badlogic.gdx.f.a.b.f( context.resources.skin, "cancel_ok");

        // endregion

        // region size the buttons

        okButton.c(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        cancelButton.c(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);

        okButton.Q().a(102.0f * scale / 1080.0f, 94.0f * scale / 1080.0f);
        cancelButton.Q().a(99.0f * scale / 1080.0f, 95.0f * scale / 1080.0f);

        // endregion

        // region lay out our widgets

        d(title).a(2);
        T();
        d(okButton).a(okButton.l(), okButton.m()).f().h();
        d(cancelButton).a(cancelButton.l(), cancelButton.m()).f().h();

        // endregion

        // region add listeners

        okButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                // The listener field is read on each click, so both buttons follow any later
                // reassignment.
                ExitConfirmWindow.this.listener.onConfirm();
            }
        });
        // The shared clickListener goes after the button's own handler, on both buttons.
        okButton.a(context.clickListener);

        cancelButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                ExitConfirmWindow.this.listener.onCancel();
            }
        });
        cancelButton.a(context.clickListener);

        // endregion
    }

    /**
     * y starts at stage.i() plus half of m() and ends at half of stage.i() minus half of m(). x
     * stays half of stage.h() minus half of l(), for example 180 for 1440 and 1080.
     */
    public void layoutAndShow() {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(com.badlogic.gdx.f.a.a.a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }


    // slides the window off the bottom of the stage, then detaches it
    public void animateIn() {
        // Runs only while b() is empty. The final step detaches the window from g() if it still
        // has one.
        if (b().size == 0) {
            a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);
            a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(j(), -m(), 0.75f, com.badlogic.gdx.math.d.L),
                    com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            detachFromParent();
                        }
                    })
            ));
        }
    }

    private void detachFromParent() {
        if (g() != null) {
            g().c(this);
        }
    }
}
