/*
 * Holds one category's settings: an id, two color strings, a level count, five per-board
 * experience amounts, a required level and a list of TimeParamsGO level ranges. It has only the
 * implicit no-argument constructor and getter/setter pairs, so each field is null or zero until
 * its setter runs. No method checks a value or relates one field to another, so rules such as
 * requiredLevel being within reach, or time ranges fitting inside levels, are left to the code
 * that reads them.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

import com.badlogic.gdx.utils.Array;

public class CategoryGO {

    private String id;
    private String color;
    private String helpColor;
    private int levels;
    /**
     * Each board's experience is its own int with its own accessor pair rather than an indexed
     * array, so supporting a sixth board means adding a field and two methods.
     */
    private int board1Experience;
    private int board2Experience;
    private int board3Experience;
    private int board4Experience;
    private int board5Experience;
    private int requiredLevel;
    /**
     * The getter and setter pass this same Array reference straight through, so changes made
     * through it are seen by every holder of the reference.
     */
    private Array<TimeParamsGO> timeParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public int getBoard1Experience() {
        return board1Experience;
    }

    public void setBoard1Experience(int board1Experience) {
        this.board1Experience = board1Experience;
    }

    public int getBoard2Experience() {
        return board2Experience;
    }

    public void setBoard2Experience(int board2Experience) {
        this.board2Experience = board2Experience;
    }

    public int getBoard3Experience() {
        return board3Experience;
    }

    public void setBoard3Experience(int board3Experience) {
        this.board3Experience = board3Experience;
    }

    public int getBoard4Experience() {
        return board4Experience;
    }

    public void setBoard4Experience(int board4Experience) {
        this.board4Experience = board4Experience;
    }

    public int getBoard5Experience() {
        return board5Experience;
    }

    public void setBoard5Experience(int board5Experience) {
        this.board5Experience = board5Experience;
    }

    public int getRequiredLevel() {
        return requiredLevel;
    }

    public void setRequiredLevel(int requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    public String getHelpColor() {
        return helpColor;
    }

    public void setHelpColor(String helpColor) {
        this.helpColor = helpColor;
    }

    public Array<TimeParamsGO> getTimeParams() {
        return timeParams;
    }

    public void setTimeParams(Array<TimeParamsGO> timeParams) {
        this.timeParams = timeParams;
    }
}
