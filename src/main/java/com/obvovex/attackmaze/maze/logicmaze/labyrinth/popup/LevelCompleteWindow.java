package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Every size here is a 1080-unit design value times scale/1080. With scale 720 the window is 720
 * by 250.
 */
public class LevelCompleteWindow extends com.badlogic.gdx.f.a.b.o {
    public interface LevelCompleteListener {
        void onSoundToggle();

        void onDismiss();

        void onHome();

        void onNextLevel();
    }

    LevelCompleteListener listener;

    com.badlogic.gdx.f.a.h stage;
    com.badlogic.gdx.f.a.b.k layout;

    com.badlogic.gdx.f.a.b.f soundButton;
    com.badlogic.gdx.f.a.b.f.a_2 soundOnDrawable;
    com.badlogic.gdx.f.a.b.f.a_2 soundOffDrawable;

    public LevelCompleteWindow(LabyrinthContext context, LevelCompleteListener listener) {
        super("", context.resources.skin, "window_level_complete");
        this.listener = listener;

        stage = context.stage;
        float scale = ((LabyrinthSettings)context.settings()).scale;

        e(true);
        c(false);
        f(false);
        c(1080 * scale / 1080.0f, 375 * scale / 1080.0f);

        // region create widgets

        com.badlogic.gdx.f.a.b.g title = new com.badlogic.gdx.f.a.b.g(context.strings.a("pause.title"), context.resources.skin, "big_black_label");

        // Both drawables must be loaded before setSoundOn runs at the end of the constructor,
        // because it swaps between them.
        soundOnDrawable = context.resources.skin.a("sound_on_button", com.badlogic.gdx.f.a.b.f.a_2.class);
        soundOffDrawable = context.resources.skin.a("sound_off_button", com.badlogic.gdx.f.a.b.f.a_2.class);

        com.badlogic.gdx.f.a.b.f home = new com.badlogic.gdx.f.a.b.f( context.resources.skin, "button_home");
        soundButton = new com.badlogic.gdx.f.a.b.f( context.resources.skin, "sound_on_button");
        com.badlogic.gdx.f.a.b.f nextLevel = new com.badlogic.gdx.f.a.b.f( context.resources.skin, "button_next_level");

        // scale the buttons
        home.c(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        soundButton.c(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        nextLevel.c(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);

        home.Q().a(110.0f * scale / 1080.0f, 90.0f * scale / 1080.0f);
        soundButton.Q().a(91.0f * scale / 1080.0f, 90.0f * scale / 1080.0f);
        nextLevel.Q().a(59.0f * scale / 1080.0f, 68.0f * scale / 1080.0f);

        d(title).a(4);
        T();
        d(home).a(home.l(), home.m()).f().h();
        if (!context.gameState.adsRemoved) {
        }
        d(soundButton).a(soundButton.l(), soundButton.m()).f().h();
        d(nextLevel).a(nextLevel.l(), nextLevel.m()).f().h();

        // endregion

        // region create listeners

        home.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                // The listener field is read on each click, so reassigning it later redirects all
                // three buttons.
                LevelCompleteWindow.this.listener.onHome();
            }
        });
        // Each button gets its own handler first and the shared context.clickListener second.
        home.a(context.clickListener);

        soundButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                LevelCompleteWindow.this.listener.onSoundToggle();
            }
        });
        soundButton.a(context.clickListener);

        nextLevel.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                LevelCompleteWindow.this.listener.onNextLevel();
            }
        });
        nextLevel.a(context.clickListener);

        // endregion

        setSoundOn(context.gameState.isSoundOn());
    }

    /**
     * y starts at stage.i() plus half of m() and moves to half of stage.i() minus half of m().
     * With i() 1920 and m() 375 that is 2107.5 down to 772.5.
     */
    public void layoutAndShow() {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(com.badlogic.gdx.f.a.a.a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }

    // slides the window off the bottom of the stage, then detaches it
    public void animateIn() {
        // Runs only while b() is empty, so calls made at any other time do nothing.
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

    /**
     * Does nothing once g() is null, so a late run after removal is harmless.
     */
    private void detachFromParent() {
        if (g() != null) {
            g().c(this);
        }
    }

    public void closeWindow() {
        f_();
    }

    /**
     * Only picks the drawable; it does not call the listener.
     */
    public void setSoundOn(boolean soundOn) {
        if (soundOn) {
            soundButton.a(soundOnDrawable);
        } else {
            soundButton.a(soundOffDrawable);
        }
    }
}
