/*
 * Thin layer over an optional consent controller: it forwards requests and consent values, and it
 * stores a pending flag for callers.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads;

import com.symenia.ad.ConsentCallback;
import com.symenia.ad.ConsentController;

public class AdWrapper {
    ConsentController consentController;
    boolean consentPending;

    public AdWrapper(ConsentController consentController) {
        this.consentController = consentController;
    }

    /**
     * Without a controller the callback is answered at once with 0, so callers always get a
     * result; the callback must then be non-null.
     */
    public void requestConsent(ConsentCallback callback) {
        if(consentController != null) {
            consentController.requestConsent(callback);
        }else{
            callback.onResult(0);
        }
    }

    public void setConsent(int consent) {
        if(consentController != null) {
            consentController.setConsent(consent);
        }
    }

    public void setConsentPending(boolean consentPending) {
        this.consentPending = consentPending;
    }

    public boolean isConsentPending(){
        return consentPending;
    }
}
