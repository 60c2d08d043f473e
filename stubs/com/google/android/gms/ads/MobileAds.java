// Stand-in for the Google Mobile Ads SDK's MobileAds: a(Context) (initialize) only notes that it ran.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static boolean initialized;

    private MobileAds() {
    }

    public static void a(Context context) {
        initialized = true;
    }
}
