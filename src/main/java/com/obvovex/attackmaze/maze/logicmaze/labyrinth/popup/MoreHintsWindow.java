/*
 * Builds a modal store popup: a header, then a blank left column, a centre column of purchase
 * buttons and a right column holding the ok button. The centre gets one button per IAP product
 * except no-ads, then a no-ads button if not yet bought, then an iOS-only restore button if
 * purchases were not restored. Clicks go to the MoreHintsListener, with the product id for
 * purchases. A caller uses layoutAndShow to slide it in and animateOut to slide it out;
 * removeNoAdsButton drops the no-ads row while shown.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;
import com.symenia.iap.ProductGO;

public class MoreHintsWindow extends Window {
    public interface MoreHintsListener {
        void onProductPurchase(String productId);

        void onNoAds();

        void onRestore();

        void onOk();
    }

    /**
     * Read at click time by every button handler, so each click goes to whichever listener is set
     * when it happens.
     */
    MoreHintsListener listener;

    Stage stage;
    /**
     * Centre column that receives the purchase, no-ads and restore buttons, each on its own row.
     */
    Table hintTable;
    /**
     * Holds the last no-ads button built in the constructor; removeNoAdsButton removes this one
     * from hintTable.
     */
    Button noAdsButton;
    /**
     * Built only on iOS when restoredPurchases is false.
     */
    Button restoreButton;

    public MoreHintsWindow(LabyrinthContext context, MoreHintsListener listener) {
        super("", context.assets.skin, "window_level_complete");

        this.stage = context.stage;
        this.listener = listener;
        float scale = ((BaseScreen)context.getScreen()).screenWidth;

        setModal(true);
        setMovable(false);
        setKeepWithinStage(false);
        // The window is 1080 by 1200 design units: the 200-high header plus the 1000-high second
        // row, whose columns are 250 + 580 + 250 = 1080 wide; with screenWidth 720 that is 720 by
        // 800.
        setSize(1080 * scale / 1080.0f, 1200 * scale / 1080.0f);

        // region: create outer tables

        // the header table
        Table headerTable = new Table();
        headerTable.setSize(1080 * scale / 1080.0f, 200 * scale / 1080.0f);

        // the spacer table
        Table spacerTable = new Table();
        spacerTable.setSize(250 * scale / 1080.0f, 1000 * scale / 1080.0f);

        // the right column, holding the ok button
        Table rightTable = new Table();
        rightTable.setSize(250 * scale / 1080.0f, 1000 * scale / 1080.0f);

        // the hint table itself, center
        hintTable = new Table();
        hintTable.setSize(580 * scale / 1080.0f, 1000 * scale / 1080.0f);

        // colspan(3) lets the header cover all three columns of the row below.
        add(headerTable).size(headerTable.getWidth(), headerTable.getHeight()).colspan(3);
        row();
        add(spacerTable).size(spacerTable.getWidth(), spacerTable.getHeight());
        add(hintTable).size(hintTable.getWidth(), hintTable.getHeight());
        add(rightTable).size(rightTable.getWidth(), rightTable.getHeight());

        // endregion

        // region: within header and right tables, create their widgets

        Label title = new Label(context.localizedText.translate("morehints.title"), context.assets.skin, "big_black_label");
        Image cartIcon = new Image(context.assets.skin.getDrawable("cart_icon"));
        cartIcon.setSize(108 * scale / 1080.0f, 82 * scale / 1080.0f);
        // setColor tints the cart drawable with the named colour from the asset colour map.
        cartIcon.setColor(context.assets.colors.get("black"));

        headerTable.add(title);
        headerTable.add(cartIcon).size(cartIcon.getWidth(), cartIcon.getHeight()).padLeft(20 * scale / 1080.0f);

        ImageButton okButton = new ImageButton( context.assets.skin, "button_ok");
        okButton.setSize(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        okButton.getImageCell().size(102.0f * scale / 1080.0f, 94.0f * scale / 1080.0f);

        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MoreHintsWindow.this.listener.onOk();
            }
        });
        okButton.addListener(context.clickListener);

        // bottom() with expand() and fill() puts the ok button at the foot of the 1000-high right
        // column, and pad keeps it 50 design units from the edges.
        rightTable.add(okButton).size(okButton.getWidth(), okButton.getHeight()).bottom().fill().expand().pad(50 * scale / 1080.0f);


        // endregion

        // iterate through each product

        Array<ProductGO> products = context.playerProfile.getIapProducts();
        // With a null list only the header and ok button appear, so onOk is the only action the
        // window offers.
        if (products != null) {

            // for all the consumable products...
            for (int i = 0; i < products.size; i++) {
                // Skips the no-ads product here; it gets its own, differently laid out button
                // further down.
                if (!products.get(i).productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads")) {

                    ProductGO product = products.get(i);

                    // get the button
                    Button button = new Button(context.assets.skin, "button_store");
                    button.setSize(501 * scale / 1080.0f, 150 * scale / 1080.0f);

                    // parse out the product id
                    String productId = product.productId;

                    // parse out the hint count from the description
                    int hintCount = 0;
                    // Every token that parses as an int overwrites hintCount, so the last numeric
                    // word wins and 0 remains if none parses: "Pack of 25 hints" gives 25. Tokens
                    // that do not parse throw NumberFormatException, which the catch discards.
                    String[] tokens = product.description.split(" ");
                    for (int scan = 0; scan < tokens.length; scan++) {
                        try {
                            hintCount = Integer.valueOf(tokens[scan]);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }

                    // region: create our widgets

                    Image hintIcon = new Image(context.assets.skin.getDrawable("hint_icon_small"));
                    hintIcon.setSize(73.0f * scale / 1080.0f, 100 * scale / 1080.0f);
                    hintIcon.setColor(context.assets.colors.get("white"));

                    // Concatenation with an empty string turns the int into its decimal text.
                    Label hintCountLabel = new Label("" + hintCount, context.assets.skin, "medium_label");
                    Label priceLabel = new Label(product.price, context.assets.skin, "medium_label");

                    // endregion

                    // region: lay out our widgets

                    button.add().size(30 * scale / 1080.0f, 30 * scale / 1080.0f);
                    // Together with the 30-unit cell added just before, the cells run left to
                    // right: margin, icon, 10-unit gap, count, an expanding filler that pushes the
                    // price to the right end, price, 30-unit margin.
                    button.add(hintIcon).size(hintIcon.getWidth(), hintIcon.getHeight());
                    button.add().size(10 * scale / 1080.0f, 10 * scale / 1080.0f);
                    button.add(hintCountLabel);
                    button.add().expand().fill();
                    button.add(priceLabel);
                    button.add().size(30 * scale / 1080.0f, 30 * scale / 1080.0f);

                    // endregion

                    // region: create the listeners

                    button.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // productId is the local copied from this loop's product, so each
                            // store button passes its own product's id.
                            MoreHintsWindow.this.listener.onProductPurchase(productId);
                        }
                    });
                    button.addListener(context.clickListener);
                    // uniform() keeps every button cell in hintTable the same size, and row() puts
                    // the next button below this one.
                    hintTable.add(button).size(button.getWidth(), button.getHeight()).expand().uniform();
                    // start a new row
                    hintTable.row();
                }
            }

            // for the remove ads product...
            if (!context.playerProfile.noAdsPurchased) {
                // This loop is skipped entirely once noAdsPurchased is set. If several products match,
                // each gets a button, but the field keeps only the last one.
                for (int i = 0; i < products.size; i++) {
                    // Matches only the product the first loop skipped, so the two loops split the
                    // list between them.
                    if (products.get(i).productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads")) {

                        // make the button
                        noAdsButton = new Button(context.assets.skin, "button_store");
                        noAdsButton.setSize(501 * scale / 1080.0f, 150 * scale / 1080.0f);

                        ProductGO product = products.get(i);

                        // region: create our widgets

                        Label descriptionLabel = new Label(product.description, context.assets.skin, "medium_label");
                        Label priceLabel = new Label(product.price, context.assets.skin, "medium_label");

                        // endregion

                        // region: lay out our widgets

                        noAdsButton.add().size(30 * scale / 1080.0f, 30 * scale / 1080.0f);
                        // The no-ads button shows the product description as text in place of an
                        // icon and parsed count.
                        noAdsButton.add(descriptionLabel);
                        // The expanding filler pushes the price to the right edge, as on the hint
                        // buttons.
                        noAdsButton.add().expand().fill();
                        noAdsButton.add(priceLabel);
                        noAdsButton.add().size(30 * scale / 1080.0f, 30 * scale / 1080.0f);

                        // endregion

                        noAdsButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                // Calls onNoAds with no product id, unlike the hint buttons.
                                MoreHintsWindow.this.listener.onNoAds();
                            }
                        });
                        noAdsButton.addListener(context.clickListener);
                        hintTable.add(noAdsButton).size(noAdsButton.getWidth(), noAdsButton.getHeight()).expand().uniform();
                        // start a new row
                        hintTable.row();
                    }
                }
            }

            // for the restore ability (ios thing only)
            if (!context.playerProfile.restoredPurchases && Gdx.app.getType() == Application.ApplicationType.iOS) {
                // Both conditions are checked only when the window is built, so a restore done
                // while it is shown leaves this button in place.
                restoreButton = new Button(context.assets.skin, "button_store");
                restoreButton.setSize(501 * scale / 1080.0f, 150 * scale / 1080.0f);

                Label restoreLabel = new Label(context.localizedText.translate("morehints.restorepurchases"),
                        context.assets.skin, "medium_label");
                restoreButton.add(restoreLabel);

                restoreButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        MoreHintsWindow.this.listener.onRestore();
                    }
                });

                restoreButton.addListener(context.clickListener);
                // No row() follows, as this is the last button added to hintTable.
                hintTable.add(restoreButton).size(restoreButton.getWidth(), restoreButton.getHeight()).expand().uniform();
            }
        }
        // n.b. if no products, don't do anything
    }

    public void layoutAndShow() {
        // clearActions() drops any unfinished slide before restarting from above the stage, so a
        // repeated call restarts the entrance.
        clearActions();
        setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() + getHeight() * 0.5f);
        // y goes from stage height plus half the window height down to the centred position over
        // 0.75 seconds with swingOut; for a 1920-high stage and a 1200-high window that is 2520
        // down to 360.
        addAction(Actions.moveTo(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f, 0.75f, Interpolation.swingOut));
        stage.addActor(this);
    }

    public void animateOut() {
        // Runs only while getActions() is empty. The move ends by detaching the window from getParent().
        if (getActions().size == 0) {
            setPosition(stage.getWidth() * 0.5f - getWidth() * 0.5f, stage.getHeight() * 0.5f - getHeight() * 0.5f);
            // The window ends fully below the stage at y = -getHeight() before the run step
            // detaches it.
            addAction(Actions.sequence(Actions.moveTo(getX(), -getHeight(), 0.75f, Interpolation.swingIn),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            detachFromParent();
                        }
                    })
            ));
        }
    }

    //----------------------------------------------------------------------------------
    // Removes the no ads button
    //----------------------------------------------------------------------------------
    public void removeNoAdsButton() {
        // Only the button held in noAdsButton is removed, and the body runs only while its getParent() is
        // non-null.
        if (noAdsButton.getParent() != null) {
            // Dropping the cell from getCells() as well as the actor leaves no empty slot in
            // hintTable, and invalidate() makes the next layout recompute the column.
            hintTable.getCells().removeValue(hintTable.getCell(noAdsButton), true);
            hintTable.removeActor(noAdsButton);
            hintTable.invalidate();
        }
    }

    private void detachFromParent() {
        // Does nothing once the window has no parent, so the run step after the slide is harmless
        // if the window was already removed.
        if (getParent() != null) {
            getParent().removeActor(this);
        }
    }
}
