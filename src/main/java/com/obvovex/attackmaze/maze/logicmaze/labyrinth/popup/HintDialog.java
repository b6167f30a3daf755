/*
 * Builds a modal hint popup with a title, a hint icon, a count label and three buttons, and slides
 * it onto and off the stage. Each button click goes to the HintListener given at construction. The
 * dialog never hides itself, so the caller decides when to call hide. showWithCount adds the
 * window to the stage, drops it from above to the centre over 0.75 seconds and sets the count
 * text. hide then slides the window below the stage and removes it from its parent.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class HintDialog extends Window {
    Stage stage;
    HintListener listener;
    /**
     * Kept as a field, unlike the other widgets, because showWithCount rewrites its text every
     * time the dialog is shown.
     */
    Label countLabel;

    public HintDialog(LabyrinthContext ctx, HintListener lis) {
        super("", ctx.assets.skin, "window_level_complete");

        this.stage = ctx.stage;
        this.listener = lis;

        // unitScale is the screen width itself, so X * unitScale / 1080 turns a reference size
        // into pixels. On a 720 wide screen the 1080 x 600 window becomes 720 x 400.
        float unitScale = ((BaseScreen) ctx.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        // Turned off so the window can sit above or below the stage during the slides. A Window
        // that keeps within the stage would be pulled back inside when drawn.
        setKeepWithinStage(false);

        // Sizes are laid out for a 1080 wide reference screen
        setSize(1080f * unitScale / 1080f, 600f * unitScale / 1080f);

        Label title = new Label(ctx.localizedText.translate("usehint.title"), ctx.assets.skin, "big_black_label");

        Image hintIcon = new Image(ctx.assets.skin.getDrawable("hint_icon_big"));
        hintIcon.setSize(110f * unitScale / 1080f, 150f * unitScale / 1080f);
        hintIcon.setColor(ctx.assets.colors.get("black"));

        // The first text comes from playerProfile.hints, but showWithCount replaces it with its
        // argument on every show.
        countLabel = new Label(""+ctx.playerProfile.hints, ctx.assets.skin, "medium_black_label");

        ImageButton cancelBtn = new ImageButton(ctx.assets.skin, "cancel_ok");
        cancelBtn.setSize(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        // The image cell sets the artwork size inside the 150 x 150 button, which leaves a margin
        // around the smaller icon.
        cancelBtn.getImageCell().size(99f * unitScale / 1080f, 95f * unitScale / 1080f);


        ImageButton shopBtn = new ImageButton(ctx.assets.skin, "button_shop");
        shopBtn.setSize(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        shopBtn.getImageCell().size(108f * unitScale / 1080f, 82f * unitScale / 1080f);


        ImageButton okBtn = new ImageButton(ctx.assets.skin, "button_ok");
        okBtn.setSize(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        okBtn.getImageCell().size(102f * unitScale / 1080f, 94f * unitScale / 1080f);


        // As in the other popups, each button's own callback is registered before
        // ctx.clickListener.
        cancelBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only notifies the listener. The window stays on the stage until hide is called.
                listener.onCancel();
            }
        });
        cancelBtn.addListener(ctx.clickListener);

        shopBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onShop();
            }
        });
        shopBtn.addListener(ctx.clickListener);

        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onOk();
            }
        });
        okBtn.addListener(ctx.clickListener);


        add(title).colspan(3);
        row();

        add(hintIcon).size(hintIcon.getWidth(), hintIcon.getHeight()).colspan(3);
        row();

        add(countLabel).colspan(3);
        row();

        add(cancelBtn).size(cancelBtn.getWidth(), cancelBtn.getHeight()).pad(20f * unitScale / 1080f);
        add(shopBtn).size(shopBtn.getWidth(), shopBtn.getHeight()).pad(20f * unitScale / 1080f);
        add(okBtn).size(okBtn.getWidth(), okBtn.getHeight()).pad(20f * unitScale / 1080f);

    }

    /**
     * count is shown exactly as given. It is not checked against playerProfile.hints and may be
     * zero or negative.
     */
    public void showWithCount(int count) {
        // Clears an unfinished hide, so its final run step cannot take the window off the stage
        // just after it is shown again.
        clearActions();
        // Starts centred horizontally with its bottom edge half its height above the stage top,
        // fully out of view. With a 1920 high stage and a 600 high window, y starts at 2220 and
        // the target y is 660.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);

        countLabel.setText("" + count);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (getActions().size == 0) {
            // Snaps to the resting centre first, so the downward slide always starts from where
            // show left the window.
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
        // Does nothing if the window was already taken off its parent before the slide ended.
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }

    public interface HintListener {
        void onCancel();

        void onShop();

        void onOk();
    }

}
