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
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Popup that offers either to try a newly unlocked category now or to leave it for later. The
 * choice goes to the listener.
 */
public class CategoryUnlockedPopup extends Window {

    public interface CategoryUnlockedListener {
        void onLater();
        void onTryNow(String category);
    }

    String categoryName;
    Stage stage;
    CategoryUnlockedListener listener;
    Label categoryLabel;

    public CategoryUnlockedPopup(LabyrinthContext labyrinthContext, CategoryUnlockedListener listener) {
        super("", labyrinthContext.assets.skin, "window_level_complete");
        this.stage = labyrinthContext.stage;
        this.listener = listener;

        // Same scaling as the other popups: sizes are given for a 1080-wide layout and multiplied
        // by screenWidth / 1080.
        float scale =((LabyrinthSettings) labyrinthContext.getScreen()).screenWidth;
        float baseSize = 1080.0f;
        this.e(true);
        this.c(false);

        f(false);
        c(1080.0f * scale / baseSize, 600.0f * scale / baseSize);

        Label title = new Label(labyrinthContext.strings.get("categoryunlocked.title"), labyrinthContext.assets.skin, "big_black_label");
        categoryLabel = new Label("CATEGORY_NAME", labyrinthContext.assets.skin, "medium_label");
        TextButton later = new TextButton(labyrinthContext.strings.get("categoryunlocked.later"), labyrinthContext.assets.skin, "text_button_gray");
        TextButton tryNow = new TextButton(labyrinthContext.strings.get("categoryunlocked.trynow"), labyrinthContext.assets.skin, "text_button_green");
        later.c(373.0f * scale / baseSize, 148.0f * scale / baseSize);
        tryNow.c(373.0f * scale / baseSize, 148.0f * scale / baseSize);

        d(title).a(2).d(20.0f * scale / baseSize);
        T();
        d(categoryLabel).a(2).d(20.0f * scale / baseSize);
        T();
        d(later).a(later.l(), later.m()).d(20.0f * scale / baseSize);
        d(tryNow).a(tryNow.l(), tryNow.m()).d(20.0f * scale / baseSize);

        later.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                CategoryUnlockedPopup.this.listener.onLater();
            }
        });
        later.a(labyrinthContext.buttonSoundListener);
        tryNow.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                // Passes whatever categoryName holds at the moment of the click, not a value
                // captured when the popup was built.
                CategoryUnlockedPopup.this.listener.onTryNow(categoryName);
            }
        });
        tryNow.a(labyrinthContext.buttonSoundListener);
    }

    /**
     * Does nothing unless b() is empty, so repeated calls while it is sliding do not stack another
     * exit. Otherwise it recentres first and slides from there to -m().
     */
    public void dismiss() {
        if (b().size == 0) {
            a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);
            a(Actions.a(Actions.a(j(), -m(), 0.75f, Interpolation.L),
                    Actions.a(new Runnable() {
                        @Override
                        public void run() {
                            closeWindow();
                        }
                    })));
        }
    }

    /**
     * Does nothing when g() is null.
     */
    private void closeWindow() {
        if (g() != null) {
            g().c(this);
        }
    }
}
