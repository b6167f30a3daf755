/*
 * Builds and runs the title menu. The constructor builds every actor once on the game's shared
 * stage. show rewires input and ad visibility each time the screen becomes current. render moves
 * the banner above the sound button each frame and draws the stage. The buttons open the category
 * screen, rate the app, toggle sound, ask for ad consent again, or buy no-ads, whose success
 * removes that button and disables both ad objects. Back reaches onBack through BaseScreen's key
 * processor, and onSecretCodeEntered only sets the game's allLevelsUnlocked flag.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.input.CodeSwipeDetector;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.ExitConfirmWindow;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup.PleaseWaitWindow;
import com.symenia.iap.PurchaseListener;

public class MainMenuScreen extends BaseScreen {
    /**
     * Bottom row of buttons; a successful no-ads purchase later removes one cell from it.
     */
    Table buttonTable;
    ImageButton soundButton;
    ImageButton adsButton;
    /**
     * Styles read once in buildUi, then swapped onto soundButton and adsButton by updateSoundIcon,
     * the adState check and AdConsentResultListener.
     */
    ImageButton.ImageButtonStyle soundOnDrawable;
    ImageButton.ImageButtonStyle soundOffDrawable;
    ImageButton.ImageButtonStyle personalizedAdsDrawable;
    ImageButton.ImageButtonStyle nonPersonalizedAdsDrawable;
    /**
     * Shown or hidden by onBack, depending on whether it is already on the stage.
     */
    ExitConfirmWindow exitConfirm;
    TextButton noAdsButton;
    Color background;
    /**
     * Scratch vector reused by render every frame, so no new vector is made per frame.
     */
    Vector2 tempPosition;
    PleaseWaitWindow loadingWindow;

    public MainMenuScreen(LabyrinthContext game) {
        super(game);
        buildUi();
    }

    private void buildUi() {
        // The stage belongs to the game and is shared between screens, so the previous screen's
        // actors are removed first.
        game.stage.clear();

        soundOnDrawable = game.assets.skin.get("sound_on_button", ImageButton.ImageButtonStyle.class);
        soundOffDrawable = game.assets.skin.get("sound_off_button", ImageButton.ImageButtonStyle.class);
        personalizedAdsDrawable = game.assets.skin.get("button_personalized_ads", ImageButton.ImageButtonStyle.class);
        nonPersonalizedAdsDrawable = game.assets.skin.get("button_non_personalized_ads", ImageButton.ImageButtonStyle.class);
        background = game.assets.colors.get(game.gameParams.getTitleScreen().getBackground());

        ImageButton playButton = new ImageButton(game.assets.skin, "play_button");
        // Sizes scale by screenWidth/1080; on a 720-pixel-wide screen, 265 becomes about 176.7.
        playButton.setSize(265f*screenWidth/1080f, 265f*screenWidth/1080f);
        playButton.setPosition(screenWidth*0.5f - playButton.getWidth()*0.5f, screenHeight*0.5f - playButton.getHeight()*0.5f);
        playButton.getImageCell().size(105f*screenWidth/1080f, 120f*screenWidth/1080f);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new CategoryScreen(game));
            }
        });

        // The shared listener from LogoScreen plays the button sound on touch down.
        playButton.addListener(game.clickListener);

        //level text.
        Label levelLabel = new Label(""+game.playerProfile.level, game.assets.skin, "level_label");
        levelLabel.setSize(154f*screenWidth/1080f, 146f*screenWidth/1080f);
        // Right edge at 90% of the width, bottom at 60% of the height.
        levelLabel.setPosition(screenWidth*0.9f-levelLabel.getWidth(), screenHeight*0.6f);
        levelLabel.setAlignment(Align.center);

        buttonTable = new Table();
        buttonTable.setSize(screenWidth, 150f*screenWidth/1080f);
        // This offset scales by 720, not 1080, so a 1080-wide screen places the row 180 pixels up.
        buttonTable.setPosition(0f, (120f*screenWidth/720f));

        soundButton = new ImageButton(game.assets.skin, "sound_on_button");
        adsButton = new ImageButton(game.assets.skin, "button_personalized_ads");
        ImageButton rateUsButton = new ImageButton(game.assets.skin, "rateus_button");
        noAdsButton = new TextButton(game.localizedText.translate("titlescreen.noads"), game.assets.skin, "noads_button");

        soundButton.getImageCell().size(91f*screenWidth/1080f, 90f*screenWidth/1080f);
        adsButton.getImageCell().size(64f*screenWidth/1080f, 63f*screenWidth/1080f);
        rateUsButton.getImageCell().size(101f*screenWidth/1080f, 88f*screenWidth/1080f);

        soundButton.setSize(150f*screenWidth/1080f, 150f*screenWidth/1080f);
        adsButton.setSize(100f*screenWidth/1080f, 100f*screenWidth/1080f);
        rateUsButton.setSize(150f*screenWidth/1080f, 150f*screenWidth/1080f);

        buttonTable.add(soundButton).size(soundButton.getWidth(), soundButton.getHeight()).expand().uniform();
        buttonTable.add(rateUsButton).size(rateUsButton.getWidth(), rateUsButton.getHeight()).expand().uniform();
        // When no-ads was already bought the button gets no cell, though its listener below is
        // still attached.
        if(!game.playerProfile.noAdsPurchased) {
            buttonTable.add(noAdsButton).size(noAdsButton.getWidth(), noAdsButton.getHeight()).expand().uniform();
        }

        Image title = new Image(game.assets.skin.getDrawable("title"));
        title.setSize(954f*screenWidth/1080f, 149f*screenWidth/1080f);
        // Centres the title between the label's top and the screen top. With 1080x1920: the label
        // top is 1152+146=1298, half the remaining 622 gives 1609, minus 74.5 gives y=1534.5.
        title.setPosition(screenWidth*0.5f - title.getWidth()*0.5f, levelLabel.getY()+levelLabel.getHeight() + (screenHeight-levelLabel.getY()-levelLabel.getHeight())*0.5f - title.getHeight()*0.5f);

        adsButton.addListener(game.clickListener);
        adsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Asks for consent again; AdConsentResultListener applies the answer to this
                // screen.
                game.consentManager.requestConsent(new AdConsentResultListener(MainMenuScreen.this));
            }
        });

        game.stage.addActor(playButton);
        game.stage.addActor(levelLabel);
        game.stage.addActor(buttonTable);
        game.stage.addActor(title);
        // State 1, set by LogoScreen while consent is pending, keeps the button off the stage; it
        // was made with the personalized style, so only state 3 needs a change.
        if(!game.adController.adsDisabled && (game.adState == 2 || game.adState == 3)) {
            game.stage.addActor(adsButton);

            if (game.adState == 2) {
                adsButton.setStyle(personalizedAdsDrawable);
            } else if (game.adState == 3) {
                adsButton.setStyle(nonPersonalizedAdsDrawable);
            }
        }

        rateUsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.rateApp();
            }
        });

        rateUsButton.addListener(game.clickListener);

        noAdsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The wait window shows at once, and libGDX's Timer starts the purchase one second
                // later.
                loadingWindow.layoutAndShow();

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        game.iapManager.consumePurchase("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads", new PurchaseListener() {
                            @Override
                            public void onSuccess(String sku) {
                                // Success and failure both call animateOut on the window opened by
                                // layoutAndShow.
                                loadingWindow.animateOut();
                                game.playerProfile.setNoAdsPurchased(true);
                                // The cell leaves the table's cell list along with the actor, and
                                // invalidate lays the row out again with the buttons that remain.
                                buttonTable.getCells().removeValue(buttonTable.getCell(noAdsButton), true);
                                buttonTable.removeActor(noAdsButton);
                                buttonTable.invalidate();
                                // Sets the same two flags LogoScreen copies from the profile at
                                // start-up, and hides the ad at once.
                                game.adController.adsDisabled = true;
                                game.adTimer.disabled = true;
                                game.adController.setVisible(false);
                            }

                            @Override
                            public void onFailure() {
                                loadingWindow.animateOut();
                            }
                        });
                    }
                }, 1f);
            }
        });

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The flag is flipped first, so the sound manager and the icon both read the new
                // value.
                game.playerProfile.setSoundEnabled(!game.playerProfile.isSoundEnabled());
                game.soundManager.setEnabled(game.playerProfile.isSoundEnabled());
                updateSoundIcon();
            }
        });

        soundButton.addListener(game.clickListener);
        tempPosition = new Vector2();

        // Confirm quits the app; cancel only closes the window.
        exitConfirm = new ExitConfirmWindow(game, new ExitConfirmWindow.ExitListener() {
            @Override
            public void onConfirm() {
                Gdx.app.exit();
            }

            @Override
            public void onCancel() {
                exitConfirm.animateOut();
            }
        });

        // The button was created with the sound-on style, so this brings it in line with the saved
        // setting.
        updateSoundIcon();

        // Created last in buildUi, but before any click can reach the no-ads listener that uses
        // it.
        loadingWindow = new PleaseWaitWindow(game);
    }

    @Override
    public void render(float deltaTime) {
        // localToStageCoordinates converts in place, so the vector is reset to the button's local
        // origin each frame.
        tempPosition.set(0f, 0f);
        tempPosition = soundButton.localToStageCoordinates(tempPosition);
        tempPosition.y += soundButton.getHeight() + (50f*screenWidth/1080f);
        // libGDX screen coordinates have y pointing down, so the banner gets a pixel position
        // measured from the top.
        tempPosition = game.stage.stageToScreenCoordinates(tempPosition);
        game.gameServices.setBannerPosition((int) tempPosition.x, (int) tempPosition.y);
        Gdx.graphics.getGL20().glClearColor(background.r,background.g,background.b,background.a);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        game.stage.act(deltaTime);
        game.stage.draw();
    }

    @Override
    public void onBack() {
        game.soundManager.playIfEnabled(game.assets.buttonSound);
        // While the timer ad is ready, back pauses it instead of touching the exit window.
        if(game.adTimer.isReady()) {
            game.adTimer.pause();
        } else {
            if (game.stage.getActors().contains(exitConfirm, true)) {
                exitConfirm.animateOut();
            } else {
                exitConfirm.layoutAndShow();
            }
        }
    }

    @Override
    public void show() {
        // super.show creates a new inputMultiplexer, so the swipe detector can only be added after
        // it.
        super.show();
        game.gameServices.setBannerVisible(true);
        inputMultiplexer.addProcessor(new CodeSwipeDetector(this));
        game.analytics.setScreen("title_screen");
        game.adController.setVisible(false);
        game.adController.loadAd();
        // The counter lives on the game, so the timer ad is hidden only the first time any screen
        // increments it to 1.
        game.screenVisits++;
        if(game.screenVisits == 1) {
            game.adTimer.hideAd();
        }
    }

    /**
     * Called on build and after each toggle, so the icon always follows the profile's sound flag.
     */
    private void updateSoundIcon() {
        if(game.playerProfile.isSoundEnabled()) {
            soundButton.setStyle(soundOnDrawable);
        } else {
            soundButton.setStyle(soundOffDrawable);
        }
    }

    public void onSecretCodeEntered() {
        game.allLevelsUnlocked = true;
    }
}
