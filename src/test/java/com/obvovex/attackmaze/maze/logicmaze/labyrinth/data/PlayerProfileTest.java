/*
 * Checks PlayerProfile against the game's real parameters file in a headless libGDX app, reading
 * back what it saves in the game's preferences. The preferences are cleared before each test, so
 * every profile starts as a first run. The tests cover the starting values, experience carried
 * over several levels, replays, and the saved hints, sound and purchase flags. Each result is
 * confirmed by building a second profile from the same preferences.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Json;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.CategoryGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerProfileTest {
    /**
     * This is the preferences name the profile saves under; the tests read keys such as helps and
     * player_level from it directly.
     */
    static final String PREFS = "com.obvovex.attackmaze.maze.logicmaze.labyrinth";
    static GameParamsGO params;
    static CategoryGO classic;

    @BeforeClass
    public static void startGdx() {
        // A headless app is made only when no libGDX app exists yet in this JVM, because Gdx.app
        // is static and shared with other tests.
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() {});
        }
        params = new Json().fromJson(GameParamsGO.class, Gdx.files.internal(LabyrinthContext.GAME_PARAMS_FILE));
        // Every test uses the first category in the parameters as classic.
        classic = params.getCategories().get(0);
    }

    @Before
    public void clearPrefs() {
        // clear followed by flush writes the empty preferences back, so the next PlayerProfile
        // built finds nothing saved.
        Gdx.app.getPreferences(PREFS).clear();
        Gdx.app.getPreferences(PREFS).flush();
    }

    /**
     * The experience needed to leave a level grows linearly: level 1 needs the base, and each
     * later level adds the growth once more. For example, with base 100 and growth 50, level 3
     * needs 200.
     */
    int needed(int level) {
        return params.getExperienceParams().getBaseExperience()
                + (level - 1) * params.getExperienceParams().getExperienceGrowt();
    }

    @Test
    public void firstRunStartsAtLevelOneWithTheInitialHintsSaved() {
        PlayerProfile profile = new PlayerProfile(params);
        assertEquals(1, profile.level);
        assertEquals(params.getHintsParams().getInitialHints(), profile.hints);
        assertEquals(needed(1), profile.nextLevelExperience);
        assertEquals(profile.hints, Gdx.app.getPreferences(PREFS).getInteger("helps"));
    }

    @Test
    public void completingLevelsCarriesExperienceAcrossSeveralLevelUpsAndSavesIt() {
        PlayerProfile profile = new PlayerProfile(params);
        // Board size 7 gives the category's board 1 experience and 10 gives its board 2
        // experience.
        int exp = profile.calculateExperience(classic.getId(), 1, 7);
        assertEquals(classic.getBoard1Experience(), exp);
        assertEquals(classic.getBoard2Experience(), profile.calculateExperience(classic.getId(), 1, 10));
        assertEquals("unknown board sizes give board 1", exp, profile.calculateExperience(classic.getId(), 1, 9));

        long total = 0;
        int level = 1;
        long inLevel = 0;
        // The loop mirrors the carry-over. Each win adds exp, and while the in-level total covers
        // the current need, that need is taken off and the level rises, so one win can pass more
        // than one level.
        for (int n = 1; n <= classic.getLevels(); n++) {
            profile.completeLevel(classic.getId(), n, 7);
            total += exp;
            inLevel += exp;
            while (inLevel >= needed(level)) {
                inLevel -= needed(level);
                level++;
            }
        }
        assertEquals(level, profile.level);
        assertEquals(total, profile.experience);
        assertEquals(inLevel, profile.levelExperience);
        assertEquals(needed(level), profile.nextLevelExperience);
        assertEquals(classic.getLevels(), profile.levelsCount);

        // A replay earns nothing and counts as played.
        profile.completeLevel(classic.getId(), 1, 7);
        assertEquals(total, profile.experience);
        // Once level 1 of the category is complete, calculateExperience gives 0 for it.
        assertEquals(0, profile.calculateExperience(classic.getId(), 1, 7));

        Preferences saved = Gdx.app.getPreferences(PREFS);
        assertEquals(level, saved.getInteger("player_level"));
        assertEquals(total, saved.getLong("player_experience"));
        assertEquals(inLevel, saved.getLong("player_level_experience"));
        // levels_count counts plays, so the replay makes it one more than the category's number of
        // levels.
        assertEquals(classic.getLevels() + 1, saved.getInteger("levels_count"));
        assertTrue(saved.getBoolean("level_complete_" + classic.getId() + "_1"));

        // A new profile built from the same preferences restores the level and the in-level
        // experience, and works out the next need from the level.
        PlayerProfile reloaded = new PlayerProfile(params);
        assertEquals(level, reloaded.level);
        assertEquals(inLevel, reloaded.levelExperience);
        assertEquals(needed(level), reloaded.nextLevelExperience);
    }

    @Test
    public void hintsSoundAndPurchaseFlagsAreSaved() {
        PlayerProfile profile = new PlayerProfile(params);
        int start = profile.hints;
        profile.addHints(25);
        profile.useHint();
        profile.setSoundEnabled(false);
        profile.setNoAdsPurchased(true);
        profile.setRated(true);
        profile.setGameServicesAutoLogin(true);

        PlayerProfile reloaded = new PlayerProfile(params);
        // 25 hints were added and one was used, so the saved count is the start plus 24.
        assertEquals(start + 24, reloaded.hints);
        assertEquals(false, reloaded.isSoundEnabled());
        assertTrue(reloaded.noAdsPurchased);
        assertTrue(reloaded.rated);
        assertTrue(reloaded.gameServicesAutoLogin);
    }
}
