package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.o;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Popup with only a title and a clock image. It has no buttons or listener, and nothing in this
 * class calls hide(), so its owner must.
 */
public class TimeUpDialog extends o {
    com.badlogic.gdx.f.a.h stage;
    public TimeUpDialog(LabyrinthContext ctx) {
        super("", ctx.assets.skin, "window_level_complete");

        this.stage = ctx.stage;

        LabyrinthSettings settings = (LabyrinthSettings) ctx.f();
        float unitScale = settings.uiScale;

        e(true);
        c(false);
        f(false);

        // Sizes are laid out for a 1080 wide reference screen
        c(1080f * unitScale / 1080f, 375f * unitScale / 1080f);

        g title = new g(ctx.bundle.a("timeup.title"), ctx.assets.skin, "big_black_label");

        e clock = new e(ctx.assets.skin.e("clock"));
        clock.c(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        clock.a(ctx.assets.colors.get("black"));


        // Unlike the other popups, the title's row gets no further call on its cell.
        d(title);
        T();

        d(clock).a(clock.l(), clock.m());

    }

    public void show() {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (b().size == 0) {
            // If this is called while another action is still running, it is ignored, so calling
            // it right after show() gives no exit.
            a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);
            a(a_2.a(a_2.a(j(), -m(), 0.75f, com.badlogic.gdx.math.d.L), a_2.a(new Runnable() {
                @Override
                public void run() {
                    onHidden();
                }
            })));
        }
    }

    private void onHidden() {
        if (g() != null) {
            g().c(this);
        }
    }
}
