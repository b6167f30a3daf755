package com.obvovex.attackmaze.maze.logicmaze.labyrinth.skin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LabyrinthSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the assets required for creating the game skin.
 */

public class SkinAssets {
    AssetManager assetManager;
    GameParamsGO gameParams;
    /**
     * Maps a color id from gameParams to its Color. Lookups of unknown ids return null.
     */
    public Map<String, Color> colors;

    /**
     * Null until queueAssets runs. buildSkin reads them, so queueAssets must come first.
     */
    BitmapFont smallFont;
    BitmapFont mediumFont;
    BitmapFont bigFont;

    /**
     * Null until buildSkin has run.
     */
    public Skin skin;


    /**
     * Both patches are null until buildSkin has run.
     */
    public NinePatch mazeWallPatch;
    public NinePatch characterTracePatch;


    /**
     * All sound fields stay null until buildSkin reads them from assetManager.
     */
    public b_2 levelUpSound;
    public b_2 levelCompleteSound;
    public b_2 timeUpSound;
    public b_2 eatenByEnemySound;
    public b_2 buttonSound;
    public b_2 cornerSound;
    public b_2 experienceBarSound;
    public b_2 clockTickingSound;
    public b_2 hintSound;

    public b_2 levelCreationSound;
    public b_2 timeTrialLevelSwapSound;
    public b_2 bulletShootSound;
    public b_2 bulletDestroySound;

    FreeTypeFontGenerator fontGenerator;
    FreeTypeFontGenerator.FreeTypeFontParameter smallFontParams;
    FreeTypeFontGenerator.FreeTypeFontParameter mediumFontParams;
    FreeTypeFontGenerator.FreeTypeFontParameter bigFontParams;


    /**
     * Fills the color table and prepares font sizes scaled by LabyrinthSettings.scale.
     * LabyrinthSettings.scale must already hold its final value, because the sizes are computed
     * once here.
     */
    public SkinAssets(GameParamsGO gameParams) {
        this.gameParams = gameParams;
        colors = new HashMap<String, Color>();
        // Color ids come from gameParams. If an id repeats, the later entry replaces the earlier
        // one in the map. An empty list leaves the map empty, and every colors.get below then
        // yields null.
        for (int i = 0; i < this.gameParams.getColors().size; i++) {
            colors.put(this.gameParams.getColors().get(i).getId(), this.gameParams.getColors().get(i).getColor());
        }

        // Each SkinAssets owns its own AssetManager. The assets it loads are not shared with other
        // instances.
        assetManager = new AssetManager();
        // The small, medium and big fonts are all generated from this single file.
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.b("font/bebas_neue.otf"));

        smallFontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Sizes are truncated to int after scaling. At scale 1.5 the sizes are 48, 90 and 132. At
        // scale 1.33 the small size is 42.56, which becomes 42.
        smallFontParams.a = (int) (32 * LabyrinthSettings.scale);
        smallFontParams.v = Texture.TextureFilter.Linear;
        smallFontParams.u = Texture.TextureFilter.Linear;


        mediumFontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        mediumFontParams.a = (int) (60 * LabyrinthSettings.scale);
        mediumFontParams.v = Texture.TextureFilter.Linear;
        mediumFontParams.u = Texture.TextureFilter.Linear;
        bigFontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        bigFontParams.a = (int) (88 * LabyrinthSettings.scale);
        bigFontParams.v = Texture.TextureFilter.Linear;
        bigFontParams.u = Texture.TextureFilter.Linear;

    }

    /**
     * Queues all assets required to build the skin into the asset manager.
     */
    public void queueAssets() {
        // Each path queued here is fetched again by the same string in buildSkin. Adding a sound
        // means adding it in both places.
        String ext = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ext = ".mp3"; // iOS uses mp3 sounds
        }

        assetManager.b("texture/texture" + getTextureSuffix() + ".atlas", TextureAtlas.class);
        assetManager.b("ninepatch/maze_wall.png", Texture.class);
        assetManager.b("ninepatch/character_trace.png", Texture.class);

        assetManager.b("sound/button" + ext, b_2.class);
        assetManager.b("sound/corner" + ext, b_2.class);
        assetManager.b("sound/eaten_by_enemy" + ext, b_2.class);
        assetManager.b("sound/level_complete" + ext, b_2.class);
        assetManager.b("sound/level_up" + ext, b_2.class);
        assetManager.b("sound/time_up" + ext, b_2.class);
        assetManager.b("sound/experience_bar" + ext, b_2.class);
        assetManager.b("sound/clock_ticking" + ext, b_2.class);
        assetManager.b("sound/hint" + ext, b_2.class);
        assetManager.b("sound/level_creation" + ext, b_2.class);
        assetManager.b("sound/time_trial_level_swap" + ext, b_2.class);
        assetManager.b("sound/time_trial_level_swap" + ext, b_2.class);
        assetManager.b("sound/bullet_shoot" + ext, b_2.class);
        assetManager.b("sound/bullet_destroy" + ext, b_2.class);


        // The fonts are generated directly here, not through the asset manager. They exist as soon
        // as this method returns, before loading finishes.
        smallFont = fontGenerator.generateFont(smallFontParams);
        mediumFont = fontGenerator.generateFont(mediumFontParams);
        bigFont = fontGenerator.generateFont(bigFontParams);

        smallFont.e().k().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mediumFont.e().k().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bigFont.e().k().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        smallFont.a("0123456789");
        mediumFont.a("0123456789");
        bigFont.a("0123456789");

        // These use 75% of each font's generation size and are not cast to int. At scale 1.0 the
        // medium font gets 45 (60 * 0.75), the big font 66 and the small font 24.
        mediumFont.j().a(60 * LabyrinthSettings.scale * 0.75f);
        bigFont.j().a(88 * LabyrinthSettings.scale * 0.75f);
        smallFont.j().a(32 * LabyrinthSettings.scale * 0.75f);
    }

    /**
     * Returns a fraction from 0 to 1 over everything queued in assetManager.
     */
    public float getProgress() {
        return assetManager.getProgress();
    }

    /**
     * Continues loading the queued assets.
     */
    public void update() {
        // Loading advances only through calls to this method. Call it repeatedly until
        // getProgress() reaches 1 before calling buildSkin.
        assetManager.a();
    }

    /**
     * Reads every queued asset by its path, so call it only after getProgress() reports 1. It also
     * needs the fonts created in queueAssets. A path that was never queued or has not finished
     * loading cannot be fetched.
     */
    public void buildSkin() {
        // This extension choice must stay identical to the one in queueAssets. The sound keys
        // below only match if every path is the same, character for character.
        String ext = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ext = ".mp3"; // iOS uses mp3 sounds
        }

        levelUpSound = (b_2) assetManager.get("sound/level_up" + ext);
        levelCompleteSound = (b_2) assetManager.get("sound/level_complete" + ext);
        timeUpSound = (b_2) assetManager.get("sound/time_up" + ext);
        eatenByEnemySound = (b_2) assetManager.get("sound/eaten_by_enemy" + ext);
        buttonSound = (b_2) assetManager.get("sound/button" + ext);
        cornerSound = (b_2) assetManager.get("sound/corner" + ext);
        experienceBarSound = (b_2) assetManager.get("sound/experience_bar" + ext);
        clockTickingSound = (b_2) assetManager.get("sound/clock_ticking" + ext);
        hintSound = (b_2) assetManager.get("sound/hint" + ext);

        levelCreationSound = (b_2) assetManager.get("sound/level_creation" + ext);
        timeTrialLevelSwapSound = (b_2) assetManager.get("sound/time_trial_level_swap" + ext);
        bulletShootSound = (b_2) assetManager.get("sound/bullet_shoot" + ext);
        bulletDestroySound = (b_2) assetManager.get("sound/bullet_destroy" + ext);


        // The atlas key is rebuilt from getTextureSuffix(), so it only resolves if the suffix is
        // the same as when the atlas was queued.
        TextureAtlas textureAtlas = assetManager.get("texture/texture" + getTextureSuffix() + ".atlas");

        Texture texture = assetManager.get("ninepatch/maze_wall.png");
        texture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The 4-pixel borders are in texture pixels and are not multiplied by
        // LabyrinthSettings.scale. The image must be wider and taller than 8 pixels to leave a
        // stretchable center.
        mazeWallPatch = new NinePatch(texture, 4, 4, 4, 4);

        Texture texture2 = assetManager.get("ninepatch/character_trace.png");
        texture2.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Same as the maze wall, with 12-pixel borders. The image must exceed 24 pixels in each
        // dimension.
        characterTracePatch = new NinePatch(texture2, 12, 12, 12, 12);

        // The skin is built from the atlas of the selected resolution. Every atlas variant ("_ld",
        // "_md" and "_hd") therefore needs every region name used below.
        skin = new Skin(textureAtlas);


        //Text fonts
        Label.LabelStyle bigLabelStyle = new Label.LabelStyle();
        bigLabelStyle.font = bigFont;
        // Every color id requested in this method must be a key in colors. A missing id yields
        // null for that style.
        bigLabelStyle.fontColor = colors.get("white");
        // The name given to skin.add is the key other code uses to look the style up. Renaming it
        // here breaks those lookups. Adding a second style with the same name and class replaces
        // the first.
        skin.add("big_label", bigLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle mediumLabelStyle = new Label.LabelStyle();
        mediumLabelStyle.font = mediumFont;
        mediumLabelStyle.fontColor = colors.get("white");
        skin.add("medium_label", mediumLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle smallLabelStyle = new Label.LabelStyle();
        smallLabelStyle.font = smallFont;
        smallLabelStyle.fontColor = colors.get("white");
        skin.add("small_label", smallLabelStyle, Label.LabelStyle.class);

        //Text fonts
        Label.LabelStyle bigBlackLabelStyle = new Label.LabelStyle();
        bigBlackLabelStyle.font = bigFont;
        bigBlackLabelStyle.fontColor = colors.get("black");
        skin.add("big_black_label", bigBlackLabelStyle, Label.LabelStyle.class);


        Label.LabelStyle mediumBlackLabelStyle = new Label.LabelStyle();
        mediumBlackLabelStyle.font = mediumFont;
        mediumBlackLabelStyle.fontColor = colors.get("black");
        skin.add("medium_black_label", mediumBlackLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle mediumBlueLabelStyle = new Label.LabelStyle();
        mediumBlueLabelStyle.font = mediumFont;
        mediumBlueLabelStyle.fontColor = colors.get("blue");
        skin.add("medium_blue_label", mediumBlueLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle smallBlackLabelStyle = new Label.LabelStyle();
        smallBlackLabelStyle.font = smallFont;
        smallBlackLabelStyle.fontColor = colors.get("black");
        skin.add("small_black_label", smallBlackLabelStyle, Label.LabelStyle.class);


        //Title screen
        ImageButton.ImageButtonStyle playButtonStyle = new ImageButton.ImageButtonStyle();
        // The button colors of the title screen come from gameParams ids rather than fixed names,
        // so changing them needs no code change here.
        playButtonStyle.a = skin.newDrawable(skin.e("button_big"), colors.get(gameParams.getTitleScreen().getPlayButton()));
        playButtonStyle.b = skin.newDrawable(skin.e("button_big_pressed"), colors.get(gameParams.getTitleScreen().getPlayButton()));
        playButtonStyle.m = skin.newDrawable(skin.e("play_icon"), colors.get(gameParams.getTitleScreen().getPlayIcon()));
        playButtonStyle.n = skin.newDrawable(skin.e("play_icon_pressed"), colors.get(gameParams.getTitleScreen().getPlayIcon()));
        // Scaled with LabyrinthSettings.scale, so 10 becomes 20 at scale 2.
        playButtonStyle.i = 10 * LabyrinthSettings.scale;
        playButtonStyle.g = 10 * LabyrinthSettings.scale;
        playButtonStyle.k = 10 * LabyrinthSettings.scale;
        skin.add("play_button", playButtonStyle, ImageButton.ImageButtonStyle.class);

        Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
        levelLabelStyle.background = skin.newDrawable(skin.e("star_medium"), colors.get(gameParams.getTitleScreen().getLevelLabel()));
        levelLabelStyle.font = mediumFont;
        levelLabelStyle.fontColor = colors.get(gameParams.getTitleScreen().getLevelFont());
        skin.add("level_label", levelLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle levelLabelBigStyle = new Label.LabelStyle();
        levelLabelBigStyle.background = skin.newDrawable(skin.e("star_big"), colors.get(gameParams.getTitleScreen().getLevelLabel()));
        levelLabelBigStyle.font = bigFont;
        // Unlike level_label, the big variant always uses "black" text regardless of the title
        // screen level font setting.
        levelLabelBigStyle.fontColor = colors.get("black");
        skin.add("level_label_big", levelLabelBigStyle, Label.LabelStyle.class);

        ImageButton.ImageButtonStyle soundOnButtonStyle = new ImageButton.ImageButtonStyle();
        soundOnButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOnButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOnButtonStyle.m = skin.newDrawable(skin.e("sound_on_icon"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        soundOnButtonStyle.n = skin.newDrawable(skin.e("sound_on_icon_pressed"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        skin.add("sound_on_button", soundOnButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle soundOffButtonStyle = new ImageButton.ImageButtonStyle();
        soundOffButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOffButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOffButtonStyle.m = skin.newDrawable(skin.e("sound_off_icon"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        soundOffButtonStyle.n = skin.newDrawable(skin.e("sound_off_icon_pressed"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        skin.add("sound_off_button", soundOffButtonStyle, ImageButton.ImageButtonStyle.class);


        ImageButton.ImageButtonStyle privacyPolicyButtonStyle = new ImageButton.ImageButtonStyle();
        privacyPolicyButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getPrivacyButton()));
        privacyPolicyButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getPrivacyButton()));
        // The privacy icons take no tint, unlike most other icons in this method.
        privacyPolicyButtonStyle.m = skin.e("privacy_icon");
        privacyPolicyButtonStyle.n = skin.e("privacy_icon_pressed");
        skin.add("button_privacy_policy", privacyPolicyButtonStyle, ImageButton.ImageButtonStyle.class);


        ImageButton.ImageButtonStyle personalizedAdsButtonStyle = new ImageButton.ImageButtonStyle();
        personalizedAdsButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        personalizedAdsButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        // The normal icon takes no tint. Only the pressed icon is tinted with "icon_pressed".
        personalizedAdsButtonStyle.m = skin.e("personalized_ads_on_icon");
        personalizedAdsButtonStyle.n = skin.newDrawable(skin.e("personalized_ads_on_icon"), colors.get("icon_pressed"));
        skin.add("button_personalized_ads", personalizedAdsButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle nonPersonalizedAdsButtonStyle = new ImageButton.ImageButtonStyle();
        nonPersonalizedAdsButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        nonPersonalizedAdsButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        nonPersonalizedAdsButtonStyle.m = skin.e("personalized_ads_off_icon");
        nonPersonalizedAdsButtonStyle.n = skin.newDrawable(skin.e("personalized_ads_off_icon"), colors.get("icon_pressed"));
        skin.add("button_non_personalized_ads", nonPersonalizedAdsButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle rateUsButtonStyle = new ImageButton.ImageButtonStyle();
        rateUsButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getRateUsButton()));
        rateUsButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getRateUsButton()));
        rateUsButtonStyle.m = skin.newDrawable(skin.e("rate_us_icon"), colors.get(gameParams.getTitleScreen().getRateUsIcon()));
        rateUsButtonStyle.n = skin.newDrawable(skin.e("rate_us_icon_pressed"), colors.get(gameParams.getTitleScreen().getRateUsIcon()));
        // These values are negative and kept as floats. At scale 1.5 each becomes -7.5.
        rateUsButtonStyle.h = -5 * LabyrinthSettings.scale;
        rateUsButtonStyle.l = -5 * LabyrinthSettings.scale;
        rateUsButtonStyle.j = -5 * LabyrinthSettings.scale;
        skin.add("rateus_button", rateUsButtonStyle, ImageButton.ImageButtonStyle.class);


        TextButton.TextButtonStyle noAdsButtonStyle = new TextButton.TextButtonStyle();
        noAdsButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getTitleScreen().getNoAdsButton()));
        noAdsButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getNoAdsButton()));
        noAdsButtonStyle.font = mediumFont;
        noAdsButtonStyle.n = colors.get(gameParams.getTitleScreen().getNoAdsFont());
        noAdsButtonStyle.o = colors.get(gameParams.getTitleScreen().getNoAdsFontPressed());
        skin.add("noads_button", noAdsButtonStyle, TextButton.TextButtonStyle.class);

        //Level select
        TextButton.TextButtonStyle levelSelectActiveStyle = new TextButton.TextButtonStyle();
        levelSelectActiveStyle.a = skin.newDrawable(skin.e("level_button"), colors.get(gameParams.getLevelSelectScreen().getFontColor()));
        levelSelectActiveStyle.b = skin.newDrawable(skin.e("level_button_pressed"), colors.get(gameParams.getLevelSelectScreen().getFontColor()));
        levelSelectActiveStyle.font = bigFont;
        levelSelectActiveStyle.n = colors.get(gameParams.getLevelSelectScreen().getSecondaryFontColor());
        skin.add("button_level_select_active", levelSelectActiveStyle, TextButton.TextButtonStyle.class);

        TextButton.TextButtonStyle textButtonGreenStyle = new TextButton.TextButtonStyle();
        textButtonGreenStyle.a = skin.newDrawable(skin.e("popup_button"), colors.get("ok_button"));
        textButtonGreenStyle.b = skin.newDrawable(skin.e("popup_button_pressed"), colors.get("ok_button"));
        textButtonGreenStyle.font = bigFont;
        textButtonGreenStyle.n = colors.get("white");
        skin.add("text_button_green", textButtonGreenStyle, TextButton.TextButtonStyle.class);

        TextButton.TextButtonStyle textButtonGrayStyle = new TextButton.TextButtonStyle();
        textButtonGrayStyle.a = skin.newDrawable(skin.e("popup_button"), colors.get("gray_button"));
        textButtonGrayStyle.b = skin.newDrawable(skin.e("popup_button_pressed"), colors.get("gray_button"));
        textButtonGrayStyle.font = bigFont;
        textButtonGrayStyle.n = colors.get("white");
        skin.add("text_button_gray", textButtonGrayStyle, TextButton.TextButtonStyle.class);

        ImageButton.ImageButtonStyle lockedLevelButtonStyle = new ImageButton.ImageButtonStyle();

        lockedLevelButtonStyle.a = skin.newDrawable(skin.e("level_button"), colors.get("white"));
        lockedLevelButtonStyle.b = skin.newDrawable(skin.e("level_button_pressed"), colors.get("white"));
        lockedLevelButtonStyle.m = skin.newDrawable(skin.e("level_lock"), colors.get("black"));
        lockedLevelButtonStyle.n = skin.newDrawable(skin.e("level_lock_pressed"), colors.get("black"));

        skin.add("button_locked_level", lockedLevelButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle shopButtonStyle = new ImageButton.ImageButtonStyle();
        shopButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get("shop_button"));
        shopButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get("shop_button"));
        shopButtonStyle.m = skin.newDrawable(skin.e("cart_icon"), colors.get("white"));
        shopButtonStyle.n = skin.newDrawable(skin.e("cart_icon_pressed"), colors.get("white"));
        skin.add("button_shop", shopButtonStyle, ImageButton.ImageButtonStyle.class);

        Button.ButtonStyle storeButtonStyle = new Button.ButtonStyle();
        storeButtonStyle.a = skin.newDrawable(skin.e("store_button"), colors.get("purchase_hint_button"));
        storeButtonStyle.b = skin.newDrawable(skin.e("store_button_pressed"), colors.get("purchase_hint_button"));
        skin.add("button_store", storeButtonStyle, Button.ButtonStyle.class);


        Button.ButtonStyle backButtonStyle = new Button.ButtonStyle();
        backButtonStyle.a = skin.newDrawable(skin.e("back_button"), colors.get("white"));
        backButtonStyle.b = skin.newDrawable(skin.e("back_button_pressed"), colors.get("white"));
        skin.add("button_back", backButtonStyle, Button.ButtonStyle.class);


        Button.ButtonStyle promoButtonStyle = new Button.ButtonStyle();
        promoButtonStyle.a = skin.e("promo_btn");
        promoButtonStyle.b = skin.e("promo_btn_pressed");

        // Style names in this loop are formed from each category id. For id "3" they are
        // "button_category_3", "button_level_select_3", "image_button_menu_3",
        // "image_button_restart_3" and "image_button_hint_3". Two categories with the same id
        // register the same names, and the later one replaces the earlier.
        for (int i = 0; i < gameParams.getCategories().size; i++) {
            Button.ButtonStyle categoryButtonStyle = new Button.ButtonStyle();
            categoryButtonStyle.a = skin.newDrawable(skin.e("categories_button"), colors.get(gameParams.getCategories().get(i).getColor()));
            categoryButtonStyle.b = skin.newDrawable(skin.e("categories_button_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            skin.add("button_category_" + gameParams.getCategories().get(i).getId(), categoryButtonStyle, Button.ButtonStyle.class);


            TextButton.TextButtonStyle categoryLevelSelectStyle = new TextButton.TextButtonStyle();
            categoryLevelSelectStyle.a = skin.newDrawable(skin.e("level_button"), colors.get(gameParams.getCategories().get(i).getColor()));
            categoryLevelSelectStyle.b = skin.newDrawable(skin.e("level_button_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            categoryLevelSelectStyle.font = bigFont;
            // The text color of every category comes from the level select screen font color, not
            // from the category's own color.
            categoryLevelSelectStyle.n = colors.get(gameParams.getLevelSelectScreen().getFontColor());
            skin.add("button_level_select_" + gameParams.getCategories().get(i).getId(), categoryLevelSelectStyle, TextButton.TextButtonStyle.class);


            ImageButton.ImageButtonStyle menuIconStyle = new ImageButton.ImageButtonStyle();
            menuIconStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getCategories().get(i).getColor()));
            menuIconStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            // Menu, restart and hint icons use the game screen font color. Only their button
            // backgrounds follow the category color.
            menuIconStyle.m = skin.newDrawable(skin.e("menu_icon"), colors.get(gameParams.getGameScreen().getFontColor()));
            menuIconStyle.n = skin.newDrawable(skin.e("menu_icon_pressed"), colors.get(gameParams.getGameScreen().getFontColor()));
            skin.add("image_button_menu_" + gameParams.getCategories().get(i).getId(), menuIconStyle, ImageButton.ImageButtonStyle.class);

            ImageButton.ImageButtonStyle restartIconStyle = new ImageButton.ImageButtonStyle();
            restartIconStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getCategories().get(i).getColor()));
            restartIconStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            restartIconStyle.m = skin.newDrawable(skin.e("reset_icon"), colors.get(gameParams.getGameScreen().getFontColor()));
            restartIconStyle.n = skin.newDrawable(skin.e("reset_icon_pressed"), colors.get(gameParams.getGameScreen().getFontColor()));
            skin.add("image_button_restart_" + gameParams.getCategories().get(i).getId(), restartIconStyle, ImageButton.ImageButtonStyle.class);

            ImageButton.ImageButtonStyle hintIconStyle = new ImageButton.ImageButtonStyle();
            hintIconStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getCategories().get(i).getColor()));
            hintIconStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            hintIconStyle.m = skin.newDrawable(skin.e("hint_icon_small"), colors.get(gameParams.getGameScreen().getFontColor()));
            hintIconStyle.n = skin.newDrawable(skin.e("hint_icon_small_pressed"), colors.get(gameParams.getGameScreen().getFontColor()));
            skin.add("image_button_hint_" + gameParams.getCategories().get(i).getId(), hintIconStyle, ImageButton.ImageButtonStyle.class);

            TextButton.TextButtonStyle categoryLockStyle = new TextButton.TextButtonStyle();
            categoryLockStyle.a = skin.newDrawable(skin.e("categories_lock"), colors.get("white"));
            categoryLockStyle.font = mediumFont;
            // The category color becomes the text color here, while the lock background is always
            // tinted "white".
            categoryLockStyle.n = colors.get(gameParams.getCategories().get(i).getColor());
            // Scaled like the others: -25 becomes -37.5 at scale 1.5.
            categoryLockStyle.j = -25 * LabyrinthSettings.scale;
            categoryLockStyle.l = -25 * LabyrinthSettings.scale;
            categoryLockStyle.h = -25 * LabyrinthSettings.scale;
            // This name has no separator before the id, so id "3" gives
            // "text_button_category_lock3". Any code looking this style up must build the name the
            // same way.
            skin.add("text_button_category_lock" + gameParams.getCategories().get(i).getId(), categoryLockStyle, TextButton.TextButtonStyle.class);
        }



        /* level complete window*/
        Window.WindowStyle levelCompleteWindowStyle = new Window.WindowStyle();
        levelCompleteWindowStyle.a = skin.newDrawable(skin.e("window"), colors.get("white"));
        levelCompleteWindowStyle.d = skin.e("popup_bg");
        levelCompleteWindowStyle.titleFont = smallFont;
        // Uses the Color.WHITE constant, so this title color cannot be changed through gameParams.
        levelCompleteWindowStyle.titleFontColor = Color.WHITE;
        skin.add("window_level_complete", levelCompleteWindowStyle, Window.WindowStyle.class);

        // Same as window_level_complete but leaves the second drawable unset.
        Window.WindowStyle levelCompleteClearWindowStyle = new Window.WindowStyle();
        levelCompleteClearWindowStyle.a = skin.newDrawable(skin.e("window"), colors.get("white"));
        levelCompleteClearWindowStyle.titleFont = smallFont;
        levelCompleteClearWindowStyle.titleFontColor = Color.WHITE;
        skin.add("window_level_complete_clear", levelCompleteClearWindowStyle, Window.WindowStyle.class);


        ImageButton.ImageButtonStyle homeButtonStyle = new ImageButton.ImageButtonStyle();
        homeButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get(gameParams.getLevelCompletePopup().getHomeButton()));
        homeButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get(gameParams.getLevelCompletePopup().getHomeButton()));
        homeButtonStyle.m = skin.newDrawable(skin.e("home_icon"), colors.get(gameParams.getLevelCompletePopup().getHomeIcon()));
        homeButtonStyle.n = skin.newDrawable(skin.e("home_icon_pressed"), colors.get(gameParams.getLevelCompletePopup().getHomeIcon()));
        skin.add("button_home", homeButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle nextLevelButtonStyle = new ImageButton.ImageButtonStyle();
        nextLevelButtonStyle.a = skin.newDrawable(skin.e("button_big"), colors.get(gameParams.getLevelCompletePopup().getNextLevelButton()));
        nextLevelButtonStyle.b = skin.newDrawable(skin.e("button_big_pressed"), colors.get(gameParams.getLevelCompletePopup().getNextLevelButton()));
        nextLevelButtonStyle.m = skin.newDrawable(skin.e("play_icon"), colors.get(gameParams.getLevelCompletePopup().getNextLevelIcon()));
        nextLevelButtonStyle.n = skin.newDrawable(skin.e("play_icon_pressed"), colors.get(gameParams.getLevelCompletePopup().getNextLevelIcon()));
        // Same scaled values as play_button: 10 becomes 20 at scale 2.
        nextLevelButtonStyle.i = 10 * LabyrinthSettings.scale;
        nextLevelButtonStyle.g = 10 * LabyrinthSettings.scale;
        nextLevelButtonStyle.k = 10 * LabyrinthSettings.scale;
        skin.add("button_next_level", nextLevelButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle minimizeButtonStyle = new ImageButton.ImageButtonStyle();
        minimizeButtonStyle.a = skin.newDrawable(skin.e("button_small"), colors.get(gameParams.getLevelCompletePopup().getMinimizeButton()));
        minimizeButtonStyle.b = skin.newDrawable(skin.e("button_small_pressed"), colors.get(gameParams.getLevelCompletePopup().getMinimizeButton()));
        // Only the icon for the normal state is set. The minimize icon has no pressed variant and
        // no tint.
        minimizeButtonStyle.m = skin.e("minimize_icon");
        skin.add("button_minimize", minimizeButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle maximizeButtonStyle = new ImageButton.ImageButtonStyle();
        maximizeButtonStyle.a = skin.newDrawable(skin.e("button_small"), colors.get(gameParams.getLevelCompletePopup().getMaximizeButton()));
        maximizeButtonStyle.b = skin.newDrawable(skin.e("button_small_pressed"), colors.get(gameParams.getLevelCompletePopup().getMaximizeButton()));
        maximizeButtonStyle.m = skin.newDrawable(skin.e("maximize_icon"), colors.get(gameParams.getLevelCompletePopup().getMaximizeIcon()));
        maximizeButtonStyle.n = skin.newDrawable(skin.e("maximize_icon_pressed"), colors.get(gameParams.getLevelCompletePopup().getMaximizeIcon()));
        skin.add("button_maximize", maximizeButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle okButtonStyle = new ImageButton.ImageButtonStyle();
        okButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get("ok_button"));
        okButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get("ok_button"));
        okButtonStyle.m = skin.newDrawable(skin.e("ok_icon"), colors.get("white"));
        okButtonStyle.n = skin.newDrawable(skin.e("ok_icon_pressed"), colors.get("white"));
        skin.add("button_ok", okButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle cancelButtonStyle = new ImageButton.ImageButtonStyle();
        cancelButtonStyle.a = skin.newDrawable(skin.e("button_medium"), colors.get("cancel_button"));
        cancelButtonStyle.b = skin.newDrawable(skin.e("button_medium_pressed"), colors.get("cancel_button"));
        cancelButtonStyle.m = skin.newDrawable(skin.e("cancel_icon"), colors.get("white"));
        cancelButtonStyle.n = skin.newDrawable(skin.e("cancel_icon_pressed"), colors.get("white"));
        skin.add("cancel_ok", cancelButtonStyle, ImageButton.ImageButtonStyle.class);


    }

    /**
     * Get a screen specific suffix to select the correct texture for the screen resolution.
     */
    public String getTextureSuffix() {
        // The thresholds are inclusive: 480 or less gives "_ld", 481 to 800 gives "_md", anything
        // above gives "_hd". For example, 720 gives "_md" and 1080 gives "_hd". The value must not
        // change between queueAssets and buildSkin, or the atlas key built there will not match
        // the one that was queued.
        return Gdx.b.c() <= 480 ? "_ld" : Gdx.b.c() <= 800 ? "_md" : "_hd";
    }

}
