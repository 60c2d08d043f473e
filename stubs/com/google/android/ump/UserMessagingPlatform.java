// Stand-in for the User Messaging Platform's UserMessagingPlatform: getConsentInformation gives the
// consent information; loadAndShowConsentFormIfRequired reports no error at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // No form is ever shown here, whatever the consent state.
        listener.onConsentFormDismissed(null);
    }
}
