package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Firebase Analytics, for local builds and tests: one instance that remembers the
 * last screen set on it and the last event logged. Nothing is sent anywhere.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private String currentScreenName;
    private String lastEventName;
    private Bundle lastEventParams;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreenName = screenName;
    }

    public synchronized void logEvent(String name, Bundle params) {
        lastEventName = name;
        lastEventParams = params;
    }

    public synchronized String getCurrentScreenName() {
        return currentScreenName;
    }

    public synchronized String getLastEventName() {
        return lastEventName;
    }

    public synchronized Bundle getLastEventParams() {
        return lastEventParams;
    }
}
