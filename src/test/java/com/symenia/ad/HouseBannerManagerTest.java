/*
 * Exercises HouseBannerManager in two ways. The first test checks the order of its banner
 * providers, from the bundled master file and from files fetched from AdTestSupport's server, and
 * how a request moves past providers that do not fill. The second checks the house banner served
 * from images on that server. The listener records each size and finish as a string in events, and
 * assertions read that list by position. The static AdView.noFill switch makes AdMob loads not
 * fill and is reset after each test.
 */
package com.symenia.ad;

import static com.symenia.ad.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HouseBannerManagerTest {
    final List<String> events = new ArrayList<>();
    final BannerSizeListener record = new BannerSizeListener() {
        @Override
        public void onFinished() {
            events.add("finished");
        }

        @Override
        public void onSize(int width, int height) {
            events.add(width + "x" + height);
        }
    };

    static List<String> names(HouseBannerManager banners) {
        List<String> names = new ArrayList<>();
        // Provider names in the manager's current order, the order a request walks.
        banners.providers.forEach(provider -> names.add(provider.providerName));
        return names;
    }

    @After
    public void fill() {
        // Static, so it is reset for whatever test runs next.
        AdView.noFill = false;
    }

    @Test
    public void aRequestStartsAtTheFirstPositivePriorityAndFallsThroughOnNoFill() throws Exception {
        serve();
        Activity activity = activity();
        MasterFileManager files = new MasterFileManager(activity);
        HouseBannerManager banners = new HouseBannerManager(activity, files);
        // init reads the bundled master file before anything is fetched.
        banners.init();
        // Bundled: Appodeal (0) sorts first and is skipped; AdMob fills and its size is passed on.
        assertEquals(List.of("appodeal", "admob"), names(banners));
        banners.requestBanner(record, 0);
        // Provider 1 is AdMob after the sort above; its view's own size is what the listener must
        // receive.
        AdView view = ((AdmobBannerProviderManager) banners.providers.get(1)).adView;
        assertEquals(List.of(view.getWidth() + "x" + view.getHeight()), events);
        // No fill past the last provider: finished.
        AdView.noFill = true;
        banners.requestBanner(record, 0);
        // AdMob is the last provider with a positive priority, so its failure ends the request.
        assertEquals("finished", events.get(1));
        // Fetched: equal priorities go by probability (AdMob 1 before Appodeal 0), and AdMob's no
        // fill falls through to Appodeal.
        master(entry(0, provider("admob", 2, 1) + "," + provider("appodeal", 2, 0)), "");
        // Fetched synchronously, because serve makes async tasks run inline.
        files.loadMasterFiles();
        assertEquals(List.of("admob", "appodeal"), names(banners));
        banners.requestBanner(record, 0);
        assertEquals("appodeal", banners.currentProviderName);
        // AdMob's no fill moved the request to Appodeal, and no size or finish was recorded for
        // it.
        assertEquals(2, events.size());
        master(entry(0, provider("admob", 3, 1) + "," + provider("appodeal", 1, 1)), "");
        files.loadMasterFiles();
        // Priorities 1 and 3: the lower positive priority sorts first.
        assertEquals(List.of("appodeal", "admob"), names(banners));
        // With no positive priority, even a negative first one, the request finishes at once.
        master(entry(0, provider("admob", -1, 1) + "," + provider("appodeal", 0, 1)), "");
        files.loadMasterFiles();
        banners.requestBanner(record, 0);
        assertEquals(List.of("finished"), events.subList(2, events.size()));

        // A fill re-sorts equal priorities; visibility still goes to the provider that filled.
        List<String> visible = new ArrayList<>();
        // Added in the order p0.0, p1.0 with no sort, so the request starts at p0.0, which fills
        // at 320x50.
        banners.providers.clear();
        for (float probability : new float[]{0, 1}) {
            AdProvider provider = new AdProvider() {
                @Override
                public void load(BannerSizeListener listener, int consentCode) {
                    listener.onSize(320, 50);
                }

                @Override
                public void setVisible(boolean shown) {
                    visible.add(providerName);
                }
            };
            // "p" + 0f reads "p0.0", matching the asserted name.
            provider.providerName = "p" + probability;
            provider.priority = 1;
            provider.probability = probability;
            banners.providers.add(provider);
        }
        banners.requestBanner(record, 0);
        banners.setVisible(true);
        assertEquals(List.of("p0.0"), visible);
    }

    @Test
    public void theHouseBannerRotatesThroughActiveAdsAcrossLaunchesAndJoinsTheStage() throws Exception {
        serve();
        Stage stage = stage();
        Activity activity = activity();
        house(houseEntry(true, "a", false, "b", true, "c"), "");
        for (String name : List.of("a", "b", "c")) {
            // files here is still AdTestSupport's map, because the local files declared below is
            // not in scope yet.
            files.put("/img/" + name + ".png", png(320, 50));
        }
        // The rotation position is kept in these preferences, so it outlives each manager.
        SharedPreferences rotation = activity.getSharedPreferences(APP + ".house_banner_params", Activity.MODE_PRIVATE);
        MasterFileManager files = new MasterFileManager(activity);
        HouseBannerManager banners = new HouseBannerManager(activity, files);
        // Asked before the house file is held (as LogoScreen and the main menu ask), the banner
        // is shown once the file and the image are in.
        gdx(() -> {
            // Both calls are made before any house file is loaded.
            banners.showHouseBanner(stage);
            banners.addBanner(stage, record);
        });
        files.loadMasterFiles();
        // Waits for the banner's one event and for the stored position to read 1 after ad a.
        await(() -> events.size() == 1 && rotation.getInt("CURR_INDEX", 0) == 1);
        // The 320x50 image is reported as 640x100.
        assertEquals(List.of("640x100"), events);
        assertTrue(gdx(() -> stage.getActors().contains(banners.bannerActor, true)));
        gdx(() -> {
            banners.removeBanner(stage);
        });
        // Read off the game thread after the removal call has completed there.
        assertFalse(stage.getActors().contains(banners.bannerActor, true));
        // Each later launch shows the next active ad, wrapping after the last.
        for (int index : new int[]{2, 1}) {
            HouseBannerManager next = new HouseBannerManager(activity, new MasterFileManager(activity));
            next.showHouseBanner(stage);
            // Index 2 needs 2 image requests so far and index 1 needs 3; the positions read 1, 2,
            // 1 across launches that show a, c, a, skipping the inactive b.
            int launches = 4 - index;
            await(() -> images().size() == launches && rotation.getInt("CURR_INDEX", 0) == index);
        }
        assertEquals(List.of("/img/a.png", "/img/c.png", "/img/a.png"), images());
    }

    static List<String> images() {
        // Image paths from the request log, in request order.
        return requests.stream().filter(path -> path.startsWith("/img/")).collect(Collectors.toList());
    }
}
