/*
 * Checks how InterstitialManager orders its ad providers, falls through from one to the next and
 * passes lifecycle calls on to them. It is driven through the same MasterFileManager it was built
 * with, whose loadMasterFiles hands it new provider lists. Results are appended to one events list
 * that is never cleared, so every assertion on events counts all earlier loads and the order of
 * calls matters.
 */
package com.symenia.ad;

import static com.symenia.ad.AdTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    /**
     * Shared by every load in the test and never cleared, so each assertion sees the whole history
     * so far.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Passed to every setEventListener call; it adds one word for each outcome the manager
     * reports.
     */
    final InterstitialListener record = new InterstitialListener() {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onFailed() {
            events.add("failed");
        }
    };

    @After
    public void fill() {
        // noFill is static, so clearing it here keeps a later test in the same JVM from seeing
        // AdMob fail.
        InterstitialAd.noFill = false;
    }

    @Test
    public void loadsGoUpTheProvidersAndFailOnceAllFailed() throws Exception {
        serve();
        Activity activity = activity();
        MasterFileManager files = new MasterFileManager(activity);
        InterstitialManager interstitials = new InterstitialManager(activity, files);
        interstitials.onCreate();
        // Bundled: Appodeal (0) is skipped and AdMob loads; with no fill, failed comes once.
        interstitials.setEventListener(record);
        assertEquals("admob", interstitials.currentProvider);
        // From here AdMob reports no fill, which is where the second event, failed, comes from.
        InterstitialAd.noFill = true;
        interstitials.setEventListener(record);
        assertEquals(List.of("loaded", "failed"), events);
        // Fetched: Appodeal (1) comes before AdMob (2); at equal priorities probability decides,
        // and AdMob's no fill falls through to Appodeal.
        master("", entry(60, provider("admob", 2, 1) + "," + provider("appodeal", 1, 1)));
        files.loadMasterFiles();
        // Priority 1 is ahead of 2, so the lower positive priority is tried first.
        assertEquals("appodeal", interstitials.adProviders.get(0).providerName);
        // Both providers are at priority 1, AdMob with probability 1 and Appodeal with 0; noFill
        // is still set, so AdMob fails and currentProvider ends on appodeal.
        master("", entry(60, provider("admob", 1, 1) + "," + provider("appodeal", 1, 0)));
        files.loadMasterFiles();
        interstitials.setEventListener(record);
        assertEquals("appodeal", interstitials.currentProvider);
        // The fall-through to Appodeal adds no event, so the count stays at the two from the
        // bundled runs.
        assertEquals(2, events.size());
        // With no positive priority, even a negative first one, the load fails at once.
        master("", entry(60, provider("admob", -1, 1) + "," + provider("appodeal", 0, 1)));
        files.loadMasterFiles();
        interstitials.setEventListener(record);
        // Exactly one failed is added, so the immediate failure is reported once.
        assertEquals(List.of("loaded", "failed", "failed"), events);

        // The activity's lifecycle reaches the providers' matching calls.
        List<String> calls = new ArrayList<>();
        // Appended after the providers the manager loaded, so the checks below show that the last
        // entry in adProviders gets each lifecycle call.
        interstitials.adProviders.add(new AdmobInterstitialProviderManager() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }
        });
        interstitials.onPause();
        interstitials.onResume();
        interstitials.onDestroy();
        assertEquals(List.of("pause", "resume", "destroy"), calls);
    }
}
