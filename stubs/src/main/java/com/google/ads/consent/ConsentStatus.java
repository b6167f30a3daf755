package com.google.ads.consent;

/**
 * Stand-in for the Google consent SDK's ConsentStatus, for local builds and tests: the user's ad
 * consent choice.
 */
public enum ConsentStatus {
    UNKNOWN,
    PERSONALIZED,
    NON_PERSONALIZED
}
