package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK's ConsentInfoUpdateListener, for local builds and tests:
 * a(status) when the consent information was updated, a(reason) when the update failed.
 */
public interface ConsentInfoUpdateListener {
    void a(ConsentStatus status);

    void a(String reason);
}
