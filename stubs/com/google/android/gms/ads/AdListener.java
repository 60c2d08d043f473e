// Stand-in for the Google Mobile Ads SDK's AdListener: ad events, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
