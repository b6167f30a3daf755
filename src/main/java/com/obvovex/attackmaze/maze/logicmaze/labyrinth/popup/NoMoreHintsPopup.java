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
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

/**
 * Popup shown when the player has run out of hints. It offers the shop or a plain OK, and both go
 * to the listener.
 */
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

        // Sizes are given for a 1080-wide layout and multiplied by screenWidth / 1080. At width
        // 720, the 150-wide buttons become 100.
        float scale =((LabyrinthSettings) labyrinthContext.getScreen()).screenWidth;
        float baseSize = 1080.0f;
        this.e(true);
        this.c(false);

        f(false);
        c(1080.0f * scale / baseSize, 600.0f * scale / baseSize);

        Label title = new Label(labyrinthContext.strings.get("nomorehints.title"), labyrinthContext.assets.skin, "big_black_label");
        Image hintIcon = new Image(labyrinthContext.assets.skin.e("hint_icon_big"));
        hintIcon.c(110.0f * scale / baseSize, 150.0f * scale / baseSize);
        hintIcon.a(labyrinthContext.assets.colors.get("black"));

        // Starts with the count from playerData at construction. setHintCount replaces it on each
        // showing.
        hintCountLabel = new Label("" + labyrinthContext.playerData.hints, labyrinthContext.assets.skin, "medium_black_label");
        ImageButton shop = new ImageButton(labyrinthContext.assets.skin, "button_shop");
        shop.c(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        shop.Q().a(108.0f * scale / baseSize, 82.0f * scale / baseSize);
        ImageButton ok = new ImageButton(labyrinthContext.assets.skin, "button_ok");
        ok.c(150.0f * scale / baseSize, 150.0f * scale / baseSize);
        ok.Q().a(102.0f * scale / baseSize, 94.0f * scale / baseSize);

        d(title).a(2);
        T();
        d(hintIcon).a(hintIcon.l(), hintIcon.m()).a(2);
        T();
        d(hintCountLabel).a(2);
        T();
        d(shop).a(shop.l(), shop.m());
        d(ok).a(ok.l(), ok.m());

        ok.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                NoMoreHintsPopup.this.listener.onOk();
            }
        });
        ok.a(labyrinthContext.buttonSoundListener);
        shop.a(new ClickListener(){
            @Override
            public void b(InputEvent event, float x, float y) {
                NoMoreHintsPopup.this.listener.onShop();
            }
        });
        shop.a(labyrinthContext.buttonSoundListener);
    }

    /**
     * Besides setting the count, this places the window above stage.i(), starts its 0.75 slide to
     * the centre and passes it to stage.b. Use it as the way to show the popup.
     */
    public void setHintCount(int count) {

        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(Actions.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, Interpolation.M));
        stage.b(this);

        hintCountLabel.a("" + count);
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
