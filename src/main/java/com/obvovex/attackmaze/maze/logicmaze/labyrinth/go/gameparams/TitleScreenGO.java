package com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams;

/**
 * Mutable bundle of seventeen strings describing the title screen: a background, a play button and
 * icon, a level label and its font, sound and leaderboard buttons each with an icon, three further
 * buttons, a rate-us icon, a no-ads button with a normal and a pressed font, and privacy and
 * personalized-ads buttons. Each field has one plain getter and setter with no validation, so any
 * entry not set reads as null. Nothing ties a button to its icon, so changing one leaves the other
 * as it was.
 */
public class TitleScreenGO {

    private String background;
    private String playButton;
    private String playIcon;
    private String levelLabel;
    private String levelFont;
    /**
     * Sound and leaderboard each pair a button string with an icon string, following the same
     * button-plus-icon pattern as play.
     */
    private String soundButton;
    private String soundIcon;
    private String leaderboardButton;
    private String leaderboardIcon;
    /**
     * This button has no icon field, while the rate-us button after it does.
     */
    private String facebookButton;
    private String rateUsButton;
    private String rateUsIcon;
    /**
     * The no-ads button carries two font strings instead of an icon, one for its normal look and
     * one for its pressed look, so both must be set for the two states to differ.
     */
    private String noAdsButton;
    private String noAdsFont;
    private String noAdsFontPressed;
    /**
     * These last two buttons have neither an icon nor a font field of their own.
     */
    private String privacyButton;
    private String personalizedAdsButton;

    /**
     * These accessors appear before the rest but work the same way; their place in the class has
     * no effect on behavior.
     */
    public String getNoAdsFontPressed() {
        return noAdsFontPressed;
    }

    public void setNoAdsFontPressed(String noAdsFontPressed) {
        this.noAdsFontPressed = noAdsFontPressed;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPlayButton() {
        return playButton;
    }

    public void setPlayButton(String playButton) {
        this.playButton = playButton;
    }

    public String getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(String playIcon) {
        this.playIcon = playIcon;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public String getLevelFont() {
        return levelFont;
    }

    public void setLevelFont(String levelFont) {
        this.levelFont = levelFont;
    }

    public String getSoundButton() {
        return soundButton;
    }

    public void setSoundButton(String soundButton) {
        this.soundButton = soundButton;
    }

    public String getSoundIcon() {
        return soundIcon;
    }

    public void setSoundIcon(String soundIcon) {
        this.soundIcon = soundIcon;
    }

    public String getLeaderboardButton() {
        return leaderboardButton;
    }

    public void setLeaderboardButton(String leaderboardButton) {
        this.leaderboardButton = leaderboardButton;
    }

    public String getLeaderboardIcon() {
        return leaderboardIcon;
    }

    public void setLeaderboardIcon(String leaderboardIcon) {
        this.leaderboardIcon = leaderboardIcon;
    }

    public String getFacebookButton() {
        return facebookButton;
    }

    public void setFacebookButton(String facebookButton) {
        this.facebookButton = facebookButton;
    }

    public String getRateUsButton() {
        return rateUsButton;
    }

    public void setRateUsButton(String rateUsButton) {
        this.rateUsButton = rateUsButton;
    }

    public String getRateUsIcon() {
        return rateUsIcon;
    }

    public void setRateUsIcon(String rateUsIcon) {
        this.rateUsIcon = rateUsIcon;
    }

    public String getNoAdsButton() {
        return noAdsButton;
    }

    public void setNoAdsButton(String noAdsButton) {
        this.noAdsButton = noAdsButton;
    }

    public String getNoAdsFont() {
        return noAdsFont;
    }

    public void setNoAdsFont(String noAdsFont) {
        this.noAdsFont = noAdsFont;
    }

    public String getPrivacyButton() {
        return privacyButton;
    }

    public void setPrivacyButton(String privacyButton) {
        this.privacyButton = privacyButton;
    }

    public String getPersonalizedAdsButton() {
        return personalizedAdsButton;
    }

    public void setPersonalizedAdsButton(String personalizedAdsButton) {
        this.personalizedAdsButton = personalizedAdsButton;
    }
}
