package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

/**
 * Colour ids of the level screen. Holds only what the callers read.
 */
public class GameScreenGO {

    private String background;
    private String fontColor;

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
}
