// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize only notes that it ran.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
