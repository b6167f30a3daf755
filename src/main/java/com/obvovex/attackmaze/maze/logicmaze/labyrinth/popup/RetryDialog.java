package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.o;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Confirmation popup. okBtn reports onConfirm and cancelBtn reports onCancel through
 * RetryListener.
 */
public class RetryDialog extends o {
    com.badlogic.gdx.f.a.h stage;
    RetryListener listener;

    public RetryDialog(LabyrinthContext ctx, RetryListener lis) {
        super("", ctx.assets.skin, "window_level_complete");

        this.stage = ctx.stage;
        this.listener = lis;

        LabyrinthSettings settings = (LabyrinthSettings) ctx.f();
        float unitScale = settings.uiScale;

        e(true);
        c(false);
        f(false);

        // Sizes are laid out for a 1080 wide reference screen
        c(1080f * unitScale / 1080f, 375f * unitScale / 1080f);

        g title = new g(ctx.bundle.a("retry.title"), ctx.assets.skin, "big_black_label");

        f cancelBtn = new f(ctx.assets.skin, "cancel_ok");
        f okBtn = new f(ctx.assets.skin, "button_ok");


        okBtn.c(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        cancelBtn.c(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        // These are reference values scaled by uiScale / 1080 like the rest. The same 102 x 94 and
        // 99 x 95 pairs are used for these button styles in HintDialog.
        okBtn.Q().a(102f * unitScale / 1080f, 94f * unitScale / 1080f);
        cancelBtn.Q().a(99f * unitScale / 1080f, 95f * unitScale / 1080f);


        d(title).a(2);
        T();

        // okBtn is added before cancelBtn, so it takes the first cell of the row.
        d(okBtn).a(okBtn.l(), okBtn.m()).f().h();
        d(cancelBtn).a(cancelBtn.l(), cancelBtn.m()).f().h();


        okBtn.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onConfirm();
            }
        });
        // The dialog's own callback is registered before the shared ctx.buttonListener.
        okBtn.a(ctx.buttonListener);

        cancelBtn.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onCancel();
            }
        });
        cancelBtn.a(ctx.buttonListener);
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
            // If any action is still running, this call does nothing and is not retried. Otherwise
            // the dialog first snaps to the point show() moves it to.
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

    public interface RetryListener {
        void onConfirm();

        void onCancel();
    }

}
