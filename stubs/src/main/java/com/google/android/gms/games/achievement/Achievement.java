package com.google.android.gms.games.achievement;

/**
 * Stand-in for Google Play services' Achievement, for local builds and tests: the getters its
 * callers read.
 */
public interface Achievement {
    /** The type of an incremental achievement. */
    int TYPE_INCREMENTAL = 1;

    /** Name (looked up as a string resource name by the caller). */
    String getName();

    /** Type; 1 means incremental. */
    int getType();

    /** Description. */
    String getDescription();

    /** Achievement id. */
    String getAchievementId();

    /** Total steps of an incremental achievement. */
    int getTotalSteps();

    /** Experience points. */
    int getXpValue();

    /** Current steps of an incremental achievement. */
    int getCurrentSteps();
}
