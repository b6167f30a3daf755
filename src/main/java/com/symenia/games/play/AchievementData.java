/*
 * Plain holder for one loaded achievement; both step fields stay 0 unless the achievement is
 * incremental.
 */
package com.symenia.games.play;

public class AchievementData {
    public String name;
    public int currentSteps;
    public String achievementId;
    public String description;
    public int experiencePoints;
    public int totalSteps;
    public int achievementType;

    public AchievementData() {
    }
}
