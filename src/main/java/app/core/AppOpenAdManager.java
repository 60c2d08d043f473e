package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.prinovik.typingtestmaster.MyApplication;
import com.prinovik.typingtestmaster.R;

import java.util.Date;

/** Handles app open ad loading and presentation. */
public class AppOpenAdManager
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public static AppOpenAd appOpenAd = null;

    public static Activity currentActivity;

    public static MyApplication application;

    public static  boolean isShowingAd = false;

    /** Constructor. */
    public AppOpenAdManager(MyApplication myApplication) {
        // The application is static, so each new manager replaces it for every caller.
        this.application = myApplication;
        // The lifecycle callbacks below keep currentActivity set to the latest started or resumed
        // activity.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad. */
  public static void loadAd() {

        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            // No request is made while a loaded ad is held and is still under four hours old.
            return;
        }

        AdRequest request = createAdRequest();
        AppOpenAd.load(
                application,
                currentActivity.getString(R.string.app_open_ads),
                request,
                1,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        storeAd(ad);
                    }

                    public void storeAd(AppOpenAd ad) {
                        AppOpenAdManager.appOpenAd = ad;
                        // The load time starts the four-hour age window checked in isAdAvailable.
                        AppOpenAdManager.loadTime = (new Date()).getTime();
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    /** Creates and returns ad request. */
    private static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static long loadTime = 0;

    /** Check if ad exists and can be shown. */
    public static boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    /** Check if ad was loaded less than n hours ago. */
    private static boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - AppOpenAdManager.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Four hours gives 4 × 3,600,000 = 14,400,000 ms; an ad exactly that old is already too
        // old.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the activity held in the field clears it; one destroyed behind another in front
        // leaves the field on the one in front.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public  void showAdIfAvailable() {
        // Start and resume both call this, and the flag, set before show, keeps a second call from
        // showing the same ad twice before the SDK reports it shown.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenAdManager.appOpenAd = null;
                            isShowingAd = false;

                            // The used ad has been dropped, so loading starts at once for the next
                            // show.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            isShowingAd = false;
                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // The callback is set before showing, so the events of this showing reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            isShowingAd = true;
            appOpenAd.show(currentActivity);

        } else {


            // If an ad is held but is already showing, loadAd returns early without a new request.
            loadAd();

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

        showAdIfAvailable();


    }
}
