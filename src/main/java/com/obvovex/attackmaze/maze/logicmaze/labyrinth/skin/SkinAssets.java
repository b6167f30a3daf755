/*
 * Loads the game's UI resources in two phases and assembles them into a scene2d Skin. queueAssets
 * registers a texture atlas, two nine-patch images and the sound files with a libGDX AssetManager,
 * and it also generates three FreeType fonts right away. A loading screen can then call update
 * repeatedly and read getProgress while the manager loads in the background. Once loading has
 * finished, buildSkin fetches the assets by the same paths, exposes sounds and nine-patches as
 * public fields, and registers named label, button and window styles tinted from the colors map.
 * The required order is constructor, queueAssets, update until progress reaches 1, then buildSkin.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.skin;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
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
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.BaseScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the assets required for creating the game skin.
 */

public class SkinAssets {
    /**
     * Created in the constructor and shared by queueAssets and buildSkin, which must build
     * identical path strings, because an asset is fetched by exactly the path it was queued under.
     */
    AssetManager assetManager;
    GameParamsGO gameParams;
    /**
     * Maps a color id from GameParamsGO to its Color, and every style tint below is looked up here
     * by id. If two entries share an id, HashMap.put keeps only the later one. An id that is not
     * present makes get return null.
     */
    public Map<String, Color> colors;

    /**
     * These fonts are produced directly by fontGenerator in queueAssets, not through assetManager,
     * so they already exist before the queued assets finish loading. Many styles in buildSkin
     * share them.
     */
    BitmapFont smallFont;
    BitmapFont mediumFont;
    BitmapFont bigFont;

    /**
     * Stays null until buildSkin runs, and every named style that screens look up is registered
     * here.
     */
    public Skin skin;


    /**
     * Set only by buildSkin from a texture that assetManager loaded.
     */
    public NinePatch mazeWallPatch;
    public NinePatch characterTracePatch;


    /**
     * Each sound field stays null until buildSkin copies it out of assetManager, which keeps
     * ownership of the underlying Sound.
     */
    public Sound levelUpSound;
    public Sound levelCompleteSound;
    public Sound timeUpSound;
    public Sound eatenByEnemySound;
    public Sound buttonSound;
    public Sound cornerSound;
    public Sound experienceBarSound;
    public Sound clockTickingSound;
    public Sound hintSound;

    public Sound levelCreationSound;
    public Sound timeTrialLevelSwapSound;
    public Sound bulletShootSound;
    public Sound bulletDestroySound;

    /**
     * Opened once in the constructor from the internal font file and used by queueAssets to
     * generate all three font sizes.
     */
    FreeTypeFontGenerator fontGenerator;
    /**
     * The three parameter objects differ only in pixel size. All use linear filtering for both
     * magnification and minification.
     */
    FreeTypeFontGenerator.FreeTypeFontParameter smallFontParams;
    FreeTypeFontGenerator.FreeTypeFontParameter mediumFontParams;
    FreeTypeFontGenerator.FreeTypeFontParameter bigFontParams;


    /**
     * Fills the color table and prepares font sizes scaled by BaseScreen.UI_SCALE.
     * BaseScreen.UI_SCALE must already hold its final value, because the sizes are computed
     * once here.
     */
    public SkinAssets(GameParamsGO gameParams) {
        this.gameParams = gameParams;
        colors = new HashMap<String, Color>();
        // Copies the color list from GameParamsGO into the map by id, re-reading getColors() on
        // each pass. For example, an entry with id "white" becomes the value returned by
        // colors.get("white").
        for (int i = 0; i < this.gameParams.getColors().size; i++) {
            colors.put(this.gameParams.getColors().get(i).getId(), this.gameParams.getColors().get(i).getColor());
        }

        assetManager = new AssetManager();
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("font/bebas_neue.otf"));

        smallFontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The scaled size is truncated to an int. At UI_SCALE 1.5 the size is exactly 48, while at
        // 1.3 the product 41.6 becomes 41.
        smallFontParams.size = (int) (32 * BaseScreen.UI_SCALE);
        smallFontParams.magFilter = Texture.TextureFilter.Linear;
        smallFontParams.minFilter = Texture.TextureFilter.Linear;


        mediumFontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Same truncation as the small font: at UI_SCALE 1.5 the medium size is 90 and the big
        // size is 132.
        mediumFontParams.size = (int) (60 * BaseScreen.UI_SCALE);
        mediumFontParams.magFilter = Texture.TextureFilter.Linear;
        mediumFontParams.minFilter = Texture.TextureFilter.Linear;
        bigFontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        bigFontParams.size = (int) (88 * BaseScreen.UI_SCALE);
        bigFontParams.magFilter = Texture.TextureFilter.Linear;
        bigFontParams.minFilter = Texture.TextureFilter.Linear;

    }

    /**
     * Queues all assets required to build the skin into the asset manager.
     */
    public void queueAssets() {
        // The extension chosen here must match the one buildSkin computes, since both build the
        // same sound paths from it.
        String ext = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ext = ".mp3"; // iOS uses mp3 sounds
        }

        // The atlas path depends on the screen width at the moment of this call. buildSkin
        // computes the suffix again, so the two calls must see widths in the same band, or the
        // path it asks for will not be one that was queued.
        assetManager.load("texture/texture" + getTextureSuffix() + ".atlas", TextureAtlas.class);
        assetManager.load("ninepatch/maze_wall.png", Texture.class);
        assetManager.load("ninepatch/character_trace.png", Texture.class);

        // load only queues a path with its type; nothing is read until update is called. Each path
        // here has a matching get in buildSkin.
        assetManager.load("sound/button" + ext, Sound.class);
        assetManager.load("sound/corner" + ext, Sound.class);
        assetManager.load("sound/eaten_by_enemy" + ext, Sound.class);
        assetManager.load("sound/level_complete" + ext, Sound.class);
        assetManager.load("sound/level_up" + ext, Sound.class);
        assetManager.load("sound/time_up" + ext, Sound.class);
        assetManager.load("sound/experience_bar" + ext, Sound.class);
        assetManager.load("sound/clock_ticking" + ext, Sound.class);
        assetManager.load("sound/hint" + ext, Sound.class);
        assetManager.load("sound/level_creation" + ext, Sound.class);
        assetManager.load("sound/time_trial_level_swap" + ext, Sound.class);
        assetManager.load("sound/time_trial_level_swap" + ext, Sound.class);
        assetManager.load("sound/bullet_shoot" + ext, Sound.class);
        assetManager.load("sound/bullet_destroy" + ext, Sound.class);


        // Font generation runs synchronously on the calling thread, unlike the queued assets.
        // Because the fonts are not managed by assetManager, getProgress does not count them.
        smallFont = fontGenerator.generateFont(smallFontParams);
        mediumFont = fontGenerator.generateFont(mediumFontParams);
        bigFont = fontGenerator.generateFont(bigFontParams);

        // Applies linear filtering to the texture behind each font's first page region, matching
        // the filters already set in the generator parameters.
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mediumFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bigFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Gives the digits 0 to 9 a common advance width, so a string of digits keeps the same
        // width whichever digits it holds; for example "11" and "88" measure alike.
        smallFont.setFixedWidthGlyphs("0123456789");
        mediumFont.setFixedWidthGlyphs("0123456789");
        bigFont.setFixedWidthGlyphs("0123456789");

        // Line height is set to three quarters of the nominal unscaled size times UI_SCALE, kept
        // as a float with no truncation. At UI_SCALE 1 this gives 45 for medium, 66 for big and 24
        // for small.
        mediumFont.getData().setLineHeight(60 * BaseScreen.UI_SCALE * 0.75f);
        bigFont.getData().setLineHeight(88 * BaseScreen.UI_SCALE * 0.75f);
        smallFont.getData().setLineHeight(32 * BaseScreen.UI_SCALE * 0.75f);
    }

    /**
     * Returns the manager's loaded fraction from 0 to 1, covering only the queued atlas,
     * nine-patch images and sounds.
     */
    public float getProgress() {
        return assetManager.getProgress();
    }

    /**
     * Continues loading the queued assets.
     */
    public void update() {
        // Performs one step of loading. The boolean that AssetManager.update returns when
        // everything is loaded is discarded here, so callers must judge completion through
        // getProgress before calling buildSkin.
        assetManager.update();
    }

    /**
     * Must run only after every queued asset has loaded, because AssetManager.get throws for an
     * asset that is not yet loaded. It creates a new Skin and reuses the fonts generated in
     * queueAssets.
     */
    public void buildSkin() {
        // Recomputed the same way as in queueAssets, so the paths passed to get match the queued
        // ones.
        String ext = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ext = ".mp3"; // iOS uses mp3 sounds
        }

        levelUpSound = assetManager.get("sound/level_up" + ext);
        levelCompleteSound = assetManager.get("sound/level_complete" + ext);
        timeUpSound = assetManager.get("sound/time_up" + ext);
        eatenByEnemySound = assetManager.get("sound/eaten_by_enemy" + ext);
        buttonSound = assetManager.get("sound/button" + ext);
        cornerSound = assetManager.get("sound/corner" + ext);
        experienceBarSound = assetManager.get("sound/experience_bar" + ext);
        clockTickingSound = assetManager.get("sound/clock_ticking" + ext);
        hintSound = assetManager.get("sound/hint" + ext);

        levelCreationSound = assetManager.get("sound/level_creation" + ext);
        timeTrialLevelSwapSound = assetManager.get("sound/time_trial_level_swap" + ext);
        bulletShootSound = assetManager.get("sound/bullet_shoot" + ext);
        bulletDestroySound = assetManager.get("sound/bullet_destroy" + ext);


        // The suffix is recomputed from the current width and must match the suffix used when the
        // atlas was queued.
        TextureAtlas textureAtlas = assetManager.get("texture/texture" + getTextureSuffix() + ".atlas");

        Texture wallTexture = assetManager.get("ninepatch/maze_wall.png");
        // Linear filtering smooths the stretched center of the nine-patch when it is scaled.
        wallTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The 4-pixel borders are in texture pixels and are not multiplied by
        // BaseScreen.UI_SCALE. The image must be wider and taller than 8 pixels to leave a
        // stretchable center.
        mazeWallPatch = new NinePatch(wallTexture, 4, 4, 4, 4);

        Texture traceTexture = assetManager.get("ninepatch/character_trace.png");
        traceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Uses 12-pixel borders on every side, again in texture pixels and not scaled by UI_SCALE.
        // The stretchable center exists only if the image is larger than 24 pixels in each
        // direction.
        characterTracePatch = new NinePatch(traceTexture, 12, 12, 12, 12);

        // Building the Skin from the atlas registers each atlas region under its region name.
        // Every getDrawable name below must therefore exist in the atlas, or the lookup throws.
        skin = new Skin(textureAtlas);


        //Text fonts
        Label.LabelStyle bigLabelStyle = new Label.LabelStyle();
        // Each label style pairs one of the three fonts with a color from the map. The string
        // passed to skin.add is the key that screens use to look the style up.
        bigLabelStyle.font = bigFont;
        bigLabelStyle.fontColor = colors.get("white");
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
        // newDrawable(drawable, color) returns a tinted copy and leaves the atlas region itself
        // untinted. This lets one region, such as button_big, appear in different colors across
        // styles. Here the color ids come from the title screen parameters and are resolved
        // through colors.
        playButtonStyle.up = skin.newDrawable(skin.getDrawable("button_big"), colors.get(gameParams.getTitleScreen().getPlayButton()));
        playButtonStyle.down = skin.newDrawable(skin.getDrawable("button_big_pressed"), colors.get(gameParams.getTitleScreen().getPlayButton()));
        playButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("play_icon"), colors.get(gameParams.getTitleScreen().getPlayIcon()));
        playButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("play_icon_pressed"), colors.get(gameParams.getTitleScreen().getPlayIcon()));
        // Scaled with BaseScreen.UI_SCALE, so 10 becomes 20 at scale 2.
        playButtonStyle.unpressedOffsetX = 10 * BaseScreen.UI_SCALE;
        playButtonStyle.pressedOffsetX = 10 * BaseScreen.UI_SCALE;
        playButtonStyle.checkedOffsetX = 10 * BaseScreen.UI_SCALE;
        skin.add("play_button", playButtonStyle, ImageButton.ImageButtonStyle.class);

        Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
        // The level label draws its text over a tinted star drawable as its background, with the
        // font color also taken from title screen parameters.
        levelLabelStyle.background = skin.newDrawable(skin.getDrawable("star_medium"), colors.get(gameParams.getTitleScreen().getLevelLabel()));
        levelLabelStyle.font = mediumFont;
        levelLabelStyle.fontColor = colors.get(gameParams.getTitleScreen().getLevelFont());
        skin.add("level_label", levelLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle levelLabelBigStyle = new Label.LabelStyle();
        levelLabelBigStyle.background = skin.newDrawable(skin.getDrawable("star_big"), colors.get(gameParams.getTitleScreen().getLevelLabel()));
        levelLabelBigStyle.font = bigFont;
        // Unlike level_label, the big variant uses the fixed "black" id for its text instead of a
        // title screen parameter.
        levelLabelBigStyle.fontColor = colors.get("black");
        skin.add("level_label_big", levelLabelBigStyle, Label.LabelStyle.class);

        // The sound on and sound off styles share the same button tint and icon tint and differ
        // only in the icon region. Switching between them is done by choosing the other style
        // name.
        ImageButton.ImageButtonStyle soundOnButtonStyle = new ImageButton.ImageButtonStyle();
        soundOnButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOnButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOnButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("sound_on_icon"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        soundOnButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("sound_on_icon_pressed"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        skin.add("sound_on_button", soundOnButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle soundOffButtonStyle = new ImageButton.ImageButtonStyle();
        soundOffButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOffButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getSoundButton()));
        soundOffButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("sound_off_icon"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        soundOffButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("sound_off_icon_pressed"), colors.get(gameParams.getTitleScreen().getSoundIcon()));
        skin.add("sound_off_button", soundOffButtonStyle, ImageButton.ImageButtonStyle.class);


        ImageButton.ImageButtonStyle privacyPolicyButtonStyle = new ImageButton.ImageButtonStyle();
        privacyPolicyButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getPrivacyButton()));
        privacyPolicyButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getPrivacyButton()));
        // These icons are taken without newDrawable, so they are drawn in their own atlas colors
        // rather than a tint.
        privacyPolicyButtonStyle.imageUp = skin.getDrawable("privacy_icon");
        privacyPolicyButtonStyle.imageDown = skin.getDrawable("privacy_icon_pressed");
        skin.add("button_privacy_policy", privacyPolicyButtonStyle, ImageButton.ImageButtonStyle.class);


        ImageButton.ImageButtonStyle personalizedAdsButtonStyle = new ImageButton.ImageButtonStyle();
        personalizedAdsButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        personalizedAdsButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        personalizedAdsButtonStyle.imageUp = skin.getDrawable("personalized_ads_on_icon");
        // The pressed icon reuses the unpressed region tinted with the "icon_pressed" color,
        // instead of a separate pressed region.
        personalizedAdsButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("personalized_ads_on_icon"), colors.get("icon_pressed"));
        skin.add("button_personalized_ads", personalizedAdsButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle nonPersonalizedAdsButtonStyle = new ImageButton.ImageButtonStyle();
        nonPersonalizedAdsButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        nonPersonalizedAdsButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getPersonalizedAdsButton()));
        nonPersonalizedAdsButtonStyle.imageUp = skin.getDrawable("personalized_ads_off_icon");
        nonPersonalizedAdsButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("personalized_ads_off_icon"), colors.get("icon_pressed"));
        skin.add("button_non_personalized_ads", nonPersonalizedAdsButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle rateUsButtonStyle = new ImageButton.ImageButtonStyle();
        rateUsButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getRateUsButton()));
        rateUsButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getRateUsButton()));
        rateUsButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("rate_us_icon"), colors.get(gameParams.getTitleScreen().getRateUsIcon()));
        rateUsButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("rate_us_icon_pressed"), colors.get(gameParams.getTitleScreen().getRateUsIcon()));
        // The icon sits 5 units lower times UI_SCALE in every state, so it does not move when the
        // button is pressed. At UI_SCALE 2 the offset is -10.
        rateUsButtonStyle.pressedOffsetY = -5 * BaseScreen.UI_SCALE;
        rateUsButtonStyle.checkedOffsetY = -5 * BaseScreen.UI_SCALE;
        rateUsButtonStyle.unpressedOffsetY = -5 * BaseScreen.UI_SCALE;
        skin.add("rateus_button", rateUsButtonStyle, ImageButton.ImageButtonStyle.class);


        // A text button whose font color switches from the up color to downFontColor while the
        // button is pressed.
        TextButton.TextButtonStyle noAdsButtonStyle = new TextButton.TextButtonStyle();
        noAdsButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getTitleScreen().getNoAdsButton()));
        noAdsButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getTitleScreen().getNoAdsButton()));
        noAdsButtonStyle.font = mediumFont;
        noAdsButtonStyle.fontColor = colors.get(gameParams.getTitleScreen().getNoAdsFont());
        noAdsButtonStyle.downFontColor = colors.get(gameParams.getTitleScreen().getNoAdsFontPressed());
        skin.add("noads_button", noAdsButtonStyle, TextButton.TextButtonStyle.class);

        //Level select
        TextButton.TextButtonStyle levelSelectActiveStyle = new TextButton.TextButtonStyle();
        // The active level button is tinted with the level select font color, while its text uses
        // the secondary font color. The per-category level buttons in the loop instead use the
        // font color for their text.
        levelSelectActiveStyle.up = skin.newDrawable(skin.getDrawable("level_button"), colors.get(gameParams.getLevelSelectScreen().getFontColor()));
        levelSelectActiveStyle.down = skin.newDrawable(skin.getDrawable("level_button_pressed"), colors.get(gameParams.getLevelSelectScreen().getFontColor()));
        levelSelectActiveStyle.font = bigFont;
        levelSelectActiveStyle.fontColor = colors.get(gameParams.getLevelSelectScreen().getSecondaryFontColor());
        skin.add("button_level_select_active", levelSelectActiveStyle, TextButton.TextButtonStyle.class);

        TextButton.TextButtonStyle textButtonGreenStyle = new TextButton.TextButtonStyle();
        // Popup text buttons share the popup_button regions with the big font in white and differ
        // only by the "ok_button" or "gray_button" tint.
        textButtonGreenStyle.up = skin.newDrawable(skin.getDrawable("popup_button"), colors.get("ok_button"));
        textButtonGreenStyle.down = skin.newDrawable(skin.getDrawable("popup_button_pressed"), colors.get("ok_button"));
        textButtonGreenStyle.font = bigFont;
        textButtonGreenStyle.fontColor = colors.get("white");
        skin.add("text_button_green", textButtonGreenStyle, TextButton.TextButtonStyle.class);

        TextButton.TextButtonStyle textButtonGrayStyle = new TextButton.TextButtonStyle();
        textButtonGrayStyle.up = skin.newDrawable(skin.getDrawable("popup_button"), colors.get("gray_button"));
        textButtonGrayStyle.down = skin.newDrawable(skin.getDrawable("popup_button_pressed"), colors.get("gray_button"));
        textButtonGrayStyle.font = bigFont;
        textButtonGrayStyle.fontColor = colors.get("white");
        skin.add("text_button_gray", textButtonGrayStyle, TextButton.TextButtonStyle.class);

        ImageButton.ImageButtonStyle lockedLevelButtonStyle = new ImageButton.ImageButtonStyle();

        // The locked level button is tinted white, and its lock icon is tinted black in both
        // states.
        lockedLevelButtonStyle.up = skin.newDrawable(skin.getDrawable("level_button"), colors.get("white"));
        lockedLevelButtonStyle.down = skin.newDrawable(skin.getDrawable("level_button_pressed"), colors.get("white"));
        lockedLevelButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("level_lock"), colors.get("black"));
        lockedLevelButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("level_lock_pressed"), colors.get("black"));

        skin.add("button_locked_level", lockedLevelButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle shopButtonStyle = new ImageButton.ImageButtonStyle();
        // The shop and store buttons use fixed color ids from the map rather than per-screen
        // parameters.
        shopButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get("shop_button"));
        shopButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get("shop_button"));
        shopButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("cart_icon"), colors.get("white"));
        shopButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("cart_icon_pressed"), colors.get("white"));
        skin.add("button_shop", shopButtonStyle, ImageButton.ImageButtonStyle.class);

        Button.ButtonStyle storeButtonStyle = new Button.ButtonStyle();
        storeButtonStyle.up = skin.newDrawable(skin.getDrawable("store_button"), colors.get("purchase_hint_button"));
        storeButtonStyle.down = skin.newDrawable(skin.getDrawable("store_button_pressed"), colors.get("purchase_hint_button"));
        skin.add("button_store", storeButtonStyle, Button.ButtonStyle.class);


        Button.ButtonStyle backButtonStyle = new Button.ButtonStyle();
        // The back button's regions are tinted white in both states.
        backButtonStyle.up = skin.newDrawable(skin.getDrawable("back_button"), colors.get("white"));
        backButtonStyle.down = skin.newDrawable(skin.getDrawable("back_button_pressed"), colors.get("white"));
        skin.add("button_back", backButtonStyle, Button.ButtonStyle.class);


        Button.ButtonStyle promoButtonStyle = new Button.ButtonStyle();
        promoButtonStyle.up = skin.getDrawable("promo_btn");
        promoButtonStyle.down = skin.getDrawable("promo_btn_pressed");

        // Registers five styles for each category, each named with the category id appended. For a
        // category with id 2 the keys are button_category_2, button_level_select_2,
        // image_button_menu_2, image_button_restart_2, image_button_hint_2 and
        // text_button_category_lock2. Two categories with the same id would leave only the later
        // category's styles, because the Skin keeps one style per name and type.
        for (int i = 0; i < gameParams.getCategories().size; i++) {
            Button.ButtonStyle categoryButtonStyle = new Button.ButtonStyle();
            // The category's own color tints the category, level and in-game icon buttons in both
            // states.
            categoryButtonStyle.up = skin.newDrawable(skin.getDrawable("categories_button"), colors.get(gameParams.getCategories().get(i).getColor()));
            categoryButtonStyle.down = skin.newDrawable(skin.getDrawable("categories_button_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            skin.add("button_category_" + gameParams.getCategories().get(i).getId(), categoryButtonStyle, Button.ButtonStyle.class);


            TextButton.TextButtonStyle categoryLevelSelectStyle = new TextButton.TextButtonStyle();
            categoryLevelSelectStyle.up = skin.newDrawable(skin.getDrawable("level_button"), colors.get(gameParams.getCategories().get(i).getColor()));
            categoryLevelSelectStyle.down = skin.newDrawable(skin.getDrawable("level_button_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            categoryLevelSelectStyle.font = bigFont;
            categoryLevelSelectStyle.fontColor = colors.get(gameParams.getLevelSelectScreen().getFontColor());
            skin.add("button_level_select_" + gameParams.getCategories().get(i).getId(), categoryLevelSelectStyle, TextButton.TextButtonStyle.class);


            ImageButton.ImageButtonStyle menuIconStyle = new ImageButton.ImageButtonStyle();
            menuIconStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getCategories().get(i).getColor()));
            menuIconStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            // The menu, restart and hint icons use the game screen font color, the same for every
            // category. Only the button background changes with the category.
            menuIconStyle.imageUp = skin.newDrawable(skin.getDrawable("menu_icon"), colors.get(gameParams.getGameScreen().getFontColor()));
            menuIconStyle.imageDown = skin.newDrawable(skin.getDrawable("menu_icon_pressed"), colors.get(gameParams.getGameScreen().getFontColor()));
            skin.add("image_button_menu_" + gameParams.getCategories().get(i).getId(), menuIconStyle, ImageButton.ImageButtonStyle.class);

            ImageButton.ImageButtonStyle restartIconStyle = new ImageButton.ImageButtonStyle();
            restartIconStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getCategories().get(i).getColor()));
            restartIconStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            restartIconStyle.imageUp = skin.newDrawable(skin.getDrawable("reset_icon"), colors.get(gameParams.getGameScreen().getFontColor()));
            restartIconStyle.imageDown = skin.newDrawable(skin.getDrawable("reset_icon_pressed"), colors.get(gameParams.getGameScreen().getFontColor()));
            skin.add("image_button_restart_" + gameParams.getCategories().get(i).getId(), restartIconStyle, ImageButton.ImageButtonStyle.class);

            ImageButton.ImageButtonStyle hintIconStyle = new ImageButton.ImageButtonStyle();
            hintIconStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getCategories().get(i).getColor()));
            hintIconStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getCategories().get(i).getColor()));
            hintIconStyle.imageUp = skin.newDrawable(skin.getDrawable("hint_icon_small"), colors.get(gameParams.getGameScreen().getFontColor()));
            hintIconStyle.imageDown = skin.newDrawable(skin.getDrawable("hint_icon_small_pressed"), colors.get(gameParams.getGameScreen().getFontColor()));
            skin.add("image_button_hint_" + gameParams.getCategories().get(i).getId(), hintIconStyle, ImageButton.ImageButtonStyle.class);

            TextButton.TextButtonStyle categoryLockStyle = new TextButton.TextButtonStyle();
            // Only the up drawable is set, so the lock looks the same when pressed. The label is
            // shifted down by 25 times UI_SCALE in every state, which is -25 at UI_SCALE 1.
            categoryLockStyle.up = skin.newDrawable(skin.getDrawable("categories_lock"), colors.get("white"));
            categoryLockStyle.font = mediumFont;
            categoryLockStyle.fontColor = colors.get(gameParams.getCategories().get(i).getColor());
            categoryLockStyle.unpressedOffsetY = -25 * BaseScreen.UI_SCALE;
            categoryLockStyle.checkedOffsetY = -25 * BaseScreen.UI_SCALE;
            categoryLockStyle.pressedOffsetY = -25 * BaseScreen.UI_SCALE;
            skin.add("text_button_category_lock" + gameParams.getCategories().get(i).getId(), categoryLockStyle, TextButton.TextButtonStyle.class);
        }



        /* level complete window*/
        Window.WindowStyle levelCompleteWindowStyle = new Window.WindowStyle();
        // stageBackground is drawn across the stage behind the window. The clear variant below
        // leaves it unset, so the stage stays uncovered.
        levelCompleteWindowStyle.background = skin.newDrawable(skin.getDrawable("window"), colors.get("white"));
        levelCompleteWindowStyle.stageBackground = skin.getDrawable("popup_bg");
        levelCompleteWindowStyle.titleFont = smallFont;
        // The title color is the Color.WHITE constant rather than a value from the colors map.
        levelCompleteWindowStyle.titleFontColor = Color.WHITE;
        skin.add("window_level_complete", levelCompleteWindowStyle, Window.WindowStyle.class);

        Window.WindowStyle levelCompleteClearWindowStyle = new Window.WindowStyle();
        levelCompleteClearWindowStyle.background = skin.newDrawable(skin.getDrawable("window"), colors.get("white"));
        levelCompleteClearWindowStyle.titleFont = smallFont;
        levelCompleteClearWindowStyle.titleFontColor = Color.WHITE;
        skin.add("window_level_complete_clear", levelCompleteClearWindowStyle, Window.WindowStyle.class);


        ImageButton.ImageButtonStyle homeButtonStyle = new ImageButton.ImageButtonStyle();
        // Home and next level colors come from the level complete popup parameters. The next level
        // button reuses the play icon with the same scaled X offset as play_button.
        homeButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get(gameParams.getLevelCompletePopup().getHomeButton()));
        homeButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get(gameParams.getLevelCompletePopup().getHomeButton()));
        homeButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("home_icon"), colors.get(gameParams.getLevelCompletePopup().getHomeIcon()));
        homeButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("home_icon_pressed"), colors.get(gameParams.getLevelCompletePopup().getHomeIcon()));
        skin.add("button_home", homeButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle nextLevelButtonStyle = new ImageButton.ImageButtonStyle();
        nextLevelButtonStyle.up = skin.newDrawable(skin.getDrawable("button_big"), colors.get(gameParams.getLevelCompletePopup().getNextLevelButton()));
        nextLevelButtonStyle.down = skin.newDrawable(skin.getDrawable("button_big_pressed"), colors.get(gameParams.getLevelCompletePopup().getNextLevelButton()));
        nextLevelButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("play_icon"), colors.get(gameParams.getLevelCompletePopup().getNextLevelIcon()));
        nextLevelButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("play_icon_pressed"), colors.get(gameParams.getLevelCompletePopup().getNextLevelIcon()));
        nextLevelButtonStyle.unpressedOffsetX = 10 * BaseScreen.UI_SCALE;
        nextLevelButtonStyle.pressedOffsetX = 10 * BaseScreen.UI_SCALE;
        nextLevelButtonStyle.checkedOffsetX = 10 * BaseScreen.UI_SCALE;
        skin.add("button_next_level", nextLevelButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle minimizeButtonStyle = new ImageButton.ImageButtonStyle();
        // The minimize style sets only imageUp, and that icon is untinted, so the icon looks the
        // same when pressed.
        minimizeButtonStyle.up = skin.newDrawable(skin.getDrawable("button_small"), colors.get(gameParams.getLevelCompletePopup().getMinimizeButton()));
        minimizeButtonStyle.down = skin.newDrawable(skin.getDrawable("button_small_pressed"), colors.get(gameParams.getLevelCompletePopup().getMinimizeButton()));
        minimizeButtonStyle.imageUp = skin.getDrawable("minimize_icon");
        skin.add("button_minimize", minimizeButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle maximizeButtonStyle = new ImageButton.ImageButtonStyle();
        maximizeButtonStyle.up = skin.newDrawable(skin.getDrawable("button_small"), colors.get(gameParams.getLevelCompletePopup().getMaximizeButton()));
        maximizeButtonStyle.down = skin.newDrawable(skin.getDrawable("button_small_pressed"), colors.get(gameParams.getLevelCompletePopup().getMaximizeButton()));
        maximizeButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("maximize_icon"), colors.get(gameParams.getLevelCompletePopup().getMaximizeIcon()));
        maximizeButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("maximize_icon_pressed"), colors.get(gameParams.getLevelCompletePopup().getMaximizeIcon()));
        skin.add("button_maximize", maximizeButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle okButtonStyle = new ImageButton.ImageButtonStyle();
        // The ok and cancel styles use fixed color ids and white icons.
        okButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get("ok_button"));
        okButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get("ok_button"));
        okButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("ok_icon"), colors.get("white"));
        okButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("ok_icon_pressed"), colors.get("white"));
        skin.add("button_ok", okButtonStyle, ImageButton.ImageButtonStyle.class);

        ImageButton.ImageButtonStyle cancelButtonStyle = new ImageButton.ImageButtonStyle();
        cancelButtonStyle.up = skin.newDrawable(skin.getDrawable("button_medium"), colors.get("cancel_button"));
        cancelButtonStyle.down = skin.newDrawable(skin.getDrawable("button_medium_pressed"), colors.get("cancel_button"));
        cancelButtonStyle.imageUp = skin.newDrawable(skin.getDrawable("cancel_icon"), colors.get("white"));
        cancelButtonStyle.imageDown = skin.newDrawable(skin.getDrawable("cancel_icon_pressed"), colors.get("white"));
        // This style is registered under the key "cancel_ok", and lookups must use exactly that
        // string.
        skin.add("cancel_ok", cancelButtonStyle, ImageButton.ImageButtonStyle.class);


    }

    /**
     * Get a screen specific suffix to select the correct texture for the screen resolution.
     */
    public String getTextureSuffix() {
        // Only the width is checked, with inclusive bounds: a width of 480 gives "_ld", 720 gives
        // "_md" and 1080 gives "_hd". Orientation therefore matters, since a 1280 by 720 screen
        // picks "_hd" while 720 by 1280 picks "_md".
        return Gdx.graphics.getWidth() <= 480 ? "_ld" : Gdx.graphics.getWidth() <= 800 ? "_md" : "_hd";
    }

}
