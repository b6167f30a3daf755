/*
 * A modal, fixed-position window announcing an unlocked category, with a title, a category label
 * and two buttons that forward presses to the CategoryUnlockedListener given at construction.
 * Sizes are design values for a 1080-wide layout multiplied by screenWidth/1080, so on a 720-wide
 * screen the window is 720 by 400. The class adds nothing to the stage itself; dismiss slides it
 * off below the stage and then removes it from its parent.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

public class CategoryUnlockedPopup extends Window {

    public interface CategoryUnlockedListener {
        void onLater();
        void onTryNow(String category);
    }

    /**
     * Read at click time and passed to onTryNow, so whatever it holds when the button is pressed
     * is what the listener receives.
     */
    String categoryName;
    Stage stage;
    CategoryUnlockedListener listener;
    /**
     * Starts with placeholder text; it is kept in a field, unlike the other widgets, so its text
     * can be replaced after construction.
     */
    Label categoryLabel;

    public CategoryUnlockedPopup(LabyrinthContext labyrinthContext, CategoryUnlockedListener listener) {
        super("", labyrinthContext.assets.skin, "window_level_complete");
        this.stage = labyrinthContext.stage;
        this.listener = listener;

        float scale =((BaseScreen) labyrinthContext.getScreen()).screenWidth;
        float baseSize = 1080.0f;
        this.setModal(true);
        this.setMovable(false);

        // With keep-within-stage off the window may sit partly or fully outside the stage, which
        // the slide to -getHeight() in dismiss relies on.
        setKeepWithinStage(false);
        setSize(1080.0f * scale / baseSize, 600.0f * scale / baseSize);

        Label title = new Label(labyrinthContext.localizedText.translate("categoryunlocked.title"), labyrinthContext.assets.skin, "big_black_label");
        categoryLabel = new Label("CATEGORY_NAME", labyrinthContext.assets.skin, "medium_label");
        TextButton later = new TextButton(labyrinthContext.localizedText.translate("categoryunlocked.later"), labyrinthContext.assets.skin, "text_button_gray");
        TextButton tryNow = new TextButton(labyrinthContext.localizedText.translate("categoryunlocked.trynow"), labyrinthContext.assets.skin, "text_button_green");
        later.setSize(373.0f * scale / baseSize, 148.0f * scale / baseSize);
        tryNow.setSize(373.0f * scale / baseSize, 148.0f * scale / baseSize);

        // Title and category label span both columns so they sit above the two-button row; every
        // pad is 20 design units, scaled like the sizes.
        add(title).colspan(2).pad(20.0f * scale / baseSize);
        row();
        add(categoryLabel).colspan(2).pad(20.0f * scale / baseSize);
        row();
        add(later).size(later.getWidth(), later.getHeight()).pad(20.0f * scale / baseSize);
        add(tryNow).size(tryNow.getWidth(), tryNow.getHeight()).pad(20.0f * scale / baseSize);

        later.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                CategoryUnlockedPopup.this.listener.onLater();
            }
        });
        // Each button also gets the shared context click listener, added after the one that calls
        // the popup's listener.
        later.addListener(labyrinthContext.clickListener);
        tryNow.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                CategoryUnlockedPopup.this.listener.onTryNow(categoryName);
            }
        });
        tryNow.addListener(labyrinthContext.clickListener);
    }

    /**
     * Does nothing unless getActions() is empty, so repeated calls while it is sliding do not stack another
     * exit. Otherwise it recentres first and slides from there to -getHeight().
     */
    public void dismiss() {
        if (getActions().size == 0) {
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
            // The removal is queued after the 0.75-second swingIn move, so the window stays on the
            // stage until it has left the screen.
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
