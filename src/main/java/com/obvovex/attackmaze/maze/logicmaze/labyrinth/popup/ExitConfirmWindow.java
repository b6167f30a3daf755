package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

/**
 * Two-button confirm popup. Unlike LevelCompleteWindow it has no removeNoAdsButton and no sound toggle.
 */
public class ExitConfirmWindow extends Window {

    public interface ExitListener {
        void onConfirm();
        void onCancel();
    }

    Stage stage;
    ExitListener listener;

    public ExitConfirmWindow(LabyrinthContext context, ExitListener listener) {
        super("", context.assets.skin, "window_level_complete");

        this.stage = context.stage;
        this.listener = listener;
        float scale = ((BaseScreen)context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);
        // 1080 by 375 design units scaled by scale/1080, as in the other popups. Scale 1440 gives
        // 1440 by 500.
        setSize(1080 * scale / 1080.0f, 375 * scale / 1080.0f);

        // region create widgets

        Label title = new Label(context.localizedText.translate("exit.title"), context.assets.skin, "big_black_label");
        ImageButton okButton = new ImageButton( context.assets.skin, "button_ok");
        // The cancel button takes the "cancel_ok" skin style.
        ImageButton cancelButton = new ImageButton( context.assets.skin, "cancel_ok");

        // endregion

        // region size the buttons

        okButton.setSize(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        cancelButton.setSize(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);

        okButton.getImageCell().size(102.0f * scale / 1080.0f, 94.0f * scale / 1080.0f);
        cancelButton.getImageCell().size(99.0f * scale / 1080.0f, 95.0f * scale / 1080.0f);

        // endregion

        // region lay out our widgets

        add(title).colspan(2);
        row();
        add(okButton).size(okButton.getWidth(), okButton.getHeight()).expand().uniform();
        add(cancelButton).size(cancelButton.getWidth(), cancelButton.getHeight()).expand().uniform();

        // endregion

        // region add listeners

        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener field is read on each click, so both buttons follow any later
                // reassignment.
                ExitConfirmWindow.this.listener.onConfirm();
            }
        });
        // The shared clickListener goes after the button's own handler, on both buttons.
        okButton.addListener(context.clickListener);

        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ExitConfirmWindow.this.listener.onCancel();
            }
        });
        cancelButton.addListener(context.clickListener);

        // endregion
    }

    /**
     * y starts at stage.getHeight() plus half of getHeight() and ends at half of stage.getHeight() minus half of getHeight(). x
     * stays half of stage.getWidth() minus half of getWidth(), for example 180 for 1440 and 1080.
     */
    public void layoutAndShow() {
        clearActions();
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }


    // slides the window off the bottom of the stage, then detaches it
    public void animateOut() {
        // Runs only while getActions() is empty. The final step detaches the window from getParent() if it still
        // has one.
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

    private void detachFromParent() {
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }
}
