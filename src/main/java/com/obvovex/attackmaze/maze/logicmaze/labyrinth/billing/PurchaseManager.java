/*
 * Manages in-app products through an optional billing service. The product list starts from the
 * copy cached in the player profile. Once billing connects, store details for the fixed id list
 * replace that copy, sorted by price and saved back to the profile. On Android the same connection
 * also collects pending purchases: it grants hints for consumed hint packs and turns off both ad
 * classes for the no-ads product. Without a billing service, every purchase call reports success
 * to its listener at once.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.billing;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.symenia.iap.BillingConnectionListener;
import com.symenia.iap.BillingService;
import com.symenia.iap.ProductGO;
import com.symenia.iap.ProductListener;
import com.symenia.iap.PurchaseDataGO;
import com.symenia.iap.PurchaseListener;
import com.symenia.iap.StatusListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PurchaseManager {
    /**
     * Ids requested from the store; the hint amounts granted at delivery are matched to these same
     * strings below.
     */
    private static final ArrayList<String> productIds = new ArrayList<String>(){{
        add("com.obvovex.attackmaze.maze.logicmaze.labyrinth.5hints");
        add("com.obvovex.attackmaze.maze.logicmaze.labyrinth.25hints");
        add("com.obvovex.attackmaze.maze.logicmaze.labyrinth.100hints");
        add("com.obvovex.attackmaze.maze.logicmaze.labyrinth.250hints");
        add("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads");
    }};

    BillingService billing;
    Json purchaseQueue;
    public Array<ProductGO> products;
    public PurchaseManager(final LabyrinthContext game, BillingService billing) {
        this.billing = billing;
        this.purchaseQueue = new Json();
        // Cached products stay usable before billing connects or if it never does; null falls back
        // to an empty list.
        products = game.playerProfile.getIapProducts();
        if(products == null) {
            products = new Array<ProductGO>();
        }

        if(this.billing != null) {
            this.billing.connect(new BillingConnectionListener() {
                @Override
                public void onConnected() {
                    billing.getProductDetails(productIds, new ProductListener() {
                        @Override
                        public void onProductsLoaded(List<ProductGO> list) {
                            // Cleared first so that a repeated load replaces the list instead of
                            // appending duplicates.
                            products.clear();
                            for(int i = 0; i < list.size(); i++) {
                                products.add(list.get(i));

                            }

                            // Cheapest product first
                            products.sort(new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareProducts((ProductGO) o1, (ProductGO) o2);
                                }

                                public int compareProducts(ProductGO a, ProductGO b) {
                                    // Ascending by price in micros. For example, 990000 against
                                    // 4990000 gives -1, so the cheaper product sorts first; equal
                                    // prices give 0.
                                    return a.price_amount_micros > b.price_amount_micros ? 1 : a.price_amount_micros < b.price_amount_micros ? -1 : 0;
                                }
                            });

                            game.playerProfile.setIapProducts(products);
                        }

                        @Override
                        public void onFailure() {

                        }

                    });

                    // Deliver purchases that are still pending on Android
                    if(Gdx.app.getType() == Application.ApplicationType.Android) {
                        // Hints are granted only when consume returns true. An id that is neither
                        // the no-ads product nor one of the four hint ids can be consumed without
                        // granting anything.
                        List<PurchaseDataGO> list = billing.getPurchases();
                        if(list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!list.get(i).productId.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.noads")) {
                                    if (billing.consume(list.get(i))) {
                                        String product = list.get(i).productId;
                                        if (product.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.5hints")) {
                                            game.playerProfile.addHints(5);
                                        } else if (product.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.25hints")) {
                                            game.playerProfile.addHints(25);
                                        } else if (product.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.100hints")) {
                                            game.playerProfile.addHints(100);
                                        } else if (product.equals("com.obvovex.attackmaze.maze.logicmaze.labyrinth.250hints")) {
                                            game.playerProfile.addHints(250);
                                        }
                                    }
                                } else {
                                    // The no-ads product is never consumed here; the profile flag
                                    // is set, and each ad class is disabled if it already exists.
                                    game.playerProfile.setNoAdsPurchased(true);
                                    if (game.adController != null) {
                                        game.adController.adsDisabled = true;
                                    }
                                    if (game.adTimer != null) {
                                        game.adTimer.disabled = true;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onDisconnected() {

                }
            });
        }
    }

    /**
     * Buys the given id through the consumable purchase path. With no billing, the listener is
     * told success immediately, so the caller's grant logic still runs.
     */
    public void queryPurchase(String productId, PurchaseListener listener) {
        if(billing != null) {
            billing.purchaseConsumable(productId, listener);
        }else{
            listener.onSuccess(productId);
        }
    }

    /**
     * Starts a purchase through the non-consumable path; with no billing it also reports immediate
     * success.
     */
    public void consumePurchase(String productId, PurchaseListener listener) {
        if(billing != null) {
            billing.purchaseNonConsumable(productId, listener);
        }else{
            listener.onSuccess(productId);
        }
    }

    /**
     * Hands the listener to the billing service; without one, onStatusChanged fires at once.
     */
    public void restorePurchases(StatusListener listener) {
        if(billing != null) {
            billing.setStatusListener(listener);
        }else{
            listener.onStatusChanged();
        }
    }
}
