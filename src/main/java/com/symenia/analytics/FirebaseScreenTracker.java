package com.symenia.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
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
    }

    @Override
    public void logEvent(String eventName) {
        logEvent(eventName, Collections.<String, Object>emptyMap());
    }

    @Override
    public void logEvent(String eventName, Map<String, Object> eventData) {
        createBundle(eventData);
    }

    private Bundle createBundle(Map<String, Object> eventData) {
        Bundle bundle = new Bundle();

        return bundle;
    }
}
