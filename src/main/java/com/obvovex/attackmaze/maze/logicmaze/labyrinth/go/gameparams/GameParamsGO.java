/*
 * Top-level container for the game's settings: the category list, one settings object per screen
 * (title, category, level select, game), the level-complete popup, a color list, and the
 * experience and hints parameters. Every field is reached only through a getter and setter that
 * hand the reference straight through, so a caller that reads a nested object and changes it
 * changes the one held here. The constructor builds nothing, so each field stays null until its
 * setter is called, and readers must be ready for that.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

import com.badlogic.gdx.utils.Array;

public class GameParamsGO {

    /**
     * Nothing here searches or orders this list, so any lookup of a category by id is done by the
     * caller walking the Array.
     */
    private Array<CategoryGO> categories;
    private TitleScreenGO titleScreen;
    private CategoryScreenGO categoryScreen;
    private LevelSelectScreenGO levelSelectScreen;
    private GameScreenGO gameScreen;
    private LevelCompletePopupGO levelCompletePopup;
    private Array<ColorGO> colors;
    /**
     * ExperienceParamsGO and HintsParamsGO hold only primitives, so once these objects are set,
     * any value missing from them reads as zero rather than null.
     */
    private ExperienceParamsGO experienceParams;
    private HintsParamsGO hintsParams;

    public Array<CategoryGO> getCategories() {
        return categories;
    }

    public void setCategories(Array<CategoryGO> categories) {
        this.categories = categories;
    }

    public TitleScreenGO getTitleScreen() {
        return titleScreen;
    }

    public void setTitleScreen(TitleScreenGO titleScreen) {
        this.titleScreen = titleScreen;
    }

    public CategoryScreenGO getCategoryScreen() {
        return categoryScreen;
    }

    public void setCategoryScreen(CategoryScreenGO categoryScreen) {
        this.categoryScreen = categoryScreen;
    }

    public LevelSelectScreenGO getLevelSelectScreen() {
        return levelSelectScreen;
    }

    public void setLevelSelectScreen(LevelSelectScreenGO levelSelectScreen) {
        this.levelSelectScreen = levelSelectScreen;
    }

    public GameScreenGO getGameScreen() {
        return gameScreen;
    }

    public void setGameScreen(GameScreenGO gameScreen) {
        this.gameScreen = gameScreen;
    }

    public LevelCompletePopupGO getLevelCompletePopup() {
        return levelCompletePopup;
    }

    public void setLevelCompletePopup(LevelCompletePopupGO levelCompletePopup) {
        this.levelCompletePopup = levelCompletePopup;
    }

    public Array<ColorGO> getColors() {
        return colors;
    }

    public void setColors(Array<ColorGO> colors) {
        this.colors = colors;
    }

    public ExperienceParamsGO getExperienceParams() {
        return experienceParams;
    }

    public void setExperienceParams(ExperienceParamsGO experienceParams) {
        this.experienceParams = experienceParams;
    }

    public HintsParamsGO getHintsParams() {
        return hintsParams;
    }

    public void setHintsParams(HintsParamsGO hintsParams) {
        this.hintsParams = hintsParams;
    }
}
