/*
 * Applies one screen name to a FirebaseScreenTracker's analytics on whichever thread runs it, and
 * reads the tracker's fields only when it runs.
 */
package com.symenia.analytics;

class ScreenChangeRunnable implements Runnable {
    final FirebaseScreenTracker tracker;
    final String screenName;

    ScreenChangeRunnable(FirebaseScreenTracker tracker, String screenName) {
        this.tracker = tracker;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        tracker.analytics.setCurrentScreen(tracker.activity, screenName, null);
    }
}
