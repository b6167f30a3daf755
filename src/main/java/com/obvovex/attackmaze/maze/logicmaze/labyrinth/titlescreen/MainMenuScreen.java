package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.c.d;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.am;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdWrapper;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.input.CodeSwipeDetector;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.ExitConfirmWindow;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.PleaseWaitWindow;
import com.symenia.iap.PurchaseListener;

public class MainMenuScreen extends BaseScreen {
    j buttonTable;
    f soundButton;
    f adsButton;
    f.a_2 soundOnDrawable;
    f.a_2 soundOffDrawable;
    f.a_2 personalizedAdsDrawable;
    f.a_2 nonPersonalizedAdsDrawable;
    ExitConfirmWindow exitConfirm;
    k noAdsButton;
    Color background;
    Vector2 tempPosition;
    PleaseWaitWindow loadingWindow;

    public MainMenuScreen(LabyrinthContext game) {
        super(game);
        buildUi();
    }

    private void buildUi() {
        game.stage.e();

        soundOnDrawable = game.resources.skin.a("sound_on_button", f.a_2.class);
        soundOffDrawable = game.resources.skin.a("sound_off_button", f.a_2.class);
        personalizedAdsDrawable = game.resources.skin.a("button_personalized_ads", f.a_2.class);
        nonPersonalizedAdsDrawable = game.resources.skin.a("button_non_personalized_ads", f.a_2.class);
        background = game.resources.colors.get(game.screens.getTitleScreen().getBackground());

        f takeONotesB = new f(game.resources.skin, "play_button");
        // Sizes scale from a 1080-wide layout: 265 on a 720-wide screen gives about 176.7.
        takeONotesB.c(265f*screenWidth/1080f, 265f*screenWidth/1080f);
        takeONotesB.a(screenWidth*0.5f - takeONotesB.l()*0.5f, screenHeight*0.5f - takeONotesB.m()*0.5f);
        takeONotesB.Q().a(105f*screenWidth/1080f, 120f*screenWidth/1080f);
        takeONotesB.a(new d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                game.setScreen(new CategoryScreen(game));
            }
        });

        takeONotesB.a(game.clickListener);

        //level text.
        g levelB = new g(""+game.settings.currentLevel, game.resources.skin, "level_label");
        levelB.c(154f*screenWidth/1080f, 146f*screenWidth/1080f);
        levelB.a(screenWidth*0.9f-levelB.l(), screenHeight*0.6f);
        levelB.d(1);

        buttonTable = new j();
        buttonTable.c(screenWidth, 150f*screenWidth/1080f);
        // Divides by 720, unlike the other sizes. At screenWidth 1080 the offset is 180.
        buttonTable.a(0f, (120f*screenWidth/720f));

        soundButton = new f(game.resources.skin, "sound_on_button");
        adsButton = new f(game.resources.skin, "button_personalized_ads");
        f rateUsButton = new f(game.resources.skin, "rateus_button");
        noAdsButton = new k(game.strings.get("titlescreen.noads"), game.resources.skin, "noads_button");

        soundButton.Q().a(91f*screenWidth/1080f, 90f*screenWidth/1080f);
        adsButton.Q().a(64f*screenWidth/1080f, 63f*screenWidth/1080f);
        rateUsButton.Q().a(101f*screenWidth/1080f, 88f*screenWidth/1080f);

        soundButton.c(150f*screenWidth/1080f, 150f*screenWidth/1080f);
        adsButton.c(100f*screenWidth/1080f, 100f*screenWidth/1080f);
        rateUsButton.c(150f*screenWidth/1080f, 150f*screenWidth/1080f);

        buttonTable.d(soundButton).a(soundButton.l(), soundButton.m()).f().h();
        buttonTable.d(rateUsButton).a(rateUsButton.l(), rateUsButton.m()).f().h();
        if(!game.settings.adsRemoved) {
        }

        e title = new e(game.resources.skin.e("title"));
        title.c(954f*screenWidth/1080f, 149f*screenWidth/1080f);
        title.a(screenWidth*0.5f - title.l()*0.5f, levelB.k()+levelB.m() + (screenHeight-levelB.k()-levelB.m())*0.5f - title.m()*0.5f);

        adsButton.a(game.clickListener);
        adsButton.a(new d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                AdWrapper ads = game.ads;
            }
        });

        game.stage.b(takeONotesB);
        game.stage.b(levelB);
        game.stage.b(buttonTable);
        game.stage.b(title);
        // Shown only while ads are enabled and adState is 2 or 3. LogoScreen sets adState from the
        // consent callback. 2 selects the personalized icon and 3 the non-personalized one.
        if(!game.adController.adsDisabled && (game.adState == 2 || game.adState == 3)) {
            game.stage.b(adsButton);

            if (game.adState == 2) {
                adsButton.a(personalizedAdsDrawable);
            } else if (game.adState == 3) {
                adsButton.a(nonPersonalizedAdsDrawable);
            }
        }

        rateUsButton.a(new d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                game.rateApp();
            }
        });

        rateUsButton.a(game.clickListener);

        noAdsButton.a(new d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                // loadingWindow is assigned at the end of buildUi. This is fine because the
                // listener runs only after a click.
                loadingWindow.layoutAndShow();

                am.b(new am.a_2() {
                    @Override
                    public void run() {
                        game.billing.purchase("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads", new PurchaseListener() {
                            @Override
                            public void onSuccess(String sku) {
                                // Success and failure both call animateIn on the window opened by
                                // layoutAndShow.
                                loadingWindow.animateIn();
                                // The flag is saved, and both ad components are disabled. Later
                                // checks such as the one guarding the ads button then skip ads.
                                game.settings.setAdsRemoved(true);
                                buttonTable.U().removeValue(buttonTable.e(noAdsButton), true);
                                buttonTable.c(noAdsButton);
                                buttonTable.f_();
                                game.adController.adsDisabled = true;
                                game.adTimer.disabled = true;
                                game.adController.setVisible(false);
                            }

                            @Override
                            public void onFailure() {
                                loadingWindow.animateIn();
                            }
                        });
                    }
                }, 1f);
            }
        });

        soundButton.a(new d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                // Toggles the stored setting first, then passes the new value to sounds and the
                // icon.
                game.settings.setSoundOn(!game.settings.isSoundOn());
                game.sounds.setEnabled(game.settings.isSoundOn());
                updateSoundIcon();
            }
        });

        soundButton.a(game.clickListener);
        tempPosition = new Vector2();

        exitConfirm = new ExitConfirmWindow(game, new ExitConfirmWindow.ExitListener() {
            @Override
            public void onConfirm() {
                com.badlogic.gdx.g.a.d();
            }

            @Override
            public void onCancel() {
                exitConfirm.animateIn();
            }
        });

        // The button is always created with the sound-on style, so the real state is applied here.
        updateSoundIcon();

        loadingWindow = new PleaseWaitWindow(game);
    }

    @Override
    public void a(float deltaTime) {
        // tempPosition is reused across frames, so it is reset before each conversion.
        tempPosition.set(0f, 0f);
        tempPosition = soundButton.b(tempPosition);
        tempPosition.y += soundButton.m() + (50f*screenWidth/1080f);
        tempPosition = game.stage.b(tempPosition);
        game.cursor.setPosition((int) tempPosition.x, (int) tempPosition.y);
        com.badlogic.gdx.g.b.b().glClearColor(background.r,background.g,background.b,background.a);
        com.badlogic.gdx.g.b.b().glClear(com.badlogic.gdx.g.b.b().GL_COLOR_BUFFER_BIT | com.badlogic.gdx.g.b.b().GL_DEPTH_BUFFER_BIT);
        // Acts first with the frame delta, then draws.
        game.stage.a(deltaTime);
        game.stage.a();
    }

    @Override
    public void onBack() {
        // The click sound always plays. When the ad timer is ready it is paused instead of opening
        // the exit dialog.
        game.sounds.play(game.resources.clickSound);
        if(game.adTimer.isReady()) {
            game.adTimer.pause();
        } else {
            // A dialog already on the stage is animated rather than laid out and added again.
            if (game.stage.c().contains(exitConfirm, true)) {
                exitConfirm.animateIn();
            } else {
                exitConfirm.layoutAndShow();
            }
        }
    }

    @Override
    public void a() {
        // Must come first, because inputMultiplexer is created there.
        super.a();
        game.cursor.setVisible(true);
        inputMultiplexer.a(new CodeSwipeDetector(this));
        game.analytics.trackScreen("title_screen");
        game.adController.setVisible(false);
        game.adController.loadAd();
        // Counts every show of this screen; hideAd runs only on the first.
        game.screenVisits++;
        if(game.screenVisits == 1) {
            game.adTimer.hideAd();
        }
    }

    private void updateSoundIcon() {
        if(game.settings.isSoundOn()) {
            soundButton.a(soundOnDrawable);
        } else {
            soundButton.a(soundOffDrawable);
        }
    }

    public void requestExit() {
        game.exitRequested = true;
    }
}
