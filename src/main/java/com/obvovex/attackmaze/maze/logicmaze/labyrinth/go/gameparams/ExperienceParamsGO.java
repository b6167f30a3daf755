/*
 * Mutable pair of int experience settings, a base amount and a growth amount, each stored as given
 * with no range check and zero until set.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

public class ExperienceParamsGO {

    private int baseExperience;
    private int experienceGrowt;


    public int getBaseExperience() {
        return baseExperience;
    }

    public void setBaseExperience(int baseExperience) {
        this.baseExperience = baseExperience;
    }

    public int getExperienceGrowt() {
        return experienceGrowt;
    }

    public void setExperienceGrowt(int experienceGrowt) {
        this.experienceGrowt = experienceGrowt;
    }
}
