/*
 * Builds a modal retry popup with a localized title over an ok button and a cancel button, and
 * forwards their clicks to a RetryListener. The buttons do not close the dialog, so the listener
 * must call hide. show drops the window from above the stage to its centre over 0.75 seconds.
 * hide, accepted only when no action is running, slides it below the stage and removes it.
 */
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

public class RetryDialog extends Window {
    Stage stage;
    RetryListener listener;

    public RetryDialog(LabyrinthContext ctx, RetryListener lis) {
        super("", ctx.assets.skin, "window_level_complete");

        this.stage = ctx.stage;
        this.listener = lis;

        float unitScale = ((BaseScreen) ctx.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        // Turned off so the off-screen start and end positions of the slides are not clamped back
        // inside the stage.
        setKeepWithinStage(false);

        // Sizes are laid out for a 1080 wide reference screen
        setSize(1080f * unitScale / 1080f, 375f * unitScale / 1080f);

        Label title = new Label(ctx.localizedText.translate("retry.title"), ctx.assets.skin, "big_black_label");

        ImageButton cancelBtn = new ImageButton(ctx.assets.skin, "cancel_ok");
        ImageButton okBtn = new ImageButton(ctx.assets.skin, "button_ok");


        okBtn.setSize(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        cancelBtn.setSize(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        // These are reference values scaled by unitScale / 1080 like the rest. The same 102 x 94 and
        // 99 x 95 pairs are used for these button styles in HintDialog.
        okBtn.getImageCell().size(102f * unitScale / 1080f, 94f * unitScale / 1080f);
        cancelBtn.getImageCell().size(99f * unitScale / 1080f, 95f * unitScale / 1080f);


        // The title spans both columns of the button row below it.
        add(title).colspan(2);
        row();

        // expand shares the spare row width between the two cells, and uniform keeps them the same
        // size. Each button therefore sits centred in its own half.
        add(okBtn).size(okBtn.getWidth(), okBtn.getHeight()).expand().uniform();
        add(cancelBtn).size(cancelBtn.getWidth(), cancelBtn.getHeight()).expand().uniform();


        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only notifies the listener. The window stays up until hide is called.
                listener.onConfirm();
            }
        });
        // The dialog's own callback is registered before the shared ctx.clickListener.
        okBtn.addListener(ctx.clickListener);

        cancelBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onCancel();
            }
        });
        cancelBtn.addListener(ctx.clickListener);
    }


    public void show() {
        // Removes any hide still in progress, so its removal step cannot undo this show.
        clearActions();
        // Starts fully above the stage: for a 1920 high stage and a 375 high window, y is 2107.5,
        // sliding to 772.5.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (getActions().size == 0) {
            // Resets to the centre so the slide down always starts from the resting spot.
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
            addAction(Actions.sequence(Actions.moveTo(getX(), -getHeight(), 0.75f, Interpolation.swingIn), Actions.run(new Runnable() {
                @Override
                public void run() {
                    onHidden();
                }
            })));
        }
    }

    private void onHidden() {
        // Does nothing if the window was already removed before the slide ended.
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }

    /**
     * The owner implements this to react to the two buttons. onConfirm belongs to the ok button
     * and onCancel to the cancel button.
     */
    public interface RetryListener {
        void onConfirm();

        void onCancel();
    }

}
