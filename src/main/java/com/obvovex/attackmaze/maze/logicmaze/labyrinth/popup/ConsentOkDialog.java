/*
 * Builds a modal scene2d window with a centered title, a message chosen by platform and one OK
 * button, then slides it into and out of context.stage. A click on OK only calls
 * ConsentOkListener.onOk(), so the caller decides when to run fadeOut(). fadeIn() drops the window
 * from above the stage to its center, and fadeOut() moves it below the stage and then detaches it.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class ConsentOkDialog extends Window
{
    ConsentOkListener listener;

    Stage stage;

    public interface ConsentOkListener
    {
        void onOk();
    }

    public ConsentOkDialog(LabyrinthContext context, ConsentOkListener l)
    {
        super("", context.assets.skin, "window_level_complete");

        stage = context.stage;

        listener = l;

        // Sizes are numbers from a 1080-wide layout times screenWidth / 1080. For example, a
        // 50-unit spacer becomes about 33.3 at screenWidth 720.
        float scale = ((BaseScreen) context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        // Turned off because both fades move the window outside the stage bounds, and clamping
        // would stop those slides.
        setKeepWithinStage(false);

        setWidth(1080 * scale / 1080);

        Label titleLabel = new Label(context.localizedText.translate("consentpopupok.title"), context.assets.skin, "big_black_label");
        // Only iOS gets the messageios key. Every other application type, including desktop and
        // web, gets the messageandroid key.
        Label messageLabel = new Label(context.localizedText.translate(Gdx.app.getType() == Application.ApplicationType.iOS ? "consentpopupok.messageios" : "consentpopupok.messageandroid"), context.assets.skin, "medium_black_label");
        TextButton okButton = new TextButton(context.localizedText.translate("consentpopupok.ok"), context.assets.skin, "text_button_green");
        titleLabel.setAlignment(Align.center);
        titleLabel.setWrap(true);
        messageLabel.setWrap(true);

        okButton.addListener(context.clickListener);
        // The listener is used without a null check, so a null l throws on click.
        // context.clickListener was added first and also gets the click.
        okButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                listener.onOk();
            }
        });

        // Uses 0.9 times getWidth() as it stands after the setWidth() call above.
        add(titleLabel).width(getWidth() * 0.9f);
        row();
        add().height(50 * scale / 1080);
        row();
        add(messageLabel).width(getWidth() * 0.9f);
        row();
        add().height(50 * scale / 1080);
        row();
        add(okButton).size(okButton.getWidth(), okButton.getHeight());
        row();
        add().height(50 * scale / 1080);

        // getPrefHeight() is read only after layout() has run.
        layout();
        setHeight(getPrefHeight());
    }

    public void fadeIn()
    {
        // Cancels a running fadeOut() sequence so that its removal step can't detach the window
        // once it has been shown again.
        clearActions();
        // For example, a stage height of 1920 and a window height of 500 start the window at y
        // 2170 and bring it to y 710 over 0.75 seconds.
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
            // This is reached only when no fade-in move is still active, because fadeOut() during
            // fadeIn() does nothing. Snapping to the center fixes where the slide down starts.
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);

            // The move to y = -getHeight() runs first, and removal only after it.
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
     * Does nothing when getParent() is null, so repeated removal has no effect.
     */
    private void removeFromStage()
    {
        if (getParent() != null)
        {
            getParent().removeActor(this);
        }
    }
}
