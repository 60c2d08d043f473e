package app.core;

import android.app.Activity;
import android.util.Log;

import b2.c_2;
import b2.d_2;
import b2.e_2;
import b2.f_2;

import com.google.android.gms.ads.MobileAds;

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
        // Both requestConsent and the form callback can reach this, and getAndSet lets the ads
        // start only once for each manager.
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(activity);

    }

    private void onConsentUpdated(c_2 consentInformation, e_2 loadAndShowError) {

        // Consent has been gathered.
        if (loadAndShowError != null) {
            // Consent gathering failed.
            Log.w(
                    debugTag,
                    String.format(
                            "%s: %s", loadAndShowError.a(), loadAndShowError.b()));
        }

        // Regardless of the error, the SDK may be able to show ads.
        if (consentInformation.a()) {
            initializeAds();
        }
    }

    private  void loadConsentForm(c_2 consentInformation)
    {

        f_2.b(
                activity,
                loadAndShowError -> onConsentUpdated(consentInformation, loadAndShowError));

    }

    private void logFormError(e_2 formError) {
        // Consent gathering failed.
        Log.w(
                debugTag,
                String.format(
                        "%s: %s", formError.a(), formError.b()));
    }

    public void requestConsent()
    {
        d_2 params = new d_2.a_2().b(false).a();

        c_2 consentInformation = f_2.a(activity);

       // The update reports back later: its success path loads and shows the form, and its failure
       // path only logs.
       consentInformation.b(
                activity,
                params,
                () -> loadConsentForm(consentInformation),
                formError -> logFormError(formError));

        // The same check runs here at once and again after the form, so ads can start on either
        // path, while the flag keeps that to one time.
        if (consentInformation.a())
        {
            initializeAds();
        }

    }

}
