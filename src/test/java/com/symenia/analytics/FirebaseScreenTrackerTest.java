/*
 * Checks that AnalyticsTracker, built on FirebaseScreenTracker, sets the Firebase current screen
 * through the main looper and passes event parameters on to Firebase. The render thread is joined
 * before the first check, so the screen is still unset only because the work waits on the main
 * looper, and idling that looper runs it.
 */
package com.symenia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.analytics.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** AnalyticsTracker with FirebaseScreenTracker as its ScreenTracker, as the Android start joins them. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseScreenTrackerTest {
    @Test
    public void screensAreSetOnTheUiThreadAndLevelEventsCarryTheirParameters() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTracker analytics = new AnalyticsTracker(new FirebaseScreenTracker(activity));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);

        // Screens report from the render thread; the screen is set once the UI thread runs.
        Thread render = new Thread(() -> analytics.setScreen("title_screen"));
        render.start();
        render.join();
        assertNotEquals("title_screen", firebase.getCurrentScreenName());
        // Runs the work that setScreen posted from the render thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("title_screen", firebase.getCurrentScreenName());

        // As LevelController logs a completed level.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("category", "classic");
        // Put as an int but read back below with getLong, so the level arrives in the Bundle as a
        // long.
        params.put("level", 3);
        analytics.logEventWithParams("level_complete", params);
        assertEquals("level_complete", firebase.getLastEventName());
        Bundle sent = firebase.getLastEventParams();
        assertEquals("classic", sent.getString("category"));
        assertEquals(3L, sent.getLong("level"));
    }
}
