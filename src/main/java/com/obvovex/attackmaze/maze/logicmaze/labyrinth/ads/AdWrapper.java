package com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads;

import com.symenia.ad.ConsentCallback;
import com.symenia.ad.ConsentController;

public class AdWrapper {
    ConsentController adBridge;
    boolean enabled;

    public AdWrapper(ConsentController adBridge) {
        this.adBridge = adBridge;
    }

    public void loadAd(ConsentCallback callback) {
        if(adBridge != null) {
            adBridge.requestConsent(callback);
        }else{
            callback.onResult(0);
        }
    }

    public void showAd(int status) {
        if(adBridge != null) {
            adBridge.setConsent(status);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
