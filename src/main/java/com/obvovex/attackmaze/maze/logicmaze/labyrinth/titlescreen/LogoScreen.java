package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.l;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdTimer;
import com.symenia.ad.ConsentCallback;

/**
 * Muestra por un mínimo de 3 segundos el logo inicial.
 * Carga los recursos.
 * Crea la pantalla de título.
 */
public class LogoScreen extends BaseScreen {
    p atlas;
    q logoRegion;
    l logoBounds;
    Color background;
    boolean ready;
    float elapsed;

    /**
     * Order matters: the ad controller and timer are created and given the adsRemoved flag before
     * either showAd call.
     */
    public LogoScreen(final LabyrinthContext game) {
        super(game);

        game.resources.startLoading();
        game.adController = new AdController(game.adService, game);
        game.adTimer = new AdTimer(game.timerAdService, game);
        game.adController.adsDisabled = game.settings.adsRemoved;
        game.adTimer.disabled = game.settings.adsRemoved;
        game.adController.showAd();
        game.resources.getAssetSuffix();
        game.adTimer.showAd();

        atlas = new p(g.e.b("texture/logo"+game.resources.getAssetSuffix()+".atlas"));
        logoRegion = atlas.a("logo");
        // Full width, height 0.35 of the width, centred vertically. With 1080x1920 this gives
        // height 378 and y 960-189 = 771.
        logoBounds = new l(0f, virtualHeight*0.5f - virtualWidth*0.35f * 0.5f, virtualWidth, virtualWidth*0.35f);
        background = game.resources.colors.get("black");
        // ready only turns true here. Until this callback fires, the screen never moves on. A
        // consent state of 1 enables ads directly; any other value is stored in adState and
        // retried.
        game.ads.loadAd(new ConsentCallback() {
            @Override
            public void onResult(int consentState) {
                ready = true;
                game.adState = consentState;
                if (consentState != 1) {
                    game.adController.showAdWithRetry(consentState);
                    game.adTimer.startAd();
                } else {
                    game.ads.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void a(float deltaTime) {
        g.b.b().glClearColor(background.r,background.g,background.b,1.0f);
        g.b.b().glClear(g.b.b().GL_COLOR_BUFFER_BIT | g.b.b().GL_DEPTH_BUFFER_BIT);

        game.batch.a();
        game.batch.a(logoRegion, logoBounds.c, logoBounds.d, logoBounds.e, logoBounds.f);
        game.batch.b();

        // Leaves only when loading is done, at least 3 seconds have passed and consent has
        // answered. elapsed grows only while waiting.
        if (game.resources.getProgress() < 1f || elapsed < 3f || !ready) {
            if(game.resources.getProgress() < 1f) {
                game.resources.update();
            }
            elapsed += deltaTime;
        } else {
            // Must run before the skin and clickSound are used below.
            game.resources.finishLoading();
            // One shared listener, created once here. MainMenuScreen attaches it to its buttons,
            // so it must exist before that screen is built.
            game.clickListener = new d() {
                @Override
                public boolean a(f event, float x, float y, int pointer, int button) {
                    game.sounds.play(game.resources.clickSound);
                    return super.a(event, x, y, pointer, button);
                }
            };
            game.overlay.a(game.resources.skin.a());
            // Runs last, after every shared object the next screen reads has been set.
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void d() {
        super.d();
        if(atlas != null) {
            atlas.d();
        }
    }
}
