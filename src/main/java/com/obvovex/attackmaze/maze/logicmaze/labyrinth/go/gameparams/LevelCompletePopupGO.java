/*
 * Mutable bundle of nine strings for the level-complete popup: a background, a font color, button
 * entries for home, next level, minimize and maximize, and icon entries for home, next level and
 * maximize. Each field has one getter and setter that pass the string through unchanged with no
 * validation, so any field left unset reads as null and the code that draws the popup has to cope
 * with that.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

public class LevelCompletePopupGO {

    private String background;
    private String fontColor;
    private String homeButton;
    private String homeIcon;
    private String nextLevelButton;
    private String nextLevelIcon;
    /**
     * Unlike the home, next-level and maximize buttons, the minimize button has no matching icon
     * field in this class.
     */
    private String minimizeButton;
    private String maximizeButton;
    private String maximizeIcon;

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

    public String getHomeButton() {
        return homeButton;
    }

    public void setHomeButton(String homeButton) {
        this.homeButton = homeButton;
    }

    public String getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(String homeIcon) {
        this.homeIcon = homeIcon;
    }

    public String getNextLevelButton() {
        return nextLevelButton;
    }

    public void setNextLevelButton(String nextLevelButton) {
        this.nextLevelButton = nextLevelButton;
    }

    public String getNextLevelIcon() {
        return nextLevelIcon;
    }

    public void setNextLevelIcon(String nextLevelIcon) {
        this.nextLevelIcon = nextLevelIcon;
    }

    public String getMinimizeButton() {
        return minimizeButton;
    }

    public void setMinimizeButton(String minimizeButton) {
        this.minimizeButton = minimizeButton;
    }

    public String getMaximizeButton() {
        return maximizeButton;
    }

    public void setMaximizeButton(String maximizeButton) {
        this.maximizeButton = maximizeButton;
    }

    public String getMaximizeIcon() {
        return maximizeIcon;
    }

    public void setMaximizeIcon(String maximizeIcon) {
        this.maximizeIcon = maximizeIcon;
    }
}
