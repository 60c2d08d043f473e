/*
 * Gathers ad consent through the User Messaging Platform before Mobile Ads starts. requestConsent
 * asks for a consent information update; on success it loads and, if required, shows the consent
 * form. The form's callback logs any error and initializes ads when requests are allowed, while a
 * failed update is only logged. Ads may be initialized from that callback or right after the
 * update request, and the atomic flag lets only the first of these run the initialization.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentManager
{
    Activity activity;

    String debugTag="GDRP_DEBUG_CHECK";

    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    public ConsentManager(Activity activity)
    {
            this.activity=activity;
    }

    private void initializeAds() {
        // getAndSet returns the old value, so only the first caller sees false and goes on.
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(activity);

    }

    private void onConsentUpdated(ConsentInformation consentInformation, FormError loadAndShowError) {

        // Consent has been gathered.
        if (loadAndShowError != null) {
            // Consent gathering failed.
            Log.w(
                    debugTag,
                    String.format(
                            "%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
        }

        // Regardless of the error, the SDK may be able to show ads.
        if (consentInformation.canRequestAds()) {
            initializeAds();
        }
    }

    private  void loadConsentForm(ConsentInformation consentInformation)
    {

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                loadAndShowError -> onConsentUpdated(consentInformation, loadAndShowError));

    }

    private void logFormError(FormError formError) {
        // Consent gathering failed.
        Log.w(
                debugTag,
                String.format(
                        "%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    public void requestConsent()
    {
        // Marks the user as not under the age of consent for every request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

       consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> loadConsentForm(consentInformation),
                formError -> logFormError(formError));

        // Checked right after starting the update, so consent already stored from an earlier
        // session can start ads without waiting for the update callback.
        if (consentInformation.canRequestAds())
        {
            initializeAds();
        }

    }

}
