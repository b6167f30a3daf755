/*
 * Checks the consent codes ConsentManager passes to its callback, read off the recorded answers: 0
 * when consent is not asked, 1 for UNKNOWN, 2 for PERSONALIZED and 3 for NON_PERSONALIZED. The
 * consent SDK's ConsentInformation is set through its EEA, status and update-error setters before
 * each request. The tests also check that the code is saved in the app's shared preferences, that
 * a manager keeps its first answer, and what a failed update falls back to.
 */
package com.symenia.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    final List<Integer> answers = new ArrayList<>();
    /**
     * ConsentCallback takes the code, so a method reference to answers.add records each answer in
     * order.
     */
    final ConsentCallback record = answers::add;

    Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void consentIsAskedOnlyAboveEighteenAndMapsTheSdkStatus() {
        Activity activity = activity();
        // Age 18 answers 0, the first recorded answer, whatever the SDK holds.
        new ConsentManager(activity, 18).requestConsent(record);

        ConsentInformation info = ConsentInformation.getInstance(activity);
        info.setInEea(false);
        // Above eighteen but outside the EEA also answers 0.
        new ConsentManager(activity, 19).requestConsent(record);

        info.setInEea(true);
        info.setConsentStatus(ConsentStatus.UNKNOWN);
        ConsentManager manager = new ConsentManager(activity, 19);
        manager.requestConsent(record);
        // The answer is cached for this session.
        info.setConsentStatus(ConsentStatus.PERSONALIZED);
        // Same manager, new status: still answers 1, while a new manager then answers 2.
        manager.requestConsent(record);
        new ConsentManager(activity, 19).requestConsent(record);
        info.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        new ConsentManager(activity, 19).requestConsent(record);

        assertEquals(List.of(0, 0, 1, 1, 2, 3), answers);
        // The last answer, 3, is what is left under "prefs_consent".
        assertEquals(3, activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE)
                .getInt("prefs_consent", -1));
    }

    @Test
    public void setConsentStoresTheChoice() {
        Activity activity = activity();
        ConsentInformation.getInstance(activity).setInEea(true);
        ConsentManager manager = new ConsentManager(activity, 19);
        // setConsent(2) sets the SDK status to PERSONALIZED, and the next request answers 2.
        manager.setConsent(2);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        manager.requestConsent(record);
        assertEquals(List.of(2), answers);
    }

    @Test
    public void aFailedRequestFallsBackToTheSavedCodeOrUnknown() {
        Activity activity = activity();
        ConsentInformation info = ConsentInformation.getInstance(activity);
        info.setInEea(true);
        // With the update failing, the first request has no saved code and answers 1; once
        // setConsent(3) has saved a code, the next request answers 3.
        info.setUpdateError("offline");
        try {
            new ConsentManager(activity, 19).requestConsent(record);
            new ConsentManager(activity, 19).setConsent(3);
            new ConsentManager(activity, 19).requestConsent(record);
        } finally {
            // Cleared in finally so later tests do not start with a failing update.
            info.setUpdateError(null);
        }
        assertEquals(List.of(1, 3), answers);
    }
}
