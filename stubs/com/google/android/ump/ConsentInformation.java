// Stand-in for the User Messaging Platform's ConsentInformation: requestConsentInfoUpdate reports
// success at once; canRequestAds is true.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    /** Success listener of the consent update. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Failure listener of the consent update. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // The activity, parameters and failure listener are ignored; the success listener runs
        // inside the call.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return true;
    }
}
