/*
 * Coordinates Google Mobile Ads interstitials through one shared instance. getInstance refreshes
 * the static settings on each call and creates the instance once. showAd then takes one of three
 * paths: it shows a cached ad; or, when initialized is true, it reports loading and fetches an ad
 * to show as soon as it arrives; or it lets the caller proceed and preloads in the background.
 * loadAllowed admits one load at a time, and lastAdShownTime with adIntervalMillis limits how soon
 * another ad may appear. Callers learn when to continue through the listener's onProceed.
 */
package com.prinovik.typingtestmaster;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.Activity;
import android.os.CountDownTimer;

public final class InterstitialAdManager
{

    // ========== STATIC ==============
    public static String adUnitId;
    /**
     * This is the minimum gap in milliseconds between the last shown ad and a new request.
     * getInstance resets it to 1000 on every call.
     */
    public static long adIntervalMillis;
    /**
     * Holds the request time of the request whose ad was last displayed, not the moment of
     * display.
     */
    public static long lastAdShownTime;
    /**
     * When true, showAd loads and shows an ad on demand. When false, it proceeds at once and only
     * preloads. Every getInstance call sets it to true.
     */
    public static boolean initialized;
    public static InterstitialAdManager instance;


    /**
     * This is only updated when showAd displays a cached ad. The dismiss and failure callbacks
     * read it to decide whether to schedule a reload.
     */
    public boolean showOnLoad = false;

    /**
     * The ad unit id and interval are overwritten on each call, even when the instance already
     * exists.
     */
    public static InterstitialAdManager getInstance(Activity activity)
    {
        initialized = true;
        adUnitId = activity.getResources().getString(R.string.interstitial_id);
        adIntervalMillis = 1000;

        if (instance == null)
        {
            instance = new InterstitialAdManager();
            // The time is back-dated so the first request passes the interval check. For example,
            // with now=10000 and interval 1000 this gives 9000, and a request at 10000 sees an
            // elapsed time of 1000, which is not below the interval.
            lastAdShownTime = System.currentTimeMillis() - adIntervalMillis;

        }

        return instance;
    }


    // ========== INSTANCE ==============
    public InterstitialAd interstitialAd;
    /**
     * This is the time of the latest accepted showAd call. It is copied into lastAdShownTime once
     * that ad actually displays.
     */
    public long lastRequestTime;

    // Prevent multiple ad requests
    public boolean pendingShow = false;
    /**
     * This is false while InterstitialAd.load is in flight. Both load callbacks set it back to
     * true.
     */
    public boolean loadAllowed = true;

    /**
     * Callback interface for UI updates during ad lifecycle.
     */
    public interface InterstitialListener
    {
        void onAdLoading();   // called before ad is fetched
        void onAdReady();     // called right before showing ad
        void onAdDisplayed(); // called when loading ends without an ad being shown
        void onProceed();     // called when the caller may continue
    }

    /**
     * Holds the listener of the latest accepted showAd call. The load and show callbacks notify
     * whichever listener is stored when they fire.
     */
    public InterstitialListener listener;

    /**
     * Shows the interstitial ad if ready and past the interval threshold.
     * Otherwise, loads a new ad if not already loaded.
     */

    public void showAd(Activity activity, InterstitialListener listener, boolean showOnLoad,boolean showOnLoadFail)
    {

        // While the load for an earlier request is in flight, that request keeps the listener and
        // gets the ad; this one goes on at once.
        if (!loadAllowed)
        {
            listener.onProceed();
            return;
        }

        lastRequestTime = System.currentTimeMillis();
        this.listener = listener;

        // For example, with lastAdShownTime=5000, a request at 5600 and an interval of 1000,
        // elapsed is 600. That is below 1000, so the caller proceeds without an ad unless
        // showOnLoadFail bypasses the check.
        long elapsed = lastRequestTime - lastAdShownTime;

        if (elapsed < adIntervalMillis && !showOnLoadFail)
        {
            listener.onProceed();
            return;
        }

        pendingShow = false;

        if (!MyApplication.adsDisabled && interstitialAd != null)
        {

            this.showOnLoad = showOnLoad;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {
                @Override
                public void onAdDismissedFullScreenContent()
                {
                    // The ad is dropped so the next showAd takes the load path instead of reusing
                    // the ad already shown.
                    interstitialAd = null;
                    if (InterstitialAdManager.this.listener != null)
                    {
                        InterstitialAdManager.this.listener.onProceed();
                    }

                    if(!initialized && InterstitialAdManager.this.showOnLoad)
                    {

                        InterstitialAdManager.scheduleLoad(InterstitialAdManager.instance, activity);

                    }

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError)
                {
                    interstitialAd = null;
                    if (InterstitialAdManager.this.listener != null)
                    {
                        InterstitialAdManager.this.listener.onProceed();
                    }
                    if(!initialized && InterstitialAdManager.this.showOnLoad)
                    {

                        InterstitialAdManager.scheduleLoad(InterstitialAdManager.instance, activity);

                    }
                }

                @Override
                public void onAdShowedFullScreenContent()
                {
                    // The interval is measured from the request that led to this display, not from
                    // when this runs.
                    lastAdShownTime = lastRequestTime;
                }
            });

            // Returns without onProceed, because the dismiss or failure callback above delivers
            // it.
            interstitialAd.show(activity);
            return;
        }
        // On success the load callback calls onAdReady and shows the ad. On failure it calls
        // onAdDisplayed then onProceed, which releases a caller waiting after onAdLoading.
        if (initialized)
        {
            listener.onAdLoading();
            loadAd(activity);
        }

        else
        {
            listener.onProceed();
            // Trigger background preload
            loadAdIfNeeded(activity);
        }


    }

    /**
     * Loads the interstitial ad if not already loaded and not currently loading.
     */
    public void loadAd(Activity activity)
    {
        // On an early exit in initialized mode the listener is still told to proceed, so a caller
        // that just received onAdLoading is not left waiting.
        if (activity == null || interstitialAd != null || !loadAllowed || MyApplication.adsDisabled)
        {
            if(initialized )
            {
                if(listener !=null)
                {
                    listener.onAdDisplayed();
                    listener.onProceed();
                }
            }
            return;
        }

        if (adUnitId.equals(""))
        {
            adUnitId = activity.getResources().getString(R.string.interstitial_id);
        }

        // Cleared before the request so that overlapping showAd calls proceed at once and loadAd
        // returns early until a callback sets it back.
        loadAllowed = false;

        InterstitialAd.load(
            activity,
            adUnitId,
            new AdRequest.Builder().build(),
            new InterstitialLoadCallback(this,activity)
                                        );
    }

    /**
     * Loads an ad in the background when ads are not shown right away.
     */
    public void loadAdIfNeeded(Activity activity)
    {
        // Background loads only happen when initialized is false. In initialized mode, loads start
        // from showAd.
        if (!initialized)
        {
            loadAd(activity);
        }

    }

    /**
     * Schedules a background load after a delay.
     */


    public static void scheduleLoad(InterstitialAdManager adManager, Activity activity)
    {

        // Runs the load once after adIntervalMillis. The ticks do nothing, so the 1000 ms tick
        // step only affects how often the empty onTick fires.
        new CountDownTimer(adIntervalMillis, 1000)
        {
            @Override public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish()
            {
                adManager.loadAdIfNeeded(activity);
            }
        }.start();

    }

    /**
     * Callback for ad loading and display behavior.
     */
    class InterstitialLoadCallback extends InterstitialAdLoadCallback
    {
        private final Activity activity;
        private final InterstitialAdManager adManager;

        InterstitialLoadCallback(InterstitialAdManager adManager,Activity activity)
        {
            this.adManager = adManager;
            this.activity = activity;
        }

        /**
         * Caches the ad and reopens loading. The ad is shown immediately only when initialized is
         * true and a listener is set; otherwise it waits for the next showAd.
         */
        @Override
        public void onAdLoaded(InterstitialAd ad)
        {

            adManager.interstitialAd = ad;
            adManager.loadAllowed = true;
            if(adManager.listener!=null)
            {

                if(initialized)
                {

                    adManager.listener.onAdReady();
                    // The ad is attached to a show callback that mirrors the one showAd installs
                    // for cached ads.
                    adManager.interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
                    adManager.interstitialAd.show(activity);
                }

            }

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadError)
        {
            adManager.loadAllowed =true;
            adManager.interstitialAd = null;
            // In initialized mode the listener is released and pendingShow is set, which stops the
            // background retry branch until showAd clears the flag.
            if(initialized)
            {
                adManager.listener.onAdDisplayed();
                adManager.listener.onProceed();
                adManager.pendingShow = true;
            }
            else if (!adManager.pendingShow)
            {
                adManager.pendingShow = true;
                adManager.loadAdIfNeeded(activity);
            }
        }

        /**
         * Reaches the manager and activity through the load callback that created it.
         */
        class InterstitialShowCallback extends FullScreenContentCallback
        {
            private final InterstitialLoadCallback loadCallback;

            InterstitialShowCallback(InterstitialLoadCallback loadCallback)
            {
                this.loadCallback = loadCallback;
            }


            @Override
            public void onAdDismissedFullScreenContent()
            {
                InterstitialAdManager adManager =loadCallback.adManager;

                adManager.interstitialAd = null;
                if (adManager.listener != null)
                {
                    adManager.listener.onProceed();
                }

                if(!initialized && loadCallback.adManager.showOnLoad)
                {


                    InterstitialAdManager.scheduleLoad(InterstitialAdManager.instance, loadCallback.activity);

                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                InterstitialAdManager adManager =loadCallback.adManager;
                adManager.interstitialAd = null;
                if (adManager.listener != null)
                {
                    adManager.listener.onProceed();
                }
                if(!initialized && loadCallback.adManager.showOnLoad)
                {

                    InterstitialAdManager.scheduleLoad(InterstitialAdManager.instance, loadCallback.activity);

                }

            }

            @Override
            public void onAdShowedFullScreenContent()
            {

                // Uses the triggering request's time, the same as the cached-ad path in showAd.
                InterstitialAdManager.lastAdShownTime = loadCallback.adManager.lastRequestTime;
            }
        }
    }
}
