/*
 * Shows a modal image dialog over a full-screen backdrop, with a close button kept at the dialog's
 * top-right corner. All sizes come from the design width. minimize slides the dialog in from the
 * left while it grows. close slides it out to the right while it shrinks, then removes the dialog
 * and the button from the stage's root actors. Placement assumes designWidth and designHeight
 * match the stage's coordinate space.
 */
package com.symenia.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class AdDialog extends Window {
    public Image image;
    public Button closeButton;
    float designWidth;
    float designHeight;
    TextureRegion background;
    /**
     * Removal happens only while the dialog is a direct stage actor, so a second run does nothing.
     * The close button is removed with it because act places it beside the dialog rather than
     * inside it.
     */
    Runnable removeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (getStage() != null && getStage().getActors().contains(asActor(), true)) {
                getStage().getActors().removeValue(asActor(), true);
                getStage().getActors().removeValue(closeButton, true);
            }
        }
    };

    public AdDialog(String title, Skin skin, TextureRegion imageRegion, float designWidth, float designHeight) {
        super(title, skin);

        // Sizes scale against a 720 base: a design width of 1080 gives 1.5, so the window is 750
        // by 1050 and the close button 96 by 96.
        float sizeMultiplier = designWidth/720f;
        setSize(500*sizeMultiplier, 700*sizeMultiplier);
        // A centred origin makes the scale animations grow and shrink around the middle, and act
        // relies on it when placing the close button.
        setOrigin(getWidth()*0.5f, getHeight()*0.5f);
        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);
        this.designWidth = designWidth;
        this.designHeight = designHeight;

        // This button's placement is recomputed on every act(float delta) call below.
        closeButton = new Button(skin, "close");
        closeButton.setSize(64*sizeMultiplier, 64*sizeMultiplier);
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });

        image = new Image(imageRegion);
        // The image fills the window minus the background drawable's four padding widths, so it
        // sits inside the frame.
        image.setSize(getWidth() - getStyle().background.getLeftWidth()- getStyle().background.getRightWidth(), getHeight() - getStyle().background.getTopHeight() - getStyle().background.getBottomHeight());
        add(image).size(image.getWidth(), image.getHeight());

        // Keep the close button drawn above the dialog when it is touched
        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeButton.setZIndex(AdDialog.this.getZIndex()+10);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Each dialog loads its own backdrop texture from internal assets, and draw paints it
        // behind the window.
        background = new TextureRegion(new Texture(Gdx.files.internal("ad/back_bg.png")));
    }

    /**
     * Starts at quarter scale one design width left of centre, then slides right by designWidth
     * while growing to full size over half a second. With designWidth 720 and width 500, x goes
     * from -610 to 110. Clearing actions first stops a running close from removing the dialog.
     */
    public void minimize(){
        clearActions();
        setPosition(-designWidth + (designWidth*0.5f - getWidth()*0.5f), designHeight*0.5f - getHeight()*0.5f);
        setScale(0.25f);
        addAction(Actions.parallel(Actions.moveBy(designWidth, 0, 0.5f), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.exp5In)));
    }

    /**
     * Snaps to centre at full scale, then slides right by designWidth while shrinking to a
     * quarter, and runs the removal only after both finish.
     */
    public void close(){
        clearActions();
        setPosition(designWidth*0.5f - getWidth()*0.5f, designHeight*0.5f - getHeight()*0.5f);
        setScale(1f);
        MoveByAction move = Actions.moveBy(designWidth, 0, 0.5f);
        ScaleToAction scale = Actions.scaleTo(0.25f, 0.25f, 0.5f, Interpolation.exp5Out);
        RunnableAction remove = Actions.run(removeDialogRunnable);
        addAction(Actions.sequence(Actions.parallel(move, scale), remove));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // With the origin centred, x is getX plus half the width plus half the scaled width minus
        // 0.75 of the button width. At x 110, width 500, scale 1 and a 64 button, it lands at 562,
        // so the button reaches 626, 16 past the right edge at 610.
        closeButton.setPosition(getX() + getOriginX() - getWidth()*0.5f*getScaleX() + getWidth()*getScaleX() - closeButton.getWidth()*0.75f, getY() + getOriginY() - getHeight()*0.5f*getScaleY() + getHeight()*getScaleY() - closeButton.getHeight()*0.75f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The backdrop is drawn first so the window appears over it, and it covers the design area
        // from the batch origin.
        batch.draw(background, 0, 0, designWidth, designHeight);
        super.draw(batch, parentAlpha);
    }

    /**
     * Inside the anonymous Runnable, this means the Runnable, so this method hands back the dialog
     * for the identity checks.
     */
    private Actor asActor(){
        return this;
    }
}
