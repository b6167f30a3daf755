/*
 * Names the provider kinds that HouseBannerManager maps to provider class names.
 */
package com.symenia.ad;

public enum AdProviderType {
    admob,
    appodeal
}
