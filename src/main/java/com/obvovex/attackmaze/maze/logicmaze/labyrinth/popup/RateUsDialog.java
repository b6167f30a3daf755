/*
 * Builds a modal rate-us popup with a localized title and message, a row of five tinted stars, and
 * a later button beside a sure button. Clicks on the two buttons go to the RateUsListener passed
 * in. The dialog leaves it to the listener to call hide. show drops the window from above the
 * stage to the centre over 0.75 seconds and adds it to the stage. hide is ignored while an
 * animation still runs; otherwise it slides the window below the stage and then removes it.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class RateUsDialog extends Window {
    Stage stage;
    RateUsListener listener;

    public RateUsDialog(LabyrinthContext ctx, RateUsListener lis) {
        super("", ctx.assets.skin, "window_level_complete");


        this.stage = ctx.stage;
        this.listener = lis;

        // Throws ClassCastException if ctx.getScreen() returns anything other than a BaseScreen.
        float unitScale = ((BaseScreen) ctx.getScreen()).screenWidth;

        // Modal, so touches meant for actors behind the window are blocked while it is on the
        // stage.
        setModal(true);
        setMovable(false);
        // Turned off because both animations place the window outside the stage bounds. Keeping it
        // within the stage would clamp those positions while drawing.
        setKeepWithinStage(false);

        // Sizes are laid out for a 1080 wide reference screen
        setSize(1080f * unitScale / 1080f, 600f * unitScale / 1080f);

        Label title = new Label(ctx.localizedText.translate("rateus.title"), ctx.assets.skin, "big_black_label");
        Label message = new Label(ctx.localizedText.translate("rateus.message"), ctx.assets.skin, "medium_black_label");

        TextButton rateusButton = new TextButton(ctx.localizedText.translate("rateus.sure"), ctx.assets.skin, "text_button_green");
        TextButton laterButton = new TextButton(ctx.localizedText.translate("rateus.later"), ctx.assets.skin, "text_button_gray");
        // Every size is a reference value times unitScale / 1080. With unitScale 540, 280 x 111
        // becomes 140 x 55.5, and the stars' 115 x 110 becomes 57.5 x 55.
        rateusButton.setSize(280f * unitScale / 1080f, 111f * unitScale / 1080f);
        laterButton.setSize(280f * unitScale / 1080f, 111f * unitScale / 1080f);

        // newDrawable builds a copy of the star drawable tinted with the level_label colour. The
        // stars get no listeners and are only for display.
        Image star1 = new Image(ctx.assets.skin.newDrawable(ctx.assets.skin.getDrawable("star_small"), ctx.assets.colors.get("level_label")));
        Image star2 = new Image(ctx.assets.skin.newDrawable(ctx.assets.skin.getDrawable("star_small"), ctx.assets.colors.get("level_label")));
        Image star3 = new Image(ctx.assets.skin.newDrawable(ctx.assets.skin.getDrawable("star_small"), ctx.assets.colors.get("level_label")));
        Image star4 = new Image(ctx.assets.skin.newDrawable(ctx.assets.skin.getDrawable("star_small"), ctx.assets.colors.get("level_label")));
        Image star5 = new Image(ctx.assets.skin.newDrawable(ctx.assets.skin.getDrawable("star_small"), ctx.assets.colors.get("level_label")));

        star1.setSize(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star2.setSize(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star3.setSize(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star4.setSize(115f * unitScale / 1080f, 110f * unitScale / 1080f);
        star5.setSize(115f * unitScale / 1080f, 110f * unitScale / 1080f);

        // A nested table lets all five stars share one cell of the outer two-column layout. Each
        // star takes 115 plus 20 pad on both sides, so the row is 5 x 155 = 775 reference units,
        // which fits in the 1080 wide window.
        Table starTable = new Table();
        // The 20 reference units go through the same scaling, so the star gap stays in proportion
        // to the star size at any unitScale.
        starTable.add(star1).size(star1.getWidth(), star1.getHeight()).pad(20f * unitScale / 1080f);
        starTable.add(star2).size(star2.getWidth(), star2.getHeight()).pad(20f * unitScale / 1080f);
        starTable.add(star3).size(star3.getWidth(), star3.getHeight()).pad(20f * unitScale / 1080f);
        starTable.add(star4).size(star4.getWidth(), star4.getHeight()).pad(20f * unitScale / 1080f);
        starTable.add(star5).size(star5.getWidth(), star5.getHeight()).pad(20f * unitScale / 1080f);


        // The outer table has two columns. Full-width rows use colspan 2, and the last row holds
        // the two buttons side by side.
        add(title).colspan(2);
        row();
        add(message).colspan(2);
        row();
        add(starTable).colspan(2);
        row();
        // Later goes in the left column and sure in the right. padTop keeps the buttons clear of
        // the star row.
        add(laterButton).size(laterButton.getWidth(), laterButton.getHeight()).padTop(20f * unitScale / 1080f);
        add(rateusButton).size(rateusButton.getWidth(), rateusButton.getHeight()).padTop(20f * unitScale / 1080f);

        rateusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only reports the choice. Hiding the dialog is left to the listener.
                listener.onSure();
            }
        });
        // Each button gets its own callback first and the shared ctx.clickListener second.
        rateusButton.addListener(ctx.clickListener);

        laterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onLater();
            }
        });
        laterButton.addListener(ctx.clickListener);
    }


    public void show() {
        // Cancels an unfinished hide, whose run step would otherwise take the window off the stage
        // after this show.
        clearActions();
        // Start y is the stage height plus half the window height, so even the bottom edge is
        // above the top. A 1920 high stage and a 600 high window give y 2220, sliding to 660.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    public void hide() {
        // Only start hiding when no other action is running
        if (getActions().size == 0) {
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
            // Moves down until y equals -height, so the top edge reaches the stage bottom. The run
            // step comes after the move in the same sequence, so the window is removed only once
            // the slide finishes.
            addAction(Actions.sequence(Actions.moveTo(getX(), -getHeight(), 0.75f, Interpolation.swingIn), Actions.run(new Runnable() {
                @Override
                public void run() {
                    onHidden();
                }
            })));
        }
    }

    private void onHidden() {
        // Skips removal if the window no longer has a parent when the slide ends.
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }

    /**
     * Implemented by the owner. Each method runs on a click of its button, before the shared
     * ctx.clickListener.
     */
    public interface RateUsListener {
        void onSure();

        void onLater();
    }

}
