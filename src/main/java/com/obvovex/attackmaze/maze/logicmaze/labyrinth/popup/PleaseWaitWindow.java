package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Uses the same "window_level_complete" style and 1080 by 375 design size as the other popups, but
 * holds only a title, with no buttons and no listener.
 */
public class PleaseWaitWindow extends com.badlogic.gdx.f.a.b.o {
    com.badlogic.gdx.f.a.h stage;

    public PleaseWaitWindow(LabyrinthContext context) {
        super("", context.resources.skin, "window_level_complete");

        stage = context.stage;
        float scale = ((LabyrinthSettings)context.settings()).scale;

        e(true);
        c(false);
        f(false);
        c(1080 * scale / 1080.0f, 375 * scale / 1080.0f);

        com.badlogic.gdx.f.a.b.g title = new com.badlogic.gdx.f.a.b.g(context.strings.a("pleasewait.title"), context.resources.skin, "big_black_label");
        d(title);
    }

    /**
     * Uses the same start and end positions as LevelCompleteWindow.layoutAndShow.
     */
    public void layoutAndShow() {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(com.badlogic.gdx.f.a.a.a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }

    /**
     * With no button of its own, this window leaves only when a caller runs this. The move ends by
     * detaching it from g().
     */
    public void animateIn() {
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
