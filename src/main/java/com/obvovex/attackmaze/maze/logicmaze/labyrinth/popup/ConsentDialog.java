/*
 * Builds a modal scene2d consent window: a centered title, two messages, a touchable learn-more
 * label, and accept and decline buttons that share one row. It then slides the window into and out
 * of context.stage. Button clicks only forward to ConsentListener.onAccept() or onDecline(), and
 * hiding the window is left to the caller's fadeOut(). fadeIn() moves it from above the stage to
 * its center, and fadeOut() moves it below the stage and then detaches it.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class ConsentDialog extends Window
{
    ConsentListener listener;

    Stage stage;

    public interface ConsentListener
    {
        void onAccept();
        void onDecline();
    }

    public ConsentDialog(LabyrinthContext context, ConsentListener l)
    {
        super("", context.assets.skin, "window_level_complete");

        stage = context.stage;

        listener = l;

        // Every size below is a number from a 1080-wide layout times screenWidth / 1080. For
        // example, screenWidth 720 turns a 50-unit spacer into about 33.3.
        float scale = ((BaseScreen) context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        // Turned off because both fades place the window outside the stage, above it at the start
        // of fadeIn() and below it at the end of fadeOut(). Clamping would cut those moves short.
        setKeepWithinStage(false);

        setWidth(1080 * scale / 1080);

        Label titleLabel = new Label(context.localizedText.translate("consentpopup.title"), context.assets.skin, "big_black_label");
        Label message1Label = new Label(context.localizedText.translate("consentpopup.message1"), context.assets.skin, "medium_black_label");
        Label message2Label = new Label(context.localizedText.translate("consentpopup.message2"), context.assets.skin, "medium_black_label");
        Label learnMoreLabel = new Label(context.localizedText.translate("consentpopup.learnmore"), context.assets.skin, "medium_blue_label");
        TextButton acceptButton = new TextButton(context.localizedText.translate("consentpopup.ok1"), context.assets.skin, "text_button_green");
        TextButton declineButton = new TextButton(context.localizedText.translate("consentpopup.cancel1"), context.assets.skin, "text_button_gray");
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        message1Label.setWrap(true);
        message2Label.setWrap(true);
        learnMoreLabel.setWrap(true);

        // Both buttons get the same size before they are added, and the cells below reuse it. For
        // example, screenWidth 720 gives 186.7 by 74.
        acceptButton.setSize(280 * scale / 1080, 111 * scale / 1080);
        declineButton.setSize(280 * scale / 1080, 111 * scale / 1080);

        acceptButton.addListener(context.clickListener);
        declineButton.addListener(context.clickListener);
        // The listener is called without a null check, so a null l throws on click.
        // context.clickListener was added first and also receives the click.
        acceptButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                listener.onAccept();
            }
        });
        declineButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                listener.onDecline();
            }
        });
        // Makes the label hit-testable so that the listener below receives touches.
        learnMoreLabel.setTouchable(Touchable.enabled);
        learnMoreLabel.addListener(new ClickListener()
        {
            // Opens the URI as soon as the touch goes down rather than after a completed click,
            // then hands over to ClickListener's normal press tracking.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.net.openURI("http://");
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Uses 0.9 times getWidth() as it stands after the setWidth() call above.
        add(titleLabel).width(getWidth() * 0.9f).colspan(2);
        row();
        add().height(50 * scale / 1080);
        row();
        // colspan(2) on each single-element row lets that row span both columns that the shared
        // button row creates.
        add(message1Label).width(getWidth() * 0.9f).colspan(2);
        row();
        add().height(50 * scale / 1080);
        row();
        add(message2Label).width(getWidth() * 0.9f).colspan(2);
        row();
        add().height(50 * scale / 1080);
        row();
        // The cell takes the label's current width instead of 0.9 of the window, and center()
        // keeps it in the middle of the two columns.
        add(learnMoreLabel).center().colspan(2).width(learnMoreLabel.getWidth());
        row();
        add().height(50 * scale / 1080);
        row();
        // There is no row() between the two buttons, unlike every other element here.
        add(acceptButton).size(acceptButton.getWidth(), acceptButton.getHeight());
        add(declineButton).size(declineButton.getWidth(), declineButton.getHeight());
        row();
        add().height(50 * scale / 1080);

        // getPrefHeight() is read only after layout() has run.
        layout();
        setHeight(getPrefHeight());
    }

    public void fadeIn()
    {
        // Cancels a running fadeOut() sequence so that its pending removal can't detach the window
        // once it has been shown again.
        clearActions();
        // The window starts above the top edge and settles at the stage center. For example, a
        // stage height of 1920 and a window height of 700 move y from 2270 to 610.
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
            // This runs only when no fade-in move is still active, because a fadeOut() during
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
