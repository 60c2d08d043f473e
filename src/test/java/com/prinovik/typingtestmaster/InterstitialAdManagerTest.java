/*
 * Checks the interstitial gate by its listener calls. A recorder logs each callback as a word, in
 * order, and each test compares that log with the expected sequence. The manager is a singleton
 * kept in a static field, so setUp clears it and builds a fresh home activity to pass as its
 * context. Two tests set the manager's listener and loadAllowed directly to reproduce a load that
 * is already out, then drive InterstitialLoadCallback by hand.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The interstitial gate home's buttons go through. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private Activity home;
    /**
     * The ordered callback log that recorder() writes to. Tests clear it between phases.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing the instance stops an earlier test's manager, and its interval state, from
        // carrying over.
        InterstitialAdManager.instance = null;
        home = Robolectric.buildActivity(Sum_MainActivity.class).setup().get();
    }

    private InterstitialAdManager.InterstitialListener recorder() {
        return recorder(events);
    }

    /**
     * Maps each callback to a fixed word. onAdDisplayed is logged as "noAd", and the failed-load
     * test expects that word before "proceed".
     */
    private static InterstitialAdManager.InterstitialListener recorder(List<String> events) {
        return new InterstitialAdManager.InterstitialListener() {
            @Override public void onAdLoading() { events.add("loading"); }
            @Override public void onAdReady() { events.add("ready"); }
            @Override public void onAdDisplayed() { events.add("noAd"); }
            @Override public void onProceed() { events.add("proceed"); }
        };
    }

    @Test
    public void adIsShownOnceThenARequestWithinTheIntervalProceedsWithoutAd() {
        InterstitialAdManager.getInstance(home).showAd(home, recorder(), false, false);
        // With no ad on hand, the first request loads one, reports it ready, then lets the caller
        // go on.
        assertEquals(Arrays.asList("loading", "ready", "proceed"), events);

        events.clear();
        // A second request in the same test falls within the interval, so it only proceeds.
        InterstitialAdManager.getInstance(home).showAd(home, recorder(), false, false);
        assertEquals(Arrays.asList("proceed"), events);
    }

    @Test
    public void requestWhileALoadIsInFlightProceedsAndTheWaitingOneGetsTheAd() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(home);
        List<String> first = new ArrayList<>();
        // As loadAd leaves the manager while the first request's load is out.
        manager.listener = recorder(first);
        // With loadAllowed false, a new request sees a load in flight. It proceeds at once instead
        // of waiting for that load.
        manager.loadAllowed = false;

        manager.showAd(home, recorder(events), false, false);
        assertEquals(Arrays.asList("proceed"), events);

        // Finishing the load through the callback delivers "ready" and "proceed" to the listener
        // the manager holds, which is the first one. events gains nothing, so the later caller is
        // not called twice.
        InterstitialAd.load(home, "unit", new AdRequest.Builder().build(),
                manager.new InterstitialLoadCallback(manager, home));
        assertEquals(Arrays.asList("ready", "proceed"), first);
        assertEquals(Arrays.asList("proceed"), events);
    }

    @Test
    public void failedLoadStillProceedsAndTheNextRequestLoadsAgain() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(home);
        // As loadAd leaves the manager while its request is out.
        manager.listener = recorder();
        manager.loadAllowed = false;

        // A failed load, here error code 3, still ends with "proceed", so a caller waiting on the
        // gate is never left stuck.
        manager.new InterstitialLoadCallback(manager, home).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertEquals(Arrays.asList("noAd", "proceed"), events);

        events.clear();
        // The next request starts a fresh load. This shows the failure left loading open again.
        InterstitialAdManager.getInstance(home).showAd(home, recorder(), false, false);
        assertEquals(Arrays.asList("loading", "ready", "proceed"), events);
    }
}
