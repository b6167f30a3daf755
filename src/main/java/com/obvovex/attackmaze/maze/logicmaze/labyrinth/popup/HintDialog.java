package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.o;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Hint popup. Cancel, shop and ok report onCancel, onShop and onOk through HintListener.
 */
public class HintDialog extends o {
    com.badlogic.gdx.f.a.h stage;
    HintListener listener;
    g countLabel;

    public HintDialog(LabyrinthContext ctx, HintListener lis) {
        super("", ctx.assets.skin, "window_level_complete");

        this.stage = ctx.stage;
        this.listener = lis;

        LabyrinthSettings settings = (LabyrinthSettings) ctx.f();
        float unitScale = settings.uiScale;

        e(true);
        c(false);
        f(false);

        // Sizes are laid out for a 1080 wide reference screen
        c(1080f * unitScale / 1080f, 600f * unitScale / 1080f);

        g title = new g(ctx.bundle.a("usehint.title"), ctx.assets.skin, "big_black_label");

        e hint_icon = new e(ctx.assets.skin.e("hint_icon_big"));
        hint_icon.c(110f * unitScale / 1080f, 150f * unitScale / 1080f);
        hint_icon.a(ctx.assets.colors.get("black"));

        // The first text comes from playerData.hintCount, but showWithCount replaces it with its
        // argument on every show.
        countLabel = new g(""+ctx.playerData.hintCount, ctx.assets.skin, "medium_black_label");

        f cancelBtn = new f(ctx.assets.skin, "cancel_ok");
        cancelBtn.c(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        cancelBtn.Q().a(99f * unitScale / 1080f, 95f * unitScale / 1080f);


        f shopBtn = new f(ctx.assets.skin, "button_shop");
        shopBtn.c(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        shopBtn.Q().a(108f * unitScale / 1080f, 82f * unitScale / 1080f);


        f okBtn = new f(ctx.assets.skin, "button_ok");
        okBtn.c(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        okBtn.Q().a(102f * unitScale / 1080f, 94f * unitScale / 1080f);


        // As in the other popups, each button's own callback is registered before
        // ctx.buttonListener.
        cancelBtn.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onCancel();
            }
        });
        cancelBtn.a(ctx.buttonListener);

        shopBtn.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onShop();
            }
        });
        shopBtn.a(ctx.buttonListener);

        okBtn.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onOk();
            }
        });
        okBtn.a(ctx.buttonListener);


        // The 3 here and in the next two rows equals the number of buttons in the last row.
        d(title).a(3);
        T();

        d(hint_icon).a(hint_icon.l(), hint_icon.m()).a(3);
        T();

        d(countLabel).a(3);
        T();

        d(cancelBtn).a(cancelBtn.l(), cancelBtn.m()).d(20f * unitScale / 1080f);
        d(shopBtn).a(shopBtn.l(), shopBtn.m()).d(20f * unitScale / 1080f);
        d(okBtn).a(okBtn.l(), okBtn.m()).d(20f * unitScale / 1080f);

    }

    /**
     * count is shown exactly as given. It is not checked against playerData.hintCount and may be
     * zero or negative.
     */
    public void showWithCount(int count) {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);

        countLabel.a("" + count);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (b().size == 0) {
            // A call made while another action runs is dropped, not deferred. Otherwise the exit
            // starts from the point showWithCount moves the dialog to.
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

    public interface HintListener {
        void onCancel();

        void onShop();

        void onOk();
    }

}
