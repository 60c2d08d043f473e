package app.core;

import J0.g_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.m_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;

import com.prinovik.typingtestmaster.MyApplication;
import com.prinovik.typingtestmaster.R;

import java.util.Date;

/** Handles app open ad loading and presentation. */
public class AppOpenAdManager
        implements Application.ActivityLifecycleCallbacks, m_2 {

    public static L0.a_2 appOpenAd = null;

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
        y_2.o().k().a(this);
    }

    /** Request an ad. */
  public static void loadAd() {

        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            // No request is made while a loaded ad is held and is still under four hours old.
            return;
        }

        g_2 request = createAdRequest();
        L0.a_2.b(
                application,
                currentActivity.getString(R.string.app_open_ads),
                request,
                1,
                new L0.a_2.a_3() {
                    @Override
                    public void b(Object ad) {
                        storeAd((L0.a_2) ad);
                    }

                    public void storeAd(L0.a_2 ad) {
                        AppOpenAdManager.appOpenAd = ad;
                        // The load time starts the four-hour age window checked in isAdAvailable.
                        AppOpenAdManager.loadTime = (new Date()).getTime();
                    }


                    @Override
                    public void a(J0.m_2 loadAdError) {
                    }
                });
    }

    /** Creates and returns ad request. */
    private static g_2 createAdRequest() {
        return new g_2.a_2().g();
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
        // Any destroyed activity clears the field, even if another one is still in front, until
        // the next start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public  void showAdIfAvailable() {
        // Start and resume both call this, and the flag keeps a second call from showing the same
        // ad twice.
        if (!isShowingAd && isAdAvailable()) {
            J0.l_2 fullScreenContentCallback =
                    new J0.l_2() {
                        @Override
                        public void b() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenAdManager.appOpenAd = null;
                            isShowingAd = false;

                            // The used ad has been dropped, so loading starts at once for the next
                            // show.
                            loadAd();
                        }

                        @Override
                        public void c(J0.b_2 adError) {}


                        @Override
                        public void e() {
                            isShowingAd = true;
                        }
                    };
            // The callback is set before showing, so the events of this showing reach it.
            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);

        } else {


            // If an ad is held but is already showing, loadAd returns early without a new request.
            loadAd();

        }
    }

    @w_2(androidx.lifecycle.j_2.a_2.ON_START)
    public void onStart() {
        showAdIfAvailable();

    }

    @w_2(androidx.lifecycle.j_2.a_2.ON_RESUME)
    public void onResume() {

        showAdIfAvailable();


    }
}
