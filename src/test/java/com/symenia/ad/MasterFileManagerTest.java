/*
 * Checks that one MasterFileManager feeds its master data to both HouseBannerManager and
 * InterstitialManager, first from what it holds at construction and then after loadMasterFiles. It
 * also checks that a manager built later on the same activity starts from what the earlier one
 * stored, even when the fetch fails. The admob helper reduces either provider list to the AdMob
 * priority, so both managers can be compared with one number. The intervals list collects every
 * interval that the result and interval listeners report.
 */
package com.symenia.ad;

import static com.symenia.ad.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MasterFileManagerTest {
    /**
     * Returns -1 when no provider is named admob; no assertion expects -1, so a missing entry
     * fails the test.
     */
    static int admob(Array<? extends AdProvider> providers) {
        for (AdProvider provider : providers) {
            if (provider.providerName.equals("admob")) {
                return provider.priority;
            }
        }
        return -1;
    }

    @Test
    public void bundledThenCachedThenFetchedFilesReachTheListenersAndAFailedFetchKeepsThem() throws Exception {
        serve();
        Activity activity = activity();
        List<Integer> intervals = new ArrayList<>();
        // Joined as AndroidLauncher joins them: no file held yet, so only the bundled one counts.
        MasterFileManager files = new MasterFileManager(activity);
        HouseBannerManager banners = new HouseBannerManager(activity, files);
        InterstitialManager interstitials = new InterstitialManager(activity, files);
        interstitials.setResultListener(intervals::add);
        assertEquals(1, admob(banners.providers));
        assertEquals(1, admob(interstitials.adProviders));
        assertEquals(List.of(), intervals);

        // After the load, banners see AdMob at 4 and interstitials at 5, and the interval reported
        // is 60, not the 9 of the entry for app "other".
        master(entry(0, provider("admob", 4, 1)),
                entry(60, provider("admob", 5, 1)) + ",{\"app\":\"other\",\"interstitialInterval\":9,\"providers\":[]}");
        house(houseEntry(true, "b"), houseEntry(true, "i"));
        files.loadMasterFiles();
        assertEquals(4, admob(banners.providers));
        assertEquals(5, admob(interstitials.adProviders));
        assertEquals(List.of(60), intervals);
        assertNotNull(banners.appParams);
        assertNotNull(interstitials.appParams);

        // The next launch: the cached copies reach each listener at once, and a failed fetch
        // keeps them.
        files = new MasterFileManager(activity);
        banners = new HouseBannerManager(activity, files);
        interstitials = new InterstitialManager(activity, files);
        interstitials.setResultListener(intervals::add);
        // Qualified, because the local variable files hides the statically imported field;
        // emptying it makes the fetch fail, so the values below can only come from what was
        // stored.
        AdTestSupport.files.clear();
        files.loadMasterFiles();
        assertEquals(4, requests.size());
        assertEquals(4, admob(banners.providers));
        assertEquals(5, admob(interstitials.adProviders));
        // The second 60 comes from the result listener of the new interstitial manager.
        assertEquals(List.of(60, 60), intervals);
        assertNotNull(banners.appParams);
        // A listener set on a fresh manager is called at once with the stored interval, before any
        // load.
        new MasterFileManager(activity).setIntervalListener(intervals::add);
        assertEquals(List.of(60, 60, 60), intervals);
    }
}
