package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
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
    TextureAtlas atlas;
    TextureRegion logoRegion;
    Rectangle logoBounds;
    Color background;
    boolean ready;
    float elapsed;

    /**
     * Order matters: the ad controller and timer are created and given the noAdsPurchased flag before
     * either showAd call.
     */
    public LogoScreen(final LabyrinthContext game) {
        super(game);

        game.assets.queueAssets();
        game.adController = new AdController(game.adService, game);
        game.adTimer = new AdTimer(game.timerAdService, game);
        game.adController.adsDisabled = game.playerProfile.noAdsPurchased;
        game.adTimer.disabled = game.playerProfile.noAdsPurchased;
        game.adController.showAd();
        game.assets.getTextureSuffix();
        game.adTimer.showAd();

        atlas = new TextureAtlas(Gdx.files.internal("texture/logo"+game.assets.getTextureSuffix()+".atlas"));
        logoRegion = atlas.findRegion("logo");
        // Full width, height 0.35 of the width, centred vertically. With 1080x1920 this gives
        // height 378 and y 960-189 = 771.
        logoBounds = new Rectangle(0f, virtualHeight*0.5f - virtualWidth*0.35f * 0.5f, virtualWidth, virtualWidth*0.35f);
        background = game.assets.colors.get("black");
        // ready only turns true here. Until this callback fires, the screen never moves on. A
        // consent state of 1 (unknown) starts no ads and marks consent pending, for the level
        // screen's consent dialog; any other value starts the ads with it.
        game.consentManager.requestConsent(new ConsentCallback() {
            @Override
            public void onResult(int consentState) {
                ready = true;
                game.adState = consentState;
                if (consentState != 1) {
                    game.adController.showAdWithRetry(consentState);
                    game.adTimer.startAd();
                } else {
                    game.consentManager.setConsentPending(true);
                }
            }
        });
    }

    @Override
    public void render(float deltaTime) {
        Gdx.graphics.getGL20().glClearColor(background.r,background.g,background.b,1.0f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        game.batch.begin();
        game.batch.draw(logoRegion, logoBounds.x, logoBounds.y, logoBounds.width, logoBounds.height);
        game.batch.end();

        // Leaves only when loading is done, at least 3 seconds have passed and consent has
        // answered. elapsed grows only while waiting.
        if (game.assets.getProgress() < 1f || elapsed < 3f || !ready) {
            if(game.assets.getProgress() < 1f) {
                game.assets.update();
            }
            elapsed += deltaTime;
        } else {
            // Must run before the skin and buttonSound are used below.
            game.assets.buildSkin();
            // One shared listener, created once here. MainMenuScreen attaches it to its buttons,
            // so it must exist before that screen is built.
            game.clickListener = new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    game.soundManager.playIfEnabled(game.assets.buttonSound);
                    return super.touchDown(event, x, y, pointer, button);
                }
            };
            game.effects.load(game.assets.skin.getAtlas());
            // Runs last, after every shared object the next screen reads has been set.
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void hide() {
        super.hide();
        if(atlas != null) {
            atlas.dispose();
        }
    }
}
