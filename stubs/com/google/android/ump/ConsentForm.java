// Stand-in for the User Messaging Platform's ConsentForm: only its dismissed listener, told when
// the form is done (null means no error).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
