/*
 * Keeps the player's progress and settings in one libGDX Preferences store. Progress and flags are
 * loaded once in the constructor, and each setter or update method writes its change straight back
 * and flushes. completeLevel is the main path: it asks calculateExperience for the reward, which
 * uses isLevelComplete to give nothing for a replay, then turns surplus experience into level-ups
 * through updateNextLevelExperience. Hints, rating, purchase and login flags, the sound setting
 * and a JSON copy of store products are separate keys with their own accessors. The GameParamsGO
 * passed in supplies initial hints, per-board rewards and the level-up curve.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;
import com.symenia.iap.ProductGO;

public class PlayerProfile {
    public int level;
    public long experience;
    /**
     * Experience earned since the last level-up, unlike experience, which is the lifetime total;
     * only this one shrinks on level-up.
     */
    public long levelExperience;
    public int levelsCount;
    /**
     * Experience needed to leave the current level, recomputed from level whenever level changes.
     */
    public long nextLevelExperience;
    public boolean rated, noAdsPurchased, gameServicesAutoLogin, restoredPurchases;
    public int hints;
    Preferences preferences;
    Json json;
    GameParamsGO gameParams;

    public PlayerProfile(GameParamsGO gameParams)
    {
        preferences = Gdx.app.getPreferences("com.obvovex.attackmaze.maze.logicmaze.labyrinth");
        this.gameParams = gameParams;
        level = preferences.getInteger("player_level", 1);
        experience = preferences.getLong("player_experience", 0L);
        levelExperience = preferences.getLong("player_level_experience", 0L);
        levelsCount = preferences.getInteger("levels_count", 0);
        rated = preferences.getBoolean("game_rated", false);
        noAdsPurchased = preferences.getBoolean("no_ads_purchased", false);
        restoredPurchases = preferences.getBoolean("restored_purchases", false);
        gameServicesAutoLogin = preferences.getBoolean("game_services_auto_login");
        // On the first run the hint count is seeded from the game parameters and saved at once, so
        // later runs read the stored count even if the configured initial count changes.
        if(!preferences.contains("helps")) {
            hints = this.gameParams.getHintsParams().getInitialHints();
            preferences.putInteger("helps", hints);
            preferences.flush();
        }
        else hints = preferences.getInteger("helps");
        // Must follow the level read above, because the threshold is derived from level.
        updateNextLevelExperience();
        json = new Json();
    }

    public void completeLevel(String categoryId, int levelNumber, int levelBoardSize)
    {
        int exp = calculateExperience(categoryId, levelNumber, levelBoardSize);
        experience += exp;
        levelExperience += exp;
        // The loop subtracts each threshold and raises level, so one large reward can give several
        // level-ups. Example with base 100 and growth 50: at level 1 with 90 stored, a reward of
        // 80 makes 170, level becomes 2 with 70 left, the threshold becomes 150 and the loop
        // stops.
        if(levelExperience >= nextLevelExperience) {
            while (levelExperience >= nextLevelExperience) {
                level++;
                levelExperience -= nextLevelExperience;
                updateNextLevelExperience();
            }
        }
        // levelsCount rises on every call, replays included, while a replay adds no experience
        // because calculateExperience returns 0 for it.
        levelsCount++;
        preferences.putInteger("player_level", level);
        preferences.putLong("player_experience", experience);
        preferences.putLong("player_level_experience", levelExperience);
        // The completion key is "level_complete_" + category id + "_" + level number; for id "a"
        // and level 3 it is "level_complete_a_3", the same key isLevelComplete reads.
        preferences.putBoolean("level_complete_" + categoryId + "_" + levelNumber, true);
        preferences.putInteger("levels_count", levelsCount);
        preferences.flush();
    }

    public int calculateExperience(String categoryId, int levelNumber, int levelBoardSize)
    {
        int exp = 0;

        // completeLevel calls this before it sets the flag, so a replayed level is recognised here
        // and yields 0.
        if(isLevelComplete(categoryId, levelNumber)) return exp;

        // Board size picks one of the category's five rewards: 7, 10, 14, 18 and 22 map to boards
        // 1 to 5, and any other size falls back to board 1. An unknown category id leaves 0; if
        // several categories share the id, the last one wins.
        for(int i=0; i<gameParams.getCategories().size; i++)
            if(gameParams.getCategories().get(i).getId().equals(categoryId))
                switch (levelBoardSize)
                {
                    case 7:
                        exp = gameParams.getCategories().get(i).getBoard1Experience();
                        break;
                    case 10:
                        exp = gameParams.getCategories().get(i).getBoard2Experience();
                        break;
                    case 14:
                        exp = gameParams.getCategories().get(i).getBoard3Experience();
                        break;
                    case 18:
                        exp = gameParams.getCategories().get(i).getBoard4Experience();
                        break;
                    case 22:
                        exp = gameParams.getCategories().get(i).getBoard5Experience();
                        break;
                    default:
                        exp = gameParams.getCategories().get(i).getBoard1Experience();
                        break;
                }

        return exp;
    }

    public boolean isLevelComplete(String categoryId, int levelNumber)
    {
        return preferences.getBoolean("level_complete_" + categoryId + "_" + levelNumber, false);
    }

    private void updateNextLevelExperience()
    {
        // Linear curve: level 1 needs the base amount and each further level adds the growth once
        // more, so base 100 and growth 50 give 100, 150, 200.
        nextLevelExperience = gameParams.getExperienceParams().getBaseExperience() +
            (level-1)*gameParams.getExperienceParams().getExperienceGrowt();
    }

    public void setRated(boolean rated)
    {
        this.rated = rated;
        preferences.putBoolean("game_rated", this.rated);
        preferences.flush();
    }

    public void addHints(int hints)
    {
        this.hints += hints;
        preferences.putInteger("helps", this.hints);
        preferences.flush();
    }

    public void useHint()
    {
        hints--;
        preferences.putInteger("helps", hints);
        preferences.flush();
    }

    public Array<ProductGO> getIapProducts()
    {
        Array<ProductGO> iapData;
        // Returns null until setIapProducts has stored something, so callers must handle a missing
        // list; otherwise it parses that stored JSON.
        if(!preferences.contains("iap_data")) iapData = null;
        else
        {
            iapData = json.fromJson(Array.class, preferences.getString("iap_data"));
        }

        return iapData;
    }

    public void setIapProducts(Array<ProductGO> data)
    {
        preferences.putString("iap_data", json.toJson(data));
        preferences.flush();
    }

    public void setNoAdsPurchased(boolean purchased) {
        noAdsPurchased = purchased;
        preferences.putBoolean("no_ads_purchased", purchased);
        preferences.flush();
    }

    public void setGameServicesAutoLogin(boolean autoLogin) {
        gameServicesAutoLogin = autoLogin;
        preferences.putBoolean("game_services_auto_login", gameServicesAutoLogin);
        preferences.flush();
    }

    public boolean isSoundEnabled() {
        // Sound counts as on until setSoundEnabled stores a value.
        return preferences.getBoolean("sound_enabled", true);
    }

    public void setSoundEnabled(boolean soundEnabled) {
        preferences.putBoolean("sound_enabled", soundEnabled);
        preferences.flush();
    }
}
