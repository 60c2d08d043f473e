/*
 * Robolectric tests of AppOpenAdManager's static state (the held ad, the showing flag and the load
 * time) as the home activity moves through its lifecycle. Each test steps Sum_MainActivity through
 * start, resume, pause and stop with an ActivityController. It then idles the main looper so
 * queued ad callbacks run before the static fields are checked.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prinovik.typingtestmaster.Sum_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

/** The app-open ad MyApplication's manager loads and shows when the app comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    /**
     * Four hours in milliseconds, 14,400,000. The last test places loadTime just inside and
     * exactly at this age.
     */
    private static final long FOUR_HOURS = 4 * 3600000L;

    /**
     * Every test starts with no held ad, nothing showing and a load time of zero.
     */
    @Before
    public void resetStatics() {
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.isShowingAd = false;
        AppOpenAdManager.loadTime = 0;
    }

    @Test
    public void adIsLoadedShownWhenAppComesToFrontAndLoadedAgainAfterDismissal() {
        // create().start() reaches ON_START without resuming, so only the load step has run.
        ActivityController<Sum_MainActivity> home = Robolectric.buildActivity(Sum_MainActivity.class).create().start();
        // ON_START: no ad held yet, so one is loaded.
        AppOpenAd first = AppOpenAdManager.appOpenAd;
        assertNotNull(first);

        home.resume();
        // Idling the main looper runs the queued show and dismiss callbacks; without it the
        // replacement ad would not yet be loaded.
        shadowOf(Looper.getMainLooper()).idle();
        // ON_RESUME: the held ad is shown; once dismissed it is dropped and a new one loaded.
        assertNotNull(AppOpenAdManager.appOpenAd);
        assertNotSame(first, AppOpenAdManager.appOpenAd);
        assertFalse(AppOpenAdManager.isShowingAd);
    }

    @Test
    public void adOnItsWayToTheScreenIsNotShownAgainByResume() {
        ActivityController<Sum_MainActivity> home = Robolectric.buildActivity(Sum_MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop();

        // Back to the front: ON_START shows the held ad, which the SDK reports shown only later.
        home.start();
        // isShowingAd must already be true between ON_START and ON_RESUME; the message names what
        // happens if it is not.
        assertTrue("ON_RESUME may show the same ad again", AppOpenAdManager.isShowingAd);
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenAdManager.isShowingAd);
    }

    @Test
    public void reloadAfterDismissalSurvivesAnOlderActivityDestroyedBehindTheFrontOne() {
        ActivityController<Sum_MainActivity> older = Robolectric.buildActivity(Sum_MainActivity.class).create().start();
        // The front activity's resume shows the ad; the older one is destroyed before it is dismissed.
        Robolectric.buildActivity(Sum_MainActivity.class).create().start().resume();
        // The older activity is stopped and destroyed while the ad is still up, before the looper
        // is idled to dismiss it.
        older.stop().destroy();
        AppOpenAd shown = AppOpenAdManager.appOpenAd;

        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppOpenAdManager.appOpenAd);
        assertNotSame(shown, AppOpenAdManager.appOpenAd);
    }

    @Test
    public void heldAdIsUsableForUnderFourHoursThenReplacedByANewLoad() {
        Robolectric.buildActivity(Sum_MainActivity.class).setup();
        AppOpenAd held = AppOpenAdManager.appOpenAd;

        // An age of four hours minus one minute, 14,340,000 ms, is still usable, so loadAd keeps
        // the held ad.
        AppOpenAdManager.loadTime = new Date().getTime() - FOUR_HOURS + 60000;
        assertTrue(AppOpenAdManager.isAdAvailable());
        AppOpenAdManager.loadAd();
        assertSame(held, AppOpenAdManager.appOpenAd);

        // At exactly four hours the ad counts as expired, and loadAd replaces it with a new,
        // available one.
        AppOpenAdManager.loadTime = new Date().getTime() - FOUR_HOURS;
        assertFalse(AppOpenAdManager.isAdAvailable());
        AppOpenAdManager.loadAd();
        assertNotSame(held, AppOpenAdManager.appOpenAd);
        assertTrue(AppOpenAdManager.isAdAvailable());
    }
}
