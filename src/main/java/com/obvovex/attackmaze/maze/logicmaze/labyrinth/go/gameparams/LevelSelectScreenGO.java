/*
 * Plain bean with three colour ids. Each getter returns its field as stored, which is null until
 * its setter or a reader fills it. Each setter overwrites the field without checks.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

/**
 * Colour ids of the level-select screen. Holds only what the callers read.
 */
public class LevelSelectScreenGO {

    private String background;
    private String fontColor;
    private String secondaryFontColor;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getSecondaryFontColor() {
        return secondaryFontColor;
    }

    public void setSecondaryFontColor(String secondaryFontColor) {
        this.secondaryFontColor = secondaryFontColor;
    }
}
