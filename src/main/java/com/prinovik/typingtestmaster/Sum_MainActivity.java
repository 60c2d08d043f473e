/*
 * Home screen that wires each menu button to a screen, and a Rate button to the store page. A
 * screen press goes through the interstitial ad manager, and the target activity is started only
 * from the manager's onProceed callback. Consent is requested on every creation of this activity.
 */
package com.prinovik.typingtestmaster;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppPreferences;
import app.core.ConsentManager;

/** The home screen: one button per screen, and a Rate button. */
public class Sum_MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sum_activity_main);

        new ConsentManager(this).requestConsent();

        setScreenButton(R.id.btn_english_easy, Sum_Easy_Test_Activity.class);
        setScreenButton(R.id.btn_english_medium, Sum_Medium_Test_Activity.class);
        setScreenButton(R.id.btn_english_hard, Sum_Hard_Typing_Activity.class);
        setScreenButton(R.id.btn_hindi_easy, Sum_Easy_Hindi_Test_Activity.class);
        setScreenButton(R.id.btn_hindi_medium, Sum_Mediam_Hindi_Test_Activity.class);
        setScreenButton(R.id.btn_hindi_hard, Sum_Hard_Hindi_Test_Activity.class);
        setScreenButton(R.id.btn_hindi_practice, Hindi_Typing_Activity.class);
        setScreenButton(R.id.btn_number_practice, Number_Practice_Activity.class);

        findViewById(R.id.btn_rate).setOnClickListener(v -> rateApp());
    }

    /**
     * Each button's click lambda captures its own screen class, so one helper serves all eight
     * buttons.
     */
    private void setScreenButton(int buttonId, final Class<?> screen)
    {
        findViewById(buttonId).setOnClickListener(v -> openScreen(screen));
    }

    // The screen is started once the interstitial manager lets the caller go on.
    private void openScreen(final Class<?> screen)
    {
        InterstitialAdManager.getInstance(this).showAd(this, new InterstitialAdManager.InterstitialListener()
        {
            // The loading, ready and displayed callbacks are ignored; the screen opens only when
            // onProceed is called.
            @Override
            public void onAdLoading() {}

            @Override
            public void onAdReady() {}

            @Override
            public void onAdDisplayed() {}

            @Override
            public void onProceed()
            {
                // Sum_MainActivity.this is needed because inside the anonymous listener, plain
                // this is the listener and not a Context.
                startActivity(new Intent(Sum_MainActivity.this, screen));
            }
        }, false, false);
    }

    private void rateApp()
    {
        // The app is recorded as rated before the store page is opened.
        AppPreferences.getInstance(this).setAppRated(true);
        Uri uri = Uri.parse(AppSettings.appUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
