/*
 * Requests consent asynchronously through a callback and stores a consent code chosen elsewhere.
 */
package com.symenia.ad;

public interface ConsentController {
    void requestConsent(final ConsentCallback callback);
    void setConsent(int consent);
}
