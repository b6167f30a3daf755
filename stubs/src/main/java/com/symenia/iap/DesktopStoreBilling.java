package com.symenia.iap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app store's billing on the desktop start, where no store exists. It connects at
 * once and lists its products from a small local catalogue. Every purchase answers "not paid",
 * unless a test's own call to {@link #markPaid(String)} has marked that product paid; nothing in the
 * game calls it.
 */
public class DesktopStoreBilling implements BillingService {
    static final String PREFIX = "com.obvovex.attackmaze.maze.logicmaze.labyrinth.";
    /** Product id suffix, price in micros of a currency unit, description. */
    static final Object[][] CATALOGUE = {
            {"5hints", 990000L, "5 hints"},
            {"25hints", 2990000L, "25 hints"},
            {"100hints", 7990000L, "100 hints"},
            {"250hints", 14990000L, "250 hints"},
            {"noads", 1990000L, "Remove ads"},
    };

    final Set<String> paid = new HashSet<String>();

    /** Marks a product paid, so that its next purchase succeeds. For tests only. */
    public void markPaid(String productId) {
        paid.add(productId);
    }

    @Override
    public void setStatusListener(StatusListener statusListener) {
        // Nothing to restore from a local catalogue: the restore ends at once.
        statusListener.onStatusChanged();
    }

    @Override
    public void connect(BillingConnectionListener connectionListener) {
        connectionListener.onConnected();
    }

    @Override
    public void getProductDetails(ArrayList<String> productIds, ProductListener productListener) {
        List<ProductGO> products = new ArrayList<ProductGO>();
        for (Object[] entry : CATALOGUE) {
            if (productIds.contains(PREFIX + entry[0])) {
                ProductGO product = new ProductGO();
                product.productId = PREFIX + entry[0];
                product.type = "inapp";
                product.price_amount_micros = (Long) entry[1];
                product.price_currency_code = "USD";
                product.price = String.format(java.util.Locale.US, "$%.2f", product.price_amount_micros / 1000000.0);
                product.title = (String) entry[2];
                product.description = (String) entry[2];
                products.add(product);
            }
        }
        productListener.onProductsLoaded(products);
    }

    @Override
    public void purchaseConsumable(String productId, PurchaseListener purchaseListener) {
        purchase(productId, purchaseListener);
    }

    @Override
    public void purchaseNonConsumable(String productId, PurchaseListener purchaseListener) {
        purchase(productId, purchaseListener);
    }

    void purchase(String productId, PurchaseListener purchaseListener) {
        if (paid.remove(productId)) {
            purchaseListener.onSuccess(productId);
        } else {
            purchaseListener.onFailure();
        }
    }

    @Override
    public boolean consume(PurchaseDataGO purchaseDataGO) {
        return false;
    }

    @Override
    public List<PurchaseDataGO> getPurchases() {
        return new ArrayList<PurchaseDataGO>();
    }
}
