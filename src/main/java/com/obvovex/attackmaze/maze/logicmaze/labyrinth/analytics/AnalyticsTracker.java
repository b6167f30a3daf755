package com.obvovex.attackmaze.maze.logicmaze.labyrinth.analytics;

import com.symenia.analytics.ScreenTracker;

import java.util.Map;

public class AnalyticsTracker
{
    public static final Long ZERO = new Long(0);
    /**
     * May be null. Every method then does nothing.
     */
    ScreenTracker tracker;

    /**
     * A null tracker is accepted and is never initialized.
     */
    public AnalyticsTracker(ScreenTracker t)
    {
        tracker = t;
        if (tracker != null)
        {
            tracker.initialize();
        }
    }

    public void logEvent(String category)
    {
        if (tracker != null)
        {
            tracker.setScreen(category);
        }
    }

    public void logEventWithParams(String category, Map<String, Object> parameters)
    {
        if (tracker != null)
        {
            tracker.logEvent(category, parameters);
        }
    }
}
