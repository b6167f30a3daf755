package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play billing service, for local builds and tests: a billing service in this
 * process with a local catalogue of the app's five in-app products. Nothing is paid through it:
 * getPurchases lists only purchases recorded with recordPurchase, consumePurchase answers 8 (not
 * owned) for any other token, and getBuyIntent answers 0 with a PendingIntent whose activity is
 * never run here. A test may call recordPurchase to mark a product paid; the app never calls it.
 */
public class LocalInAppBillingService extends IInAppBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_DEVELOPER_ERROR = 5;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Action of the Intent inside the BUY_INTENT PendingIntent. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.LOCAL_PURCHASE";

    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String PRODUCT_PREFIX = "com.obvovex.attackmaze.maze.logicmaze.labyrinth.";

    private final Context context;
    private final Map<String, Product> catalogue = new LinkedHashMap<String, Product>();
    /** Owned purchases by product id, in the order they were recorded. */
    private final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    /** Developer payload of the last buy intent asked for, by product id. */
    private final Map<String, String> pendingPayloads = new HashMap<String, String>();
    private int nextRequestCode;
    private int nextToken;

    public LocalInAppBillingService(Context context) {
        this.context = context;
        add(new Product(PRODUCT_PREFIX + "5hints", 990000L, "$0.99", "5 hints", "5 hints"));
        add(new Product(PRODUCT_PREFIX + "25hints", 2990000L, "$2.99", "25 hints", "25 hints"));
        add(new Product(PRODUCT_PREFIX + "100hints", 7990000L, "$7.99", "100 hints", "100 hints"));
        add(new Product(PRODUCT_PREFIX + "250hints", 14990000L, "$14.99", "250 hints", "250 hints"));
        add(new Product(PRODUCT_PREFIX + "noads", 1990000L, "$1.99", "No ads", "Removes the ads"));
    }

    private void add(Product product) {
        catalogue.put(product.productId, product);
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        int check = checkRequest(apiVersion, packageName, type);
        if (check != RESULT_OK) {
            return response(check);
        }
        ArrayList<String> ids = skus == null ? null : skus.getStringArrayList("ITEM_ID_LIST");
        if (ids == null) {
            return response(RESULT_DEVELOPER_ERROR);
        }
        ArrayList<String> details = new ArrayList<String>();
        for (String id : ids) {
            Product product = catalogue.get(id);
            if (product != null) {
                details.add(product.toJson());
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        int check = checkRequest(apiVersion, packageName, type);
        if (check != RESULT_OK) {
            return response(check);
        }
        if (!catalogue.containsKey(sku)) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        if (owned.containsKey(sku)) {
            return response(RESULT_ITEM_ALREADY_OWNED);
        }
        pendingPayloads.put(sku, developerPayload);
        Intent intent = new Intent(ACTION_PURCHASE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("productId", sku);
        intent.putExtra("developerPayload", developerPayload);
        PendingIntent buyIntent = PendingIntent.getActivity(context, nextRequestCode++, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Bundle bundle = response(RESULT_OK);
        bundle.putParcelable("BUY_INTENT", buyIntent);
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        int check = checkRequest(apiVersion, packageName, type);
        if (check != RESULT_OK) {
            return response(check);
        }
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        for (Purchase purchase : owned.values()) {
            items.add(purchase.productId);
            data.add(purchase.toJson());
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        int check = checkRequest(apiVersion, packageName, ITEM_TYPE_INAPP);
        if (check != RESULT_OK) {
            return check;
        }
        for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
            if (entry.getValue().purchaseToken.equals(purchaseToken)) {
                owned.remove(entry.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /**
     * For tests: marks productId paid, as if the user had completed its purchase, and returns the
     * purchase data as the JSON string a purchase result carries (orderId, packageName, productId,
     * purchaseTime, purchaseState, developerPayload, purchaseToken). The developer payload is the
     * one of the last buy intent asked for that product ("" when none was). Throws IllegalArgumentException for a product not in the
     * catalogue and IllegalStateException for one already owned.
     */
    public synchronized String recordPurchase(String productId) {
        if (!catalogue.containsKey(productId)) {
            throw new IllegalArgumentException("Not in the catalogue: " + productId);
        }
        if (owned.containsKey(productId)) {
            throw new IllegalStateException("Already owned: " + productId);
        }
        String payload = pendingPayloads.remove(productId);
        int number = nextToken++;
        Purchase purchase = new Purchase("local-order-" + number, context.getPackageName(), productId,
                System.currentTimeMillis(), payload == null ? "" : payload, "local-token-" + number + "-" + productId);
        owned.put(productId, purchase);
        return purchase.toJson();
    }

    /** Product ids of the catalogue, in order. */
    public synchronized java.util.List<String> getProductIds() {
        return Collections.unmodifiableList(new ArrayList<String>(catalogue.keySet()));
    }

    private int checkRequest(int apiVersion, String packageName, String type) {
        if (apiVersion < 3) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        if (!ITEM_TYPE_INAPP.equals(type)) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        if (packageName == null || !packageName.equals(context.getPackageName())) {
            return RESULT_DEVELOPER_ERROR;
        }
        return RESULT_OK;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /** One catalogue entry; its JSON uses only the keys the app's product bean has. */
    private static final class Product {
        final String productId;
        final long priceMicros;
        final String price;
        final String title;
        final String description;

        Product(String productId, long priceMicros, String price, String title, String description) {
            this.productId = productId;
            this.priceMicros = priceMicros;
            this.price = price;
            this.title = title;
            this.description = description;
        }

        String toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("productId", productId);
                json.put("type", ITEM_TYPE_INAPP);
                json.put("price", price);
                json.put("price_amount_micros", priceMicros);
                json.put("price_currency_code", "USD");
                json.put("title", title);
                json.put("description", description);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One owned purchase (state 0, purchased); its JSON has every key of Play's purchase data. */
    private static final class Purchase {
        final String orderId;
        final String packageName;
        final String productId;
        final long purchaseTime;
        final String developerPayload;
        final String purchaseToken;

        Purchase(String orderId, String packageName, String productId, long purchaseTime, String developerPayload,
                 String purchaseToken) {
            this.orderId = orderId;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseTime = purchaseTime;
            this.developerPayload = developerPayload;
            this.purchaseToken = purchaseToken;
        }

        String toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", orderId);
                json.put("packageName", packageName);
                json.put("productId", productId);
                json.put("purchaseTime", purchaseTime);
                json.put("purchaseState", 0);
                json.put("developerPayload", developerPayload);
                json.put("purchaseToken", purchaseToken);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
