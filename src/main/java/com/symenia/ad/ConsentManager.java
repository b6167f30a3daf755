/*
 * Turns the user's age and the consent SDK's status into an integer consent code, cached in memory
 * and in shared preferences. Users aged 18 or under skip the lookup and always get code 0. Older
 * users get the cached code, or else a fresh status lookup whose result is cached and saved. When
 * that lookup fails, they get the last saved code.
 */
package com.symenia.ad;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.R;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

// Consent codes: 0 = not required, 1 = unknown, 2 = personalized, 3 = non-personalized
public class ConsentManager implements ConsentController {
    int age;
    /**
     * -1 means nothing is cached yet; any code from 0 to 3 short-circuits later requests.
     */
    int cachedConsent = -1;
    Activity activity;
    /**
     * These three are set only when age is above 18, and the public methods check age first
     * because the fields stay null otherwise.
     */
    ConsentInformation consentInfo;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public ConsentManager(Activity activity, int age) {
        this.age = age;
        this.activity = activity;
        if (age > 18) {
            consentInfo = ConsentInformation.getInstance(activity);
            prefs = activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }
    }

    @Override
    public void requestConsent(final ConsentCallback callback) {
        if (age <= 18) {
            callback.onResult(0);
        } else if (cachedConsent > -1) {
            callback.onResult(cachedConsent);
        } else {
            String publisherId = activity.getString(R.string.admob_publisher_id);
            // Asks for the status of the publisher id from resources; the answer arrives later
            // through the listener, not during this call.
            consentInfo.requestConsentInfoUpdate(new String[]{publisherId}, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus status) {
                    // A location outside the EEA gives code 0 whatever the status; an unknown
                    // location counts as inside.
                    boolean inEU = consentInfo.isRequestLocationInEeaOrUnknown();
                    if (!inEU) {
                        // The callback runs before the cache is set, so a request made from inside
                        // it still sees -1 and starts another lookup.
                        callback.onResult(0);
                        cachedConsent = 0;
                    } else if (status == ConsentStatus.UNKNOWN) {
                        callback.onResult(1);
                        cachedConsent = 1;
                    } else if (status == ConsentStatus.PERSONALIZED) {
                        callback.onResult(2);
                        cachedConsent = 2;
                    } else if (status == ConsentStatus.NON_PERSONALIZED) {
                        callback.onResult(3);
                        cachedConsent = 3;
                    }

                    consentInfo.setConsentStatus(status);
                    // The code is saved so a later failed lookup can fall back to it.
                    prefsEditor.putInt("prefs_consent", cachedConsent);
                    prefsEditor.commit();
                }

                @Override
                public void onFailedToUpdateConsentInfo(String reason) {
                    // With no saved code this gives 1, and the cache stays unset so the next
                    // request tries the lookup again.
                    callback.onResult(prefs.getInt("prefs_consent", 1));
                }
            });
        }
    }

    @Override
    public void setConsent(int consent){
        // At 18 or under nothing is stored, matching requestConsent's fixed code 0.
        if(age > 18){
            cachedConsent = consent;
            // Codes 0 and 1 are cached and saved but leave the SDK status as it was.
            if(consent == 2){
                consentInfo.setConsentStatus(ConsentStatus.PERSONALIZED);
            }
            else if(consent == 3){
                consentInfo.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            }

            prefsEditor.putInt("prefs_consent", cachedConsent);
            prefsEditor.commit();
        }
    }
}
