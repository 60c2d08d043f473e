/*
 * Application entry point that runs the base TypingApplication setup and then creates the app-open
 * ad manager. It also holds the flag that switches interstitials off.
 */
package com.prinovik.typingtestmaster;

import app.core.AppOpenAdManager;
import app.core.TypingApplication;

public class MyApplication extends TypingApplication
{
    // When true, InterstitialAdManager neither shows nor loads ads.
    public static boolean adsDisabled = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The manager registers itself for the activity and app lifecycle and shows the app-open ad.
        new AppOpenAdManager(this);
    }
}
