package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

/**
 * Colour id of the category screen. Holds only what the callers read.
 */
public class CategoryScreenGO {

    private String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
