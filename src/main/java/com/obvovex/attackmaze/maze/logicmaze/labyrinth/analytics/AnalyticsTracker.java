/*
 * Forwards screen names and named events with their parameter maps to a ScreenTracker, and calls
 * its initialize() once, at construction. A null tracker is accepted and makes every method do
 * nothing, so callers never have to check for it.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.analytics;

import com.symenia.analytics.ScreenTracker;

import java.util.Map;

public class AnalyticsTracker
{
    public static final Long ZERO = new Long(0);
    ScreenTracker tracker;

    public AnalyticsTracker(ScreenTracker tracker)
    {
        this.tracker = tracker;
        if (tracker != null)
        {
            tracker.initialize();
        }
    }

    public void setScreen(String screenName)
    {
        if (tracker != null)
        {
            tracker.setScreen(screenName);
        }
    }

    public void logEventWithParams(String eventName, Map<String, Object> parameters)
    {
        if (tracker != null)
        {
            tracker.logEvent(eventName, parameters);
        }
    }
}
