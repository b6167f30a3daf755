package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK's ConsentInfoUpdateListener, for local builds and tests:
 * onConsentInfoUpdated(status) when the consent information was updated,
 * onFailedToUpdateConsentInfo(reason) when the update failed.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);

    void onFailedToUpdateConsentInfo(String reason);
}
