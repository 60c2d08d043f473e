/*
 * Drives the app from its launcher through Robolectric, then acts on the home screen that launch
 * opens. launchHome finds the one launcher activity in the manifest and builds it, and each test
 * starts from it. BUTTONS, LABELS and SCREENS are parallel arrays that are read by the same index,
 * so entry i of each must describe the same home button. MobileAds.initialized is static, so it is
 * cleared before every test; the start test then sees it set only by its own launch.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's start, opening each screen from home, and Rate from home. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Home's buttons in a fixed order. LABELS and SCREENS must keep the same length and order,
     * because each loop uses one index to pair all three arrays.
     */
    private static final int[] BUTTONS = {
            R.id.btn_english_easy, R.id.btn_english_medium, R.id.btn_english_hard, R.id.btn_hindi_easy,
            R.id.btn_hindi_medium, R.id.btn_hindi_hard, R.id.btn_hindi_practice, R.id.btn_number_practice};
    private static final String[] LABELS = {
            "English Easy Test", "English Medium Test", "English Hard Test", "Hindi Easy Test",
            "Hindi Medium Test", "Hindi Hard Test", "Hindi Word Practice", "Number Practice"};
    private static final Class<?>[] SCREENS = {
            Sum_Easy_Test_Activity.class, Sum_Medium_Test_Activity.class, Sum_Hard_Typing_Activity.class,
            Sum_Easy_Hindi_Test_Activity.class, Sum_Mediam_Hindi_Test_Activity.class,
            Sum_Hard_Hindi_Test_Activity.class, Hindi_Typing_Activity.class, Number_Practice_Activity.class};

    @Before
    public void setUp() {
        // Static state survives between tests in one JVM. Without this reset, an earlier test's
        // launch could make the ads assertion pass on its own.
        MobileAds.initialized = false;
    }

    /** The launcher the manifest names, started with the launcher intent. */
    private static Activity launchHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Querying the package manager with the launcher intent, limited to this package, tests
        // what the manifest declares instead of a hard-coded class. Exactly one match is required.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        // The resolved class is set on the intent, so the activity receives the same explicit
        // launcher intent the system would send.
        launch.setClassName(app, found.get(0).activityInfo.name);
        // The manifest's class name is loaded by reflection. asSubclass fails at once if that
        // class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the views are attached and visible and isShown
        // can return true.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void startShowsHomeWithAButtonPerScreenAndInitialisesAds() throws Exception {
        Activity home = launchHome();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(home instanceof Sum_MainActivity);
        for (int i = 0; i < BUTTONS.length; i++) {
            View button = home.findViewById(BUTTONS[i]);
            // The label is the failure message, so a failing index names its button.
            assertTrue(LABELS[i], button instanceof Button && button.isShown());
            assertEquals(LABELS[i], ((Button) button).getText().toString());
        }
        // Consent was asked and, as the stand-in allows ads, the ads SDK was started.
        assertTrue(MobileAds.initialized);
    }

    @Test
    public void eachHomeButtonStartsItsScreen() throws Exception {
        Activity home = launchHome();

        // The first click goes through a shown interstitial, the later ones fall within its interval.
        for (int i = 0; i < BUTTONS.length; i++) {
            home.findViewById(BUTTONS[i]).performClick();
            // getNextStartedActivity removes and returns the oldest recorded start. Each click
            // must start exactly one activity, or the pairing with SCREENS[i] shifts.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(LABELS[i], SCREENS[i].getName(), started.getComponent().getClassName());
        }
        // Null here shows that no click started an extra activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rateMarksTheAppRatedAndOpensTheStoreLink() throws Exception {
        Activity home = launchHome();
        // The flag is false on a fresh launch, so the true read after the click can only come from
        // Rate.
        assertFalse(home.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("pref_app_rate", false));

        home.findViewById(R.id.btn_rate).performClick();

        assertTrue(home.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("pref_app_rate", false));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The view intent's data must equal AppSettings.appUrl parsed as a Uri, not just contain
        // it.
        assertEquals(Uri.parse(AppSettings.appUrl), started.getData());
    }
}
