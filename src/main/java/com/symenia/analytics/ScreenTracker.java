/*
 * Analytics contract: set the current screen name and log named events with key-value data.
 */
package com.symenia.analytics;

import java.util.Map;

public interface ScreenTracker {
    void initialize();

    void setScreen(String screenName);

    void logEvent(String eventName, Map<String, Object> eventData);
}
