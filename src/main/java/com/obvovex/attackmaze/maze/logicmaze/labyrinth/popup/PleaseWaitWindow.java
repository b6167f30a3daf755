package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

/**
 * Uses the same "window_level_complete" style and 1080 by 375 design size as the other popups, but
 * holds only a title, with no buttons and no listener.
 */
public class PleaseWaitWindow extends Window {
    Stage stage;

    public PleaseWaitWindow(LabyrinthContext context) {
        super("", context.assets.skin, "window_level_complete");

        stage = context.stage;
        float scale = ((BaseScreen)context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);
        setSize(1080 * scale / 1080.0f, 375 * scale / 1080.0f);

        Label title = new Label(context.localizedText.translate("pleasewait.title"), context.assets.skin, "big_black_label");
        add(title);
    }

    /**
     * Uses the same start and end positions as LevelCompleteWindow.layoutAndShow.
     */
    public void layoutAndShow() {
        clearActions();
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    /**
     * With no button of its own, this window leaves only when a caller runs this, so a call that
     * comes while it is still sliding in stops that slide rather than being dropped. The move ends
     * by detaching it from its parent.
     */
    public void animateOut() {
        clearActions();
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

    private void detachFromParent() {
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }
}
