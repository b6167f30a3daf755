package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the Google consent SDK's ConsentInformation, for local builds and tests: one
 * in-memory record of the consent status (UNKNOWN at first) and of whether the user is in the
 * EEA (false at first). With no network, an update request answers at once with the stored
 * status.
 */
public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentStatus status = ConsentStatus.UNKNOWN;
    private boolean inEea;
    private String updateError;

    private ConsentInformation() {
    }

    /** The single instance. */
    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * Requests an update for the publisher ids; listener.onConsentInfoUpdated(status) is called at
     * once, or listener.onFailedToUpdateConsentInfo(reason) while an update error is set.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus current;
        String error;
        synchronized (this) {
            current = status;
            error = updateError;
        }
        if (error != null) {
            listener.onFailedToUpdateConsentInfo(error);
            return;
        }
        listener.onConsentInfoUpdated(current);
    }

    /** Whether the user is in the EEA. */
    public synchronized boolean isRequestLocationInEeaOrUnknown() {
        return inEea;
    }

    /** Stores the consent status. */
    public synchronized void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }

    public synchronized ConsentStatus getConsentStatus() {
        return status;
    }

    /** Sets whether the user counts as in the EEA. */
    public synchronized void setInEea(boolean inEea) {
        this.inEea = inEea;
    }

    /** Makes update requests fail with the reason (a test's switch); null lets them succeed. */
    public synchronized void setUpdateError(String reason) {
        this.updateError = reason;
    }
}
