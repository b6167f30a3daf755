package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b.o;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Popup asking the player to rate. It reports the choice only through RateUsListener: onSure for
 * the green button and onLater for the gray one.
 */
public class RateUsDialog extends o {
    com.badlogic.gdx.f.a.h stage;
    RateUsListener listener;

    public RateUsDialog(LabyrinthContext ctx, RateUsListener lis) {
        super("", ctx.assets.skin, "window_level_complete");


        this.stage = ctx.stage;
        this.listener = lis;

        // Throws ClassCastException if ctx.f() returns anything other than LabyrinthSettings.
        LabyrinthSettings settings = (LabyrinthSettings) ctx.f();
        float unitScale = settings.uiScale;

        e(true);
        c(false);
        f(false);

        // Sizes are laid out for a 1080 wide reference screen
        c(1080f * unitScale / 1080f, 600f * unitScale / 1080f);

        g title = new g(ctx.bundle.a("rateus.title"), ctx.assets.skin, "big_black_label");
        g message = new g(ctx.bundle.a("rateus.message"), ctx.assets.skin, "medium_black_label");

        k rateusButton = new k(ctx.bundle.a("rateus.sure"), ctx.assets.skin, "text_button_green");
        k laterButton = new k(ctx.bundle.a("rateus.later"), ctx.assets.skin, "text_button_gray");
        // Every size is a reference value times uiScale / 1080. With uiScale 540, 280 x 111
        // becomes 140 x 55.5, and the stars' 115 x 110 becomes 57.5 x 55.
        rateusButton.c(280f * unitScale / 1080f, 111f * unitScale / 1080f);
        laterButton.c(280f * unitScale / 1080f, 111f * unitScale / 1080f);

        e star1 = new e(ctx.assets.skin.a(ctx.assets.skin.e("star_small"), ctx.assets.colors.get("level_label")));
        e star2 = new e(ctx.assets.skin.a(ctx.assets.skin.e("star_small"), ctx.assets.colors.get("level_label")));
        e star3 = new e(ctx.assets.skin.a(ctx.assets.skin.e("star_small"), ctx.assets.colors.get("level_label")));
        e star4 = new e(ctx.assets.skin.a(ctx.assets.skin.e("star_small"), ctx.assets.colors.get("level_label")));
        e star5 = new e(ctx.assets.skin.a(ctx.assets.skin.e("star_small"), ctx.assets.colors.get("level_label")));

        star1.c(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star2.c(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star3.c(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star4.c(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star5.c(115f * unitScale / 1080f, 110f * unitScale / 1080f);

        j starTable = new j();
        // The 20 reference units go through the same scaling, so the star gap stays in proportion
        // to the star size at any uiScale.
        starTable.d(star1).a(star1.l(), star1.m()).d(20f * unitScale / 1080f);
        starTable.d(star2).a(star2.l(), star2.m()).d(20f * unitScale / 1080f);
        starTable.d(star3).a(star3.l(), star3.m()).d(20f * unitScale / 1080f);
        starTable.d(star4).a(star4.l(), star4.m()).d(20f * unitScale / 1080f);
        starTable.d(star5).a(star5.l(), star5.m()).d(20f * unitScale / 1080f);


        d(title).a(2);
        T();
        d(message).a(2);
        T();
        d(starTable).a(2);
        T();
        d(laterButton).a(laterButton.l(), laterButton.m()).e(20f * unitScale / 1080f);
        d(rateusButton).a(rateusButton.l(), rateusButton.m()).e(20f * unitScale / 1080f);

        // The callback reads the listener field only when a click happens, so a null listener
        // fails at that point, not in the constructor.
        rateusButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onSure();
            }
        });
        // Each button gets its own callback first and the shared ctx.buttonListener second.
        rateusButton.a(ctx.buttonListener);

        laterButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f actor, float x, float y) {
                listener.onLater();
            }
        });
        laterButton.a(ctx.buttonListener);
    }


    public void show() {
        c();
        // The first argument equals the one passed in the next call, so only the second coordinate
        // changes while the dialog comes in.
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (b().size == 0) {
            // A call made while another action runs is dropped, not deferred. When it goes ahead,
            // the dialog snaps to the point show() moves it to, so the exit always starts from
            // there.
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

    public interface RateUsListener {
        void onSure();

        void onLater();
    }

}
