/*
 * Builds a modal popup shown after a level: a title row over a row of home, optional no-ads, sound
 * and next-level buttons, each click routed to one LevelCompleteListener method. Every size is a
 * 1080-wide design value scaled by the current screen width. A caller creates the window, calls
 * layoutAndShow to slide it down to the stage centre, and calls animateOut to slide it off the
 * bottom and detach it. While it is shown, setSoundOn and removeNoAdsButton update it. Each button
 * gets context.clickListener after its own handler.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class LevelCompleteWindow extends Window {
    public interface LevelCompleteListener {
        void onSoundToggle();

        void onNoAds();

        void onHome();

        void onNextLevel();
    }

    /**
     * Receives every button action; the no-ads click reaches it through DismissListener, which
     * reads this same field.
     */
    LevelCompleteListener listener;

    Stage stage;
    /**
     * Created only when the profile has not bought no-ads; removeNoAdsButton removes this button
     * from the table.
     */
    TextButton noAdsButton;

    ImageButton soundButton;
    /**
     * Both styles are fetched from the skin once, so setSoundOn only has to swap between them.
     */
    ImageButton.ImageButtonStyle soundOnDrawable;
    ImageButton.ImageButtonStyle soundOffDrawable;

    public LevelCompleteWindow(LabyrinthContext context, LevelCompleteListener listener) {
        super("", context.assets.skin, "window_level_complete");
        this.listener = listener;

        stage = context.stage;
        // Design sizes below are multiplied by screenWidth/1080; with screenWidth 720 the window
        // becomes 1080*720/1080 = 720 wide and 375*720/1080 = 250 tall.
        float scale = ((BaseScreen)context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);
        setSize(1080 * scale / 1080.0f, 375 * scale / 1080.0f);

        // region create widgets

        Label title = new Label(context.localizedText.translate("pause.title"), context.assets.skin, "big_black_label");

        soundOnDrawable = context.assets.skin.get("sound_on_button", ImageButton.ImageButtonStyle.class);
        soundOffDrawable = context.assets.skin.get("sound_off_button", ImageButton.ImageButtonStyle.class);

        ImageButton home = new ImageButton( context.assets.skin, "button_home");
        // Starts with the on style; the setSoundOn call at the end of the constructor replaces it
        // to match the saved sound setting.
        soundButton = new ImageButton( context.assets.skin, "sound_on_button");
        ImageButton nextLevel = new ImageButton( context.assets.skin, "button_next_level");

        // scale the buttons
        home.setSize(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        soundButton.setSize(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        nextLevel.setSize(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);

        // Each image cell is smaller than the 150-square button, so the icon sits inside the
        // button background with a margin around it.
        home.getImageCell().size(110.0f * scale / 1080.0f, 90.0f * scale / 1080.0f);
        soundButton.getImageCell().size(91.0f * scale / 1080.0f, 90.0f * scale / 1080.0f);
        nextLevel.getImageCell().size(59.0f * scale / 1080.0f, 68.0f * scale / 1080.0f);

        // The title spans four columns; the button row below has four cells when the no-ads button
        // is added and three otherwise.
        add(title).colspan(4);
        row();
        // uniform() gives every button cell in the row the same size, and expand() spreads the
        // cells across the window width.
        add(home).size(home.getWidth(), home.getHeight()).expand().uniform();
        if (!context.playerProfile.noAdsPurchased) {
            noAdsButton = new TextButton(context.localizedText.translate("titlescreen.noads"), context.assets.skin, "noads_button");
            // DismissListener forwards the click to listener.onNoAds.
            noAdsButton.addListener(new DismissListener(this));
            noAdsButton.addListener(context.clickListener);
            add(noAdsButton).size(noAdsButton.getWidth(), noAdsButton.getHeight()).expand().uniform();
        }
        add(soundButton).size(soundButton.getWidth(), soundButton.getHeight()).expand().uniform();
        add(nextLevel).size(nextLevel.getWidth(), nextLevel.getHeight()).expand().uniform();

        // endregion

        // region create listeners

        home.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener field is read on each click, so reassigning it later redirects all
                // four buttons.
                LevelCompleteWindow.this.listener.onHome();
            }
        });
        home.addListener(context.clickListener);

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompleteWindow.this.listener.onSoundToggle();
            }
        });
        soundButton.addListener(context.clickListener);

        nextLevel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelCompleteWindow.this.listener.onNextLevel();
            }
        });
        nextLevel.addListener(context.clickListener);

        // endregion

        setSoundOn(context.playerProfile.isSoundEnabled());
    }

    /**
     * y starts at stage.getHeight() plus half of getHeight() and moves to half of stage.getHeight() minus half of getHeight().
     * With stage.getHeight() 1920 and getHeight() 375 that is 2107.5 down to 772.5.
     */
    public void layoutAndShow() {
        clearActions();
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    // slides the window off the bottom of the stage, then detaches it
    public void animateOut() {
        // Runs only while getActions() is empty, so calls made at any other time do nothing.
        if (getActions().size == 0) {
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
            addAction(Actions.sequence(Actions.moveTo(getX(), -getHeight(), 0.75f, Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            detachFromParent();
                        }
                    })
            ));
        }
    }

    /**
     * Does nothing once getParent() is null, so a late run after removal is harmless.
     */
    private void detachFromParent() {
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }

    public void removeNoAdsButton() {
        // The cell is dropped from getCells() as well as the actor from the table, and
        // invalidate() makes the next layout recompute the row with one cell fewer.
        getCells().removeValue(getCell(noAdsButton), true);
        removeActor(noAdsButton);
        invalidate();
    }

    /**
     * Swaps the whole ImageButtonStyle, so background and icon change together; it neither calls
     * the listener nor changes the profile.
     */
    public void setSoundOn(boolean soundOn) {
        if (soundOn) {
            soundButton.setStyle(soundOnDrawable);
        } else {
            soundButton.setStyle(soundOffDrawable);
        }
    }
}
