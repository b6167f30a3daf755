/*
 * Builds a modal popup without buttons that shows a localized title above a black-tinted clock
 * image. It uses the same drop-in and slide-out animations as the other popups. It takes no
 * listener and nothing in it reacts to clicks, so it stays on the stage until its owner calls
 * hide.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class TimeUpDialog extends Window {
    Stage stage;
    /**
     * Only the stage is kept, because show and hide read its size to compute the centred and
     * off-screen positions.
     */
    public TimeUpDialog(LabyrinthContext ctx) {
        super("", ctx.assets.skin, "window_level_complete");

        this.stage = ctx.stage;

        float unitScale = ((BaseScreen) ctx.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);

        // Sizes are laid out for a 1080 wide reference screen
        setSize(1080f * unitScale / 1080f, 375f * unitScale / 1080f);

        Label title = new Label(ctx.localizedText.translate("timeup.title"), ctx.assets.skin, "big_black_label");

        Image clock = new Image(ctx.assets.skin.getDrawable("clock"));
        clock.setSize(150f * unitScale / 1080f, 150f * unitScale / 1080f);
        clock.setColor(ctx.assets.colors.get("black"));


        // Single column: the title row, then the clock in a cell sized to its 150 x 150 reference
        // size.
        add(title);
        row();

        add(clock).size(clock.getWidth(), clock.getHeight());

    }

    public void show() {
        // Drops a pending hide, so its removal step cannot run after the window is shown again.
        clearActions();
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (getActions().size == 0) {
            // Snaps to the centre, then slides to y = -height over 0.75 seconds before the run
            // step removes it.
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
        // Skips removal when the window already has no parent.
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }
}
