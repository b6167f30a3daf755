/*
 * Mutable set of hint settings: a starting hint count, three fog percentages and an extra time
 * amount. Each is a primitive stored exactly as given, with no clamp or check, and reads as zero
 * until set.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

public class HintsParamsGO {

    private int initialHints;
    /**
     * Plain floats with no scaling here; whether a value means 0 to 100 or 0 to 1 depends on the
     * code that reads it, and all three fog fields should share one scale.
     */
    private float fogHint1Percent;
    private float fogHint2Percent;
    private float fogHint3Percent;
    private float timeTrialAdditionalTime;

    public int getInitialHints() {
        return initialHints;
    }

    public void setInitialHints(int initialHints) {
        this.initialHints = initialHints;
    }

    public float getFogHint1Percent() {
        return fogHint1Percent;
    }

    public void setFogHint1Percent(float fogHint1Percent) {
        this.fogHint1Percent = fogHint1Percent;
    }

    public float getFogHint2Percent() {
        return fogHint2Percent;
    }

    public void setFogHint2Percent(float fogHint2Percent) {
        this.fogHint2Percent = fogHint2Percent;
    }

    public float getFogHint3Percent() {
        return fogHint3Percent;
    }

    public void setFogHint3Percent(float fogHint3Percent) {
        this.fogHint3Percent = fogHint3Percent;
    }

    public float getTimeTrialAdditionalTime() {
        return timeTrialAdditionalTime;
    }

    public void setTimeTrialAdditionalTime(float timeTrialAdditionalTime) {
        this.timeTrialAdditionalTime = timeTrialAdditionalTime;
    }
}
