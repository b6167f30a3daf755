/*
 * Sends screen names and custom events to Firebase Analytics for a host Activity. initialize must
 * run before setScreen or logEvent, because it creates the analytics instance both of them use.
 * Screen changes are posted to the UI thread through ScreenChangeRunnable, which reads this
 * tracker's fields, and event data is flattened into a Bundle first.
 */
package com.symenia.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseScreenTracker implements ScreenTracker {
    FirebaseAnalytics analytics;
    Activity activity;

    public FirebaseScreenTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {
        this.analytics = FirebaseAnalytics.getInstance(this.activity);
    }

    @Override
    public void setScreen(final String screenName) {
        activity.runOnUiThread(new ScreenChangeRunnable(this, screenName));
    }

    @Override
    public void logEvent(String eventName, Map<String, Object> eventData) {
        analytics.logEvent(eventName, createBundle(eventData));
    }

    /**
     * Numbers are stored as longs, so 2.7 becomes 2. Every other value, null included, is stored
     * as its String.valueOf text, so null becomes "null".
     */
    private Bundle createBundle(Map<String, Object> eventData) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : eventData.entrySet()) {
            if (entry.getValue() instanceof Number) {
                bundle.putLong(entry.getKey(), ((Number) entry.getValue()).longValue());
            } else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        return bundle;
    }
}
