/*
 * Runs GooglePlayBilling against a LocalInAppBillingService that Robolectric's shadow application
 * binds, so every billing call goes through that service's checks and state. registerTheService
 * makes a fresh service and billing for each test. connect must run before any purchase, and it
 * completes only once the main looper is idled. Purchase results are handed in by calling
 * onActivityResult, and their outcomes arrive on the answers queue. The tests poll that queue with
 * a timeout because delivery need not be synchronous. owned lists what the service still holds,
 * which separates consumed purchases from kept ones.
 */
package com.symenia.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.LocalInAppBillingService;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdTimer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.billing.PurchaseManager;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.data.PlayerProfile;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** GooglePlayBilling bound, as on a device, to the billing service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {
    /**
     * The common prefix of every product id, the same one the service's catalogue uses.
     */
    static final String ID = "com.obvovex.attackmaze.maze.logicmaze.labyrinth.";
    Activity activity;
    LocalInAppBillingService service;
    GooglePlayBilling billing;
    /**
     * Thread-safe and unbounded, so callbacks from any thread can add to it while the test waits
     * in poll.
     */
    final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    final PurchaseListener record = new PurchaseListener() {
        public void onSuccess(String productId) {
            answers.add(productId);
        }

        public void onFailure() {
            answers.add("failure");
        }
    };

    @Before
    public void registerTheService() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new LocalInAppBillingService(activity);
        // Robolectric hands back this service only to a bind whose intent matches this action and
        // package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), service);
        billing = new GooglePlayBilling(activity);
    }

    @Test
    public void atConnectTheProductsAreSavedCheapestFirstAndPendingPurchasesDelivered() throws Exception {
        // The game as the Android start makes it, with the parts PurchaseManager reads.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Android
                        : new AndroidPreferences(activity.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)));
        LabyrinthContext game = new LabyrinthContext(null, null, null, billing, null, null, null);
        game.playerProfile = new PlayerProfile(new Json().fromJson(GameParamsGO.class,
                new FileHandle("src/main/assets/" + LabyrinthContext.GAME_PARAMS_FILE)));
        game.adController = new AdController(null, game);
        game.adTimer = new AdTimer(null, game);
        // The starting hint count, so the grant can be checked as a difference.
        int hints = game.playerProfile.hints;
        // These are recorded before PurchaseManager exists, so they are already-owned purchases
        // that it must find once connected.
        service.recordPurchase(ID + "5hints");
        service.recordPurchase(ID + "noads");
        service.recordPurchase(ID + "25hints");

        new PurchaseManager(game, billing);
        // Idling the main looper completes the connection that PurchaseManager started and lets
        // the owned purchases be delivered.
        shadowOf(Looper.getMainLooper()).idle();

        // 5hints plus 25hints gives 30; both were consumed, which is why owned lists only noads.
        assertEquals(hints + 30, game.playerProfile.hints);
        assertTrue(game.playerProfile.noAdsPurchased && game.adController.adsDisabled && game.adTimer.disabled);
        assertEquals(List.of(ID + "noads"), owned());
        // Product details are saved asynchronously, so the test checks every 20 ms for up to 10
        // seconds before reading them.
        long end = System.currentTimeMillis() + 10000;
        while (game.playerProfile.getIapProducts() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Array<ProductGO> saved = game.playerProfile.getIapProducts();
        List<String> ids = new ArrayList<>();
        for (ProductGO product : saved) {
            ids.add(product.productId);
        }
        // Ordered by price (0.99, 1.99, 2.99, 7.99, 14.99), so noads at 1.99 sits between 5hints
        // and 25hints, unlike the catalogue order that ends with noads.
        assertEquals(List.of(ID + "5hints", ID + "noads", ID + "25hints", ID + "100hints", ID + "250hints"), ids);
        assertEquals("$0.99", saved.get(0).price);
        // Micros are millionths of the currency unit: 990000 is 0.99.
        assertEquals(990000L, saved.get(0).price_amount_micros);

        // Restore: Play has nothing more to restore than getPurchases gave, so it ends at once.
        billing.setStatusListener(() -> answers.add("restored"));
        // A plain poll, with no wait, so the status listener must already have run before
        // setStatusListener returned.
        assertEquals("restored", answers.poll());
    }

    @Test
    public void aPaidPurchaseStartsTheBuyIntentThenIsConsumedAndReported() throws Exception {
        connect();
        billing.purchaseConsumable(ID + "5hints", record);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // 1001 is the request code the buy intent is started with, and the same code is passed
        // back to onActivityResult below.
        assertEquals(1001, request.requestCode);
        // Sending the PendingIntent starts its activity, so that intent shows the productId extra
        // the service put in.
        request.send();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ID + "5hints", buy.getStringExtra("productId"));

        // The launcher hands the store's answer on to the billing service.
        billing.onActivityResult(1001, Activity.RESULT_OK, paid(service.recordPurchase(ID + "5hints")));
        assertEquals(ID + "5hints", answers.poll(10, TimeUnit.SECONDS));
        assertEquals(List.of(), owned());

        // Ad removal is not consumed.
        billing.purchaseNonConsumable(ID + "noads", record);
        billing.onActivityResult(1001, Activity.RESULT_OK, paid(service.recordPurchase(ID + "noads")));
        assertEquals(ID + "noads", answers.poll(10, TimeUnit.SECONDS));
        // noads is not consumed, so the service still lists it as owned.
        assertEquals(List.of(ID + "noads"), owned());
    }

    @Test
    public void aForeignPayloadACancelOrAFailedConsumeReportFailure() throws Exception {
        connect();
        billing.purchaseConsumable(ID + "25hints", record);
        // The payload "forged" is not the one sent with the buy intent, so the purchase is
        // reported as a failure.
        billing.onActivityResult(1001, Activity.RESULT_OK,
                paid("{\"productId\":\"" + ID + "25hints\",\"developerPayload\":\"forged\",\"purchaseToken\":\"t\"}"));
        assertEquals("failure", answers.poll(10, TimeUnit.SECONDS));

        billing.purchaseConsumable(ID + "25hints", record);
        // A cancelled result carries no data and is reported as a failure.
        billing.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("failure", answers.poll(10, TimeUnit.SECONDS));

        // The purchase was consumed elsewhere before its result arrives.
        billing.purchaseConsumable(ID + "100hints", record);
        String purchase = service.recordPurchase(ID + "100hints");
        // Consuming here removes the token from the service, so the consume attempted for the
        // result gets 8 (not owned) and reports a failure.
        assertTrue(billing.consume(new Json().fromJson(PurchaseDataGO.class, purchase)));
        billing.onActivityResult(1001, Activity.RESULT_OK, paid(purchase));
        assertEquals("failure", answers.poll(10, TimeUnit.SECONDS));
        // Each of the three failures was reported exactly once, with nothing extra queued.
        assertEquals(0, answers.size());
    }

    void connect() {
        List<String> events = new ArrayList<>();
        billing.connect(new BillingConnectionListener() {
            public void onConnected() {
                events.add("connected");
            }

            public void onDisconnected() {
                events.add("disconnected");
            }
        });
        // Idling the main looper runs the service-connected callback; the test fails unless
        // exactly one connected arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected"), events);
    }

    static Intent paid(String purchase) {
        // INAPP_PURCHASE_DATA is the extra that the billing code reads the purchase JSON from.
        return new Intent().putExtra("INAPP_PURCHASE_DATA", purchase);
    }

    /**
     * Product ids of the purchases the billing reports as owned, in the order getPurchases returns
     * them.
     */
    List<String> owned() {
        List<String> ids = new ArrayList<>();
        for (PurchaseDataGO purchase : billing.getPurchases()) {
            ids.add(purchase.productId);
        }
        return ids;
    }
}
