package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

import com.badlogic.gdx.graphics.Color;

/**
 * One entry of the colour table: an id and its colour, read from JSON as
 * {"id": ..., "color": {"r": ..., "g": ..., "b": ..., "a": ...}}.
 */
public class ColorGO {

    private String id;
    private Color color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
