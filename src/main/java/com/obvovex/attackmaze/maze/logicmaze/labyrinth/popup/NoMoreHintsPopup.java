/*
 * A modal, fixed-position window telling the player no hints remain, showing the hint icon, a hint
 * count, and shop and OK buttons that forward presses to the NoMoreHintsListener. showWithCount
 * slides it in from above the stage and adds it; dismiss slides it out below and removes it once
 * the move ends. Sizes are 1080-wide design values multiplied by screenWidth/1080.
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

public class NoMoreHintsPopup extends Window {

    public interface NoMoreHintsListener {
        void onShop();
        void onOk();
    }

    Stage stage;
    NoMoreHintsListener listener;
    Label hintCountLabel;

    public NoMoreHintsPopup(LabyrinthContext labyrinthContext, NoMoreHintsListener listener) {
        super("", labyrinthContext.assets.skin, "window_level_complete");
        this.stage = labyrinthContext.stage;
        this.listener = listener;

        float scale =((BaseScreen) labyrinthContext.getScreen()).screenWidth;
        float baseSize = 1080.0f;
        this.setModal(true);
        this.setMovable(false);

        // Lets the window start above the stage and leave below it, as the two slides require.
        setKeepWithinStage(false);
        setSize(1080.0f * scale / baseSize, 600.0f * scale / baseSize);

        Label title = new Label(labyrinthContext.localizedText.translate("nomorehints.title"), labyrinthContext.assets.skin, "big_black_label");
        Image hintIcon = new Image(labyrinthContext.assets.skin.getDrawable("hint_icon_big"));
        hintIcon.setSize(110.0f * scale / baseSize, 150.0f * scale / baseSize);
        hintIcon.setColor(labyrinthContext.assets.colors.get("black"));

        // Starts with the count from playerProfile at construction. showWithCount replaces it on each
        // showing.
        hintCountLabel = new Label("" + labyrinthContext.playerProfile.hints, labyrinthContext.assets.skin, "medium_black_label");
        ImageButton shop = new ImageButton(labyrinthContext.assets.skin, "button_shop");
        shop.setSize(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        shop.getImageCell().size(108.0f * scale / baseSize, 82.0f * scale / baseSize);
        ImageButton ok = new ImageButton(labyrinthContext.assets.skin, "button_ok");
        ok.setSize(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        ok.getImageCell().size(102.0f * scale / baseSize, 94.0f * scale / baseSize);

        // Title, icon and count each span both columns of the shop and OK row beneath them.
        add(title).colspan(2);
        row();
        add(hintIcon).size(hintIcon.getWidth(), hintIcon.getHeight()).colspan(2);
        row();
        add(hintCountLabel).colspan(2);
        row();
        add(shop).size(shop.getWidth(), shop.getHeight());
        add(ok).size(ok.getWidth(), ok.getHeight());

        ok.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                NoMoreHintsPopup.this.listener.onOk();
            }
        });
        // The shared context click listener is added after the forwarding one, as on the shop
        // button.
        ok.addListener(labyrinthContext.clickListener);
        shop.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                NoMoreHintsPopup.this.listener.onShop();
            }
        });
        shop.addListener(labyrinthContext.clickListener);
    }

    /**
     * Besides setting the count, this places the window above stage.getHeight(), starts its 0.75 slide to
     * the centre and passes it to stage.addActor. Use it as the way to show the popup.
     */
    public void showWithCount(int count) {

        // Drops any running dismiss slide together with its queued removal, so a popup shown again
        // mid-exit stays on the stage.
        clearActions();
        // The bottom edge starts half a height above the top: with a stage 1920 high and a 600
        // window, y is 2220 and the slide ends at 660.
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);

        hintCountLabel.setText("" + count);
    }

    /**
     * Does nothing unless getActions() is empty, so repeated calls while it is sliding do not stack another
     * exit. Otherwise it recentres first and slides from there to -getHeight().
     */
    public void dismiss() {
        // The entry slide from showWithCount also counts, so a dismiss during those 0.75 seconds
        // is ignored.
        if (getActions().size == 0) {
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
            // Removal runs only after the 0.75-second swingIn move has taken the window below the
            // stage.
            addAction(Actions.sequence(Actions.moveTo(getX(), -getHeight(), 0.75f, Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            closeWindow();
                        }
                    })));
        }
    }

    /**
     * Does nothing when getParent() is null.
     */
    private void closeWindow() {
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }
}
