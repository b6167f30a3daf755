package com.obvovex.attackmaze.maze.logicmaze.labyrinth.popup;

import com.badlogic.gdx.utils.Array;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;
import com.symenia.iap.ProductGO;

/**
 * Builds one store button per product other than the no-ads id, then the no-ads button, and on iOS
 * a restore button, all inside hintTable.
 */
public class MoreHintsWindow extends com.badlogic.gdx.f.a.b.o {
    public interface MoreHintsListener {
        void onProductPurchase(String productId);

        void onNoAds();

        void onRestore();

        void onOk();
    }

    MoreHintsListener listener;

    com.badlogic.gdx.f.a.h stage;
    com.badlogic.gdx.f.a.b.j hintTable;
    com.badlogic.gdx.f.a.b.a_2 noAdsButton;
    com.badlogic.gdx.f.a.b.a_2 restoreButton;

    public MoreHintsWindow(LabyrinthContext context, MoreHintsListener listener) {
        super("", context.resources.skin, "window_level_complete");

        this.stage = context.stage;
        this.listener = listener;
        float scale = ((LabyrinthSettings)context.settings()).scale;

        e(true);
        c(false);
        f(false);
        // Design size 1080 by 1200 is the header's 200 plus the 1000 of the column tables.
        c(1080 * scale / 1080.0f, 1200 * scale / 1080.0f);

        // region: create outer tables

        // the header table
        com.badlogic.gdx.f.a.b.j headerTable = new com.badlogic.gdx.f.a.b.j();
        headerTable.c(1080 * scale / 1080.0f, 200 * scale / 1080.0f);

        // the spacer table
        com.badlogic.gdx.f.a.b.j spacerTable = new com.badlogic.gdx.f.a.b.j();
        spacerTable.c(250 * scale / 1080.0f, 1000 * scale / 1080.0f);

        // the right column, holding the ok button
        com.badlogic.gdx.f.a.b.j footerTable = new com.badlogic.gdx.f.a.b.j();
        footerTable.c(250 * scale / 1080.0f, 1000 * scale / 1080.0f);

        // the hint table itself, center
        hintTable = new com.badlogic.gdx.f.a.b.j();
        // Column widths 250 + 580 + 250 add up to the window's 1080. The 501-wide store buttons
        // fit inside the 580 hint column.
        hintTable.c(580 * scale / 1080.0f, 1000 * scale / 1080.0f);

        d(headerTable).a(headerTable.l(), headerTable.m()).a(3);
        T();
        d(spacerTable).a(spacerTable.l(), spacerTable.m());
        d(hintTable).a(hintTable.l(), hintTable.m());
        d(footerTable).a(footerTable.l(), footerTable.m());

        // endregion

        // region: within header and right tables, create their widgets

        com.badlogic.gdx.f.a.b.g title = new com.badlogic.gdx.f.a.b.g(context.strings.a("morehints.title"), context.resources.skin, "big_black_label");
        com.badlogic.gdx.f.a.b.e cartIcon = new com.badlogic.gdx.f.a.b.e(context.resources.skin.e("cart_icon"));
        cartIcon.c(108 * scale / 1080.0f, 82 * scale / 1080.0f);
        cartIcon.a(context.resources.colors.get("black"));

        headerTable.d(title);
        headerTable.d(cartIcon).a(cartIcon.l(), cartIcon.m()).f(20 * scale / 1080.0f);

        com.badlogic.gdx.f.a.b.f okButton = new com.badlogic.gdx.f.a.b.f( context.resources.skin, "button_ok");
        okButton.c(150.0f * scale / 1080.0f, 150.0f * scale / 1080.0f);
        okButton.Q().a(102.0f * scale / 1080.0f, 94.0f * scale / 1080.0f);

        okButton.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                MoreHintsWindow.this.listener.onOk();
            }
        });
        okButton.a(context.clickListener);

        footerTable.d(okButton).a(okButton.l(), okButton.m()).e().b().f().d(50 * scale / 1080.0f);


        // endregion

        // iterate through each product

        Array<ProductGO> products = context.gameState.getProducts();
        // With a null list no store, no-ads or restore button is built; only the header and the ok
        // button remain.
        if (products != null) {

            // for all the consumable products...
            for (int i = 0; i < products.size; i++) {
                // The no-ads product is held back here and added after all consumables, so it
                // always sits below them.
                if (!products.get(i).productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads")) {

                    ProductGO product = products.get(i);

                    // get the button
                    com.badlogic.gdx.f.a.b.a_2 button = new com.badlogic.gdx.f.a.b.a_2(context.resources.skin, "button_store");
                    button.c(501 * scale / 1080.0f, 150 * scale / 1080.0f);

                    // parse out the product id
                    String productId = product.productId;

                    // parse out the hint count from the description
                    int hintCount = 0;
                    // The last token that parses as an int wins: "Get 50 hints" gives 50, and "5
                    // packs of 10" gives 10. Tokens like "50," or values beyond int range throw
                    // and are skipped. With no numeric token the label shows 0.
                    String[] tokens = product.description.split(" ");
                    for (int scan = 0; scan < tokens.length; scan++) {
                        try {
                            hintCount = Integer.valueOf(tokens[scan]);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }

                    // region: create our widgets

                    com.badlogic.gdx.f.a.b.e hintIcon = new com.badlogic.gdx.f.a.b.e(context.resources.skin.e("hint_icon_small"));
                    hintIcon.c(73.0f * scale / 1080.0f, 100 * scale / 1080.0f);
                    hintIcon.a(context.resources.colors.get("white"));

                    com.badlogic.gdx.f.a.b.g hintCountLabel = new com.badlogic.gdx.f.a.b.g("" + hintCount, context.resources.skin, "medium_label");
                    com.badlogic.gdx.f.a.b.g priceLabel = new com.badlogic.gdx.f.a.b.g(product.price, context.resources.skin, "medium_label");

                    // endregion

                    // region: lay out our widgets

                    button.S().a(30 * scale / 1080.0f, 30 * scale / 1080.0f);
                    button.d(hintIcon).a(hintIcon.l(), hintIcon.m());
                    button.S().a(10 * scale / 1080.0f, 10 * scale / 1080.0f);
                    button.d(hintCountLabel);
                    button.S().f().b();
                    button.d(priceLabel);
                    button.S().a(30 * scale / 1080.0f, 30 * scale / 1080.0f);

                    // endregion

                    // region: create the listeners

                    button.a(new com.badlogic.gdx.f.a.c.d() {
                        @Override
                        public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                            // productId is a new local on each pass, so each button reports its
                            // own product.
                            MoreHintsWindow.this.listener.onProductPurchase(productId);
                        }
                    });
                    button.a(context.clickListener);
                    hintTable.d(button).a(button.l(), button.m()).f().h();
                    // start a new row
                    hintTable.T();
                }
            }

            // for the remove ads product...
            if (!context.gameState.adsRemoved) {
                // This loop is skipped entirely once adsRemoved is set. If several products match,
                // each gets a button, but the field keeps only the last one.
                for (int i = 0; i < products.size; i++) {
                    if (products.get(i).productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads")) {

                        // make the button
                        noAdsButton = new com.badlogic.gdx.f.a.b.a_2(context.resources.skin, "button_store");
                        noAdsButton.c(501 * scale / 1080.0f, 150 * scale / 1080.0f);

                        ProductGO product = products.get(i);

                        // region: create our widgets

                        com.badlogic.gdx.f.a.b.g descriptionLabel = new com.badlogic.gdx.f.a.b.g(product.description, context.resources.skin, "medium_label");
                        com.badlogic.gdx.f.a.b.g priceLabel = new com.badlogic.gdx.f.a.b.g(product.price, context.resources.skin, "medium_label");

                        // endregion

                        // region: lay out our widgets

                        noAdsButton.S().a(30 * scale / 1080.0f, 30 * scale / 1080.0f);
                        noAdsButton.d(descriptionLabel);
                        noAdsButton.S().f().b();
                        noAdsButton.d(priceLabel);
                        noAdsButton.S().a(30 * scale / 1080.0f, 30 * scale / 1080.0f);

                        // endregion

                        noAdsButton.a(new com.badlogic.gdx.f.a.c.d() {
                            @Override
                            public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                                MoreHintsWindow.this.listener.onNoAds();
                            }
                        });
                        noAdsButton.a(context.clickListener);
                        hintTable.d(noAdsButton).a(noAdsButton.l(), noAdsButton.m()).f().h();
                        // start a new row
                        hintTable.T();
                    }
                }
            }

            // for the restore ability (ios thing only)
            if (!context.gameState.restorable && com.badlogic.gdx.g.a.c() == com.badlogic.gdx.a_2.a_3.iOS) {
                // Reached only with a non-null product list, restorable false and the iOS
                // platform. No new row is started after it, so it must stay last.
                restoreButton = new com.badlogic.gdx.f.a.b.a_2(context.resources.skin, "button_store");
                restoreButton.c(501 * scale / 1080.0f, 150 * scale / 1080.0f);

                com.badlogic.gdx.f.a.b.g restoreLabel = new com.badlogic.gdx.f.a.b.g(context.strings.a("morehints.restorepurchases"),
                        context.resources.skin, "medium_label");
                restoreButton.d(restoreLabel);

                restoreButton.a(new com.badlogic.gdx.f.a.c.d() {
                    @Override
                    public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
                        MoreHintsWindow.this.listener.onRestore();
                    }
                });

                restoreButton.a(context.clickListener);
                hintTable.d(restoreButton).a(restoreButton.l(), restoreButton.m()).f().h();
            }
        }
        // n.b. if no products, don't do anything
    }

    public void layoutAndShow() {
        c();
        a(stage.h() * 0.5f - l() * 0.5f, stage.i() + m() * 0.5f);
        a(com.badlogic.gdx.f.a.a.a_2.a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f, 0.75f, com.badlogic.gdx.math.d.M));
        stage.b(this);
    }

    public void animateIn() {
        // Runs only while b() is empty. The move ends by detaching the window from g().
        if (b().size == 0) {
            a(stage.h() * 0.5f - l() * 0.5f, stage.i() * 0.5f - m() * 0.5f);
            a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(j(), -m(), 0.75f, com.badlogic.gdx.math.d.L),
                    com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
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
        // Only the button held in noAdsButton is removed, and the body runs only while its g() is
        // non-null.
        if (noAdsButton.g() != null) {
            hintTable.U().removeValue(hintTable.e(noAdsButton), true);
            hintTable.c(noAdsButton);
            hintTable.f_();
        }
    }

    private void detachFromParent() {
        if (g() != null) {
            g().c(this);
        }
    }
}
