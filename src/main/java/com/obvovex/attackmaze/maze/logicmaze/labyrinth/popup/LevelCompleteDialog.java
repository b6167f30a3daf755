/*
 * Builds a fixed-size modal scene2d window with one title label and an OK image button, and slides
 * it into and out of context.stage. A click on OK calls LevelCompleteListener.onContinue() and
 * leaves hiding the window to the caller's fadeOut(). fadeIn() drops it from above the stage to
 * its center, and fadeOut() moves it below the stage and then detaches it.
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
import com.badlogic.gdx.utils.Align;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class LevelCompleteDialog extends Window
{
    LevelCompleteListener listener;

    Stage stage;

    public interface LevelCompleteListener
    {
        void onContinue();
    }

    public LevelCompleteDialog(LabyrinthContext context, LevelCompleteListener l)
    {
        super("", context.assets.skin, "window_level_complete");

        stage = context.stage;

        listener = l;

        float scale = ((BaseScreen) context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        // Turned off because both fades place the window above or below the stage, and clamping
        // would cut those moves short.
        setKeepWithinStage(false);

        // The height is fixed rather than taken from the content's preferred height. For example,
        // screenWidth 720 gives 720 by 400.
        setSize(1080 * scale / 1080, 600 * scale / 1080);

        Label titleLabel = new Label(context.localizedText.translate("allhintsused.title"), context.assets.skin, "big_black_label");
        titleLabel.setAlignment(Align.center);

        ImageButton okButton = new ImageButton(context.assets.skin, "button_ok");
        okButton.setSize(150 * scale / 1080, 150 * scale / 1080);
        // The 102 by 94 image sits inside the 150 by 150 button, and both scale by screenWidth /
        // 1080.
        okButton.getImageCell().size(102 * scale / 1080, 94 * scale / 1080);

        add(titleLabel);
        row();
        add(okButton).size(okButton.getWidth(), okButton.getHeight());

        // This listener is added before context.clickListener, so it runs first on a click. A null
        // l throws here.
        okButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                listener.onContinue();
            }
        });

        okButton.addListener(context.clickListener);
    }

    public void fadeIn()
    {
        // Cancels a running fadeOut() sequence so that its removal step can't detach the window
        // after it has been shown again.
        clearActions();
        // For example, a stage height of 1920 and a window height of 600 start the window at y
        // 2220 and bring it to y 660.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    /**
     * Starts nothing unless getActions() is empty, so repeat calls while getActions() holds entries add no second
     * sequence.
     */
    public void fadeOut()
    {
        if (getActions().size == 0)
        {
            // This runs only when no fade-in move remains, because fadeOut() during fadeIn() does
            // nothing. Snapping to the center fixes where the slide down starts.
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);

            // The move to y = -getHeight() runs first, and removal runs only after it finishes.
            addAction(Actions.sequence((Actions.moveTo(getX(), -getHeight(), 0.75f, Interpolation.swingIn)), (Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        removeFromStage();
                    }
                }))));
        }
    }

    /**
     * Does nothing when getParent() is null, so a second removal has no effect.
     */
    private void removeFromStage()
    {
        if (getParent() != null)
        {
            getParent().removeActor(this);
        }
    }
}
