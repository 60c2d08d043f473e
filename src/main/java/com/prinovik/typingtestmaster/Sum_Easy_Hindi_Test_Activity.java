/*
 * Runs a timed typing test over one paragraph: onCreate restores the saved text size and exam
 * time, loads a paragraph from ParagraphLoaderEasy, splits it into WordChallenge entries and
 * attaches a text watcher that scores every edit. The watcher starts a CountDownTimer on the first
 * edit, commits a word on a space, a newline or 20 characters, and advances the shared index
 * wordIndex. dispatchKeyEvent lets a backspace on an empty field step back into the previous word.
 * The test ends through finishTest, called from the timer or from the last word, which tallies
 * correct and incorrect words, shows a loaded interstitial ad if there is one and then opens the
 * finish screen with the counts. Two bottom-sheet dialogs change the text size and the exam time,
 * save the choice in shared preferences and load native or banner ads.
 */
package com.prinovik.typingtestmaster;

import app.core.TypingStats;
import app.core.WordChallenge;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * onCreate must run its steps in order: set the exam duration, create phraseSource, call
 * loadPhrase, then reset wordIndex, because the watcher and the backspace handling both index
 * challenges by wordIndex.
 */
public class Sum_Easy_Hindi_Test_Activity  extends AppCompatActivity {
    // Protected variables
    protected static int wordIndex;
    /**
     * wordIndex and wordCount are static, so every instance of this activity shares one value of
     * each. onCreate resets wordIndex to 0, and wordCount is whatever splitWords last set, the
     * size of challenges.
     */
    protected static int wordCount;
    protected TextView scoreView;
    protected TextView timerView;
    protected EditText inputField;
    protected TextView displayText;

    // Private variables
    private String originalPhrase = null;
    /**
     * Input of this length or longer commits the current word as if a space had been typed, so a
     * 20-character run with no space is committed at once.
     */
    private int maxInputLength = 20;
    private RadioGroup radioGroup;

    // Package-visible variables
    TypingStats stats = new TypingStats();

    ParagraphLoaderEasy phraseSource;
    String phrase;
    boolean testRunning;
    /**
     * Holds one entry per whitespace-separated token of the paragraph, in order. splitWords
     * appends without clearing, so a second loadPhrase call adds the new words after the old ones
     * and wordCount grows to match.
     */
    List<WordChallenge> challenges = new ArrayList<>();
    /**
     * Holds the last text shown in scoreView. updateScore sets it, and openFinishScreen reads it
     * for the toast and AppSettings.lastScoreText.
     */
    String scoreText;
    /**
     * onCreate reads this label from the "prefs" file under "text_size", with "Default" as the
     * fallback. It is used only when the "preferenceName" file has no "textsizes" entry.
     */
    String textSize;
    /**
     * Serves as the fallback label when the "preferenceName" file has no saved "name" entry, and
     * is overwritten by the exam-time sheet's confirm button.
     */
    String selectedTime="30 Sec";
    ImageView landscapeButton, fullscreenButton,examTimeButton,textSizeButton;
    CountDownTimer countDownTimer;
    /**
     * finishTest fills these counts, and they are sent to the finish screen. A word counts as
     * correct by WordChallenge.isCorrect, or by a lower-cased comparison when ignoreCase is set.
     */
    int correctWords = 0;
    int incorrectWords = 0;
    /**
     * Defaults to false. When it is true, finishTest and the per-character scoring compare
     * lower-cased text.
     */
    boolean ignoreCase;
    TextView confirmButton, clearButton, examTimeLabel;

    // Ads
    private FrameLayout bannerContainer;
    /**
     * A new AdView replaces this each time the exam-time sheet opens, and loadBannerAd works on
     * whichever AdView was set last.
     */
    private AdView bannerAd;
    FrameLayout nativeAdContainer;
    /**
     * Holds the native ad currently shown in the text-size sheet; it is destroyed when the next
     * one loads.
     */
    private NativeAd nativeAd;
    /**
     * Stays null until onCreate's load callback succeeds, and is set back to null once the ad is
     * dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;
// Timer state
    boolean timerRunning = false;
    LinearLayout adLayout;
    FrameLayout interstitialContainer;
/**
 * Passes the test results to SumTyping_finish_Activity and closes this activity, so pressing back
 * does not return to a finished test. It is reached from showInterstitialOrFinish when no
 * interstitial is loaded, or from the interstitial callbacks once the ad is dismissed or fails to
 * show. The "score" extra carries the tap count, while "keyStrokes" carries stats.getScore(),
 * which the watcher refreshes with calculateScore on every edit.
 */
private void openFinishScreen() {
    try {
        Intent intent = new Intent(this, SumTyping_finish_Activity.class);
        intent.putExtra("score", stats.getTaps());
        Toast.makeText(getApplicationContext(), scoreText, Toast.LENGTH_SHORT).show();
        // The score text is also stored in AppSettings, so it is still available after this
        // activity finishes.
        AppSettings.lastScoreText=scoreText;
        intent.putExtra("mistakes", stats.getMisses());
        intent.putExtra("keyStrokes", stats.getScore());
        intent.putExtra("numWordsTot", wordCount);
        intent.putExtra("numWordsCor", correctWords);
        intent.putExtra("numWordsIncor",incorrectWords);
        intent.putExtra("Phrase", originalPhrase);
        startActivity(intent);
        finish();
    } catch (Exception e) {
        e.printStackTrace();
    }
}
    /**
     * Splits on whitespace using Scanner's default delimiter, so runs of spaces, tabs or newlines
     * yield no empty words. Starting from an empty list, "the quick  brown fox" adds four
     * challenges and sets wordCount to 4.
     */
    private void splitWords(String phrase) {
        Scanner scanner = new Scanner(phrase);
        while (scanner.hasNext()) {
            challenges.add(new WordChallenge(scanner.next()));
        }
        wordCount = challenges.size();
        scanner.close();
    }
    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to density-independent pixels, the unit AdSize.forWidth takes. A
        // 1080-pixel screen at density 2.625 gives 411, because the cast drops the fraction.
        int adWidth = (int) (widthPixels / density);
        // Return a banner ad size with a width set by the ad width
        return AdSize.forWidth(this, adWidth);
    }
    /**
     * Decides whether a backspace moves back to the previous word instead of editing the field; it
     * requires the delete key and at least one word behind. Past the last word, any such backspace
     * qualifies. Otherwise it qualifies only when the current word has no typed text, so a
     * backspace inside a partly typed word is left to the EditText.
     */
    private boolean isBackspaceOnEmpty(int keyCode) {
        if (wordIndex >= wordCount) {
            return keyCode == KeyEvent.KEYCODE_DEL && wordIndex > 0;
        }
        return keyCode == KeyEvent.KEYCODE_DEL && wordIndex > 0 && challenges.get(wordIndex).getTyped().length() == 0;
    }

    /**
     * Sizes bannerAd to the full screen width and then loads it; the size is set before loadAd.
     * bannerAd must already exist, and showExamTimeDialog creates it just before calling this.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }
    /**
     * Binds each asset view in the inflated native layout to the ad, then hands the ad to the view
     * so the SDK can track it. The method reads the field nativeAd, which the load listener
     * assigns to the same ad it passes in just before the call. Missing optional assets are hidden
     * with INVISIBLE, which keeps their space in the layout. The icon is the exception: it uses
     * GONE, which frees its space.
     */
    private void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // These assets aren't guaranteed to be in every NativeAd.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Maps a size label to a text size in scaled pixels, the unit TextView.setTextSize(float)
     * uses: Too Small 14, Default 16, Small 18, Medium 20, Large 23, Extra Large 26. Labels must
     * match exactly, including case. Any other label only prints a stack trace and leaves
     * displayText at its current size. displayText must be assigned before the call, and onCreate
     * does this before restoring the saved size.
     */
    private void applyTextSize(String size) {
        if (size.equals("Default")) {
            try {
                displayText.setTextSize(16);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            if (size.equals("Too Small")) {
                try {
                    displayText.setTextSize(14);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (size.equals("Small")) {
                    try {
                        displayText.setTextSize(18);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (size.equals("Medium")) {
                        try {
                            displayText.setTextSize(20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (size.equals("Large")) {
                            try {
                                displayText.setTextSize(23);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (size.equals("Extra Large")) {
                                try {
                                    displayText.setTextSize(26);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    throw new IllegalArgumentException("Bad text size " + size);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Maps an exam-time label to a duration in milliseconds, minutes times 60 000, so "7 Minute"
     * gives 420000. It stores the duration with examTimeMode 0 in AppSettings, updates
     * examTimeLabel and shows a toast. The duration is read only when the watcher starts the
     * countdown on the first edit, so choosing a new time after typing has begun leaves the
     * running timer unchanged. An unrecognised label prints a stack trace and keeps the previous
     * duration.
     */
    private void applyExamTime(String time) {
        if (time.equals("30 Sec")) {
            try {
                examTimeLabel.setText("Exam time 30 Sec");
                AppSettings.examTimeMode=0;
                AppSettings.examDurationMillis=30000;
                Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 30 Sec Selected", Toast.LENGTH_SHORT).show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            if (time.equals("1 Minute")) {
                try {
                    examTimeLabel.setText("Exam time 1 Minute");
                    AppSettings.examTimeMode=0;
                    AppSettings.examDurationMillis=60000;
                    Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 1 Minute Selected", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (time.equals("2 Minute")) {
                    try {
                        examTimeLabel.setText("Exam time 2 Minute");
                        AppSettings.examTimeMode=0;
                        AppSettings.examDurationMillis=120000;
                        Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 2 Minute Selected", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (time.equals("5 Minute")) {
                        try {
                            examTimeLabel.setText("Exam time 5 Minute");
                            AppSettings.examTimeMode=0;
                            AppSettings.examDurationMillis=300000;
                            Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 5 Minute Selected", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        if (time.equals("7 Minute")) {
                            try {
                                examTimeLabel.setText("Exam time 7 Minute");
                                AppSettings.examTimeMode=0;
                                AppSettings.examDurationMillis=420000;
                                Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 7 Minute Selected", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            if (time.equals("10 Minute")) {
                                try {
                                    examTimeLabel.setText("Exam time 10 Minute");
                                    AppSettings.examTimeMode=0;
                                    AppSettings.examDurationMillis=600000;
                                    Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 10 Minute Selected", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                if (time.equals("15 Minute")) {
                                    try {
                                        examTimeLabel.setText("Exam time 15 Minute");
                                        AppSettings.examTimeMode=0;
                                        AppSettings.examDurationMillis=900000;
                                        Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 15 Minute Selected", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    if (time.equals("20 Minute")) {
                                        try {
                                            examTimeLabel.setText("Exam time 20 Minute");
                                            AppSettings.examTimeMode=0;
                                            AppSettings.examDurationMillis=1200000;
                                            Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, "Exam Time is 20 Minute Selected", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            throw new IllegalArgumentException("Bad text size " + textSize);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a bottom-anchored sheet of six size choices with the saved choice pre-checked, and
     * applies that saved size right away. Confirm stores the checked label under "textsizes" in
     * the "preferenceName" file and applies it. Clear only unchecks the buttons, and cancel or
     * done close the sheet without saving. Each opening also starts a fresh native ad load into
     * the sheet.
     */
    private void showTextSizeDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_TextSize);
        // Because cancelling is disabled, back and outside touches do not close the sheet; only
        // the cancel, done and confirm buttons dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The window background is made transparent so only the layout draws. FLAG_DIM_BEHIND with
        // an amount of 0.5 darkens the test screen behind the sheet by half.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        // The gravity set on the attributes object takes effect only when the attributes are
        // written back to the window here.
        window.setAttributes(windowAttributes);
        TextView doneButton = dialog.findViewById(R.id.done);
        confirmButton = dialog.findViewById(R.id.confirmButton);
        clearButton = dialog.findViewById(R.id.clearButton);
         radioGroup = dialog.findViewById(R.id.radioGroup);
        RadioButton  b1 = dialog.findViewById(R.id.defaultField);
        RadioButton  b2 = dialog.findViewById(R.id.tooSmallField);
        RadioButton  b3 = dialog.findViewById(R.id.smallField);
        RadioButton  b4 = dialog.findViewById(R.id.mediumField);
        RadioButton  b5 = dialog.findViewById(R.id.largeField);
        RadioButton  b6 = dialog.findViewById(R.id.extralargeField);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
        // A saved label takes priority over the textSize field, which is only the fallback when
        // nothing was saved. An unknown label leaves no button checked.
        String spinnerTextsizeValue = preferences.getString("textsizes", textSize);
        if (spinnerTextsizeValue.equals("Default")) {
            radioGroup.check(b1.getId());
        } else {
            if (spinnerTextsizeValue.equals("Too Small")) {
                radioGroup.check(b2.getId());
            } else {
                if (spinnerTextsizeValue.equals("Small")) {
                    radioGroup.check(b3.getId());
                } else {
                    if (spinnerTextsizeValue.equals("Medium")) {
                        radioGroup.check(b4.getId());
                    } else {
                        if (spinnerTextsizeValue.equals("Large")) {
                            radioGroup.check(b5.getId());
                        } else {
                            if (spinnerTextsizeValue.equals("Extra Large")) {
                                radioGroup.check(b6.getId());
                            }
                        }
                    }
                }
            }
        }
        // Applying the size here means that just opening the sheet enforces the saved size, even
        // if the user closes it without confirming.
        applyTextSize(spinnerTextsizeValue);
        confirmButton.setOnClickListener(new View.OnClickListener() {


            // Takes the first checked button's label as the new size. With nothing checked,
            // textSize keeps its previous value, and that value is saved again. The labels are
            // stored and later passed to applyTextSize, so each button's text must match one of
            // the strings it recognises. commit writes synchronously, so the preference is saved
            // before the sheet closes.
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                if (b1.isChecked()){
                    textSize = b1.getText().toString();
                }
               else if (b2.isChecked()){
                    textSize = b2.getText().toString();
                }
                else if (b3.isChecked()){
                    textSize = b3.getText().toString();
                }
                else if (b4.isChecked()){
                    textSize = b4.getText().toString();
                }
                else if (b5.isChecked()){
                    textSize = b5.getText().toString();
                }
                else if (b6.isChecked()) {
                    textSize = b6.getText().toString();
                }
                SharedPreferences.Editor editor = getSharedPreferences("preferenceName", MODE_PRIVATE).edit();
                editor.putString("textsizes", textSize);
                editor.commit();
                Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, textSize, Toast.LENGTH_SHORT).show();
                applyTextSize(textSize);

                dialog.dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radioGroup.clearCheck();
            }
        });
        // Close bottom sheet
        ImageView cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                dialog.dismiss();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                dialog.dismiss();
            }
        });
//=========================Ad Mob=========================//

        adLayout = findViewById(R.id.ll_adLayout);
        interstitialContainer = findViewById(R.id.interstitial_container);

        // adLayout and interstitialContainer are looked up in the activity's own layout.
        // nativeAdContainer comes from the sheet's layout, under the same view id.
        nativeAdContainer = dialog.findViewById(R.id.interstitial_container);
        // Native Ad
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_app_native_unit_id));

        // When an ad arrives, the previous one is destroyed so at most one native ad is held. A
        // freshly inflated view is then filled with the ad and swapped into the sheet's container.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Destroy old ad if exists
                if (Sum_Easy_Hindi_Test_Activity.this.nativeAd != null) {
                    Sum_Easy_Hindi_Test_Activity.this.nativeAd.destroy();
                }

                Sum_Easy_Hindi_Test_Activity.this.nativeAd = nativeAd;

                // Inflate the layout
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.admib_activity_nativeads, null);

                // Populate with actual ad data
                populateNativeAdView(nativeAd, adView);

                // Show in dialog
                nativeAdContainer.removeAllViews();
                // removeAllViews above runs first, so repeated loads replace the shown ad view
                // instead of stacking a second one.
                nativeAdContainer.addView(adView);
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });

        // Hide container if ad fails to load, then load the ad
        builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        nativeAdContainer.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());

        // Show the dialog
        dialog.show();
    }

    // Show interstitial only if ad is loaded, otherwise move to Finish screen
    private void showInterstitialOrFinish() {
        // interstitialAd is non-null only between a successful load in onCreate and the ad's
        // dismissal or failure to show, and both of those null it and open the finish screen. The
        // finish screen is therefore reached either directly here or from those callbacks.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openFinishScreen();
        }
    }
    /**
     * Builds the paragraph shown above the input, in order: typed words use their feedback text
     * and untyped words their hint. It returns an empty string until the first word reports typed
     * input; onCreate submits an empty input to the first word before the first display update. It
     * reads up to wordCount entries, so the list passed in must hold at least wordCount items.
     */
    protected String buildPhraseText(List<WordChallenge> challenges) {
        StringBuilder sb = new StringBuilder();
        String typed;
        String selected;
        if (!challenges.get(0).hasTyped()) {
            return "";
        } else {
            sb.append(challenges.get(0).getFeedback());
            // The spacing before word i depends on word i-1. If the previous word's typed text is
            // at least as long as its target, a space is added only when word i has also been
            // typed. A shorter or missing typed text always gets a space. For target "cat" typed
            // as "cat", the next untyped word's hint follows with no space; for "cat" typed as
            // "ca", a space comes first.
            for (int i=1; i<wordCount;i++){
                try {
                    typed = challenges.get(i-1).getTyped();
                    selected = challenges.get(i-1).getWord();
                    if (typed != null && typed.length() >= selected.length()) {
                        if (challenges.get(i).hasTyped()) {
                            sb.append(" ");
                        }
                    }else{
                        try {
                            sb.append(" ");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (challenges.get(i).hasTyped()) {
                        try {
                            sb.append(challenges.get(i).getFeedback());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            sb.append(challenges.get(i).getHint());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Every non-empty result ends with one trailing space.
            sb.append(" ");
            return sb.toString();
        }
    }

    /**
     * Ends the test only once. testRunning is cleared first, so a second call does nothing, for
     * example when the timer finishes after the last word already matched, or the reverse. It then
     * tallies every challenge as correct or incorrect, including words never reached, and moves on
     * to the interstitial or the finish screen.
     */
    public void finishTest() {
        if (testRunning) {
            try {
                testRunning = false;
                // The countdown exists at this point whenever the test is ended from within this
                // class, because the first edit starts it before any path here can run.
                countDownTimer.cancel();
                for (int i = 0; i < challenges.size(); i++) {

                    try {

                        // The case-insensitive path compares lower-cased typed and target words
                        // itself and adds no taps. The default path relies on
                        // WordChallenge.isCorrect and adds the word's length to the tap count for
                        // each correct word, so a correct "cat" adds 3.
                        if (ignoreCase) {
                            try {
                                WordChallenge challenge = challenges.get(i);
                                String typedWord = challenge.getTyped().toLowerCase();
                                String wordToMatch = challenge.getWord().toLowerCase();

                                if (typedWord.equals(wordToMatch)) {
                                    try {

                                        correctWords++;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        incorrectWords++;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            if (challenges.get(i).isCorrect()) {
                                try {
                                    stats.addTaps(challenges.get(i).getWord().length());
                                    correctWords++;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    incorrectWords++;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                showInterstitialOrFinish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the next paragraph and keeps it unchanged in originalPhrase for the finish screen,
     * then splits it into challenges. phraseSource must already be created.
     */
    public void loadPhrase() {
        phrase = phraseSource.nextParagraph();
        originalPhrase = phrase;
        splitWords(phrase);
    }
    /**
     * Follows the same bottom-sheet pattern as the text-size sheet, with eight exam-time choices
     * read from and saved to the "name" key of the "preferenceName" file. Opening the sheet
     * applies the saved time at once, which also shows its toast. Each opening creates a new
     * banner AdView, adds it to the sheet's banner container and loads it.
     */
    public void showExamTimeDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_exam_time);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(windowAttributes);
        TextView doneButton = dialog.findViewById(R.id.done);
        ImageView cancelButton = dialog.findViewById(R.id.cancel_button);
        confirmButton = dialog.findViewById(R.id.confirmButton);
        clearButton = dialog.findViewById(R.id.clearButton);
        radioGroup = dialog.findViewById(R.id.radioGroup);
        RadioButton  b1 = dialog.findViewById(R.id.SecField);
        RadioButton  b2 = dialog.findViewById(R.id.OneMinField);
        RadioButton  b3 = dialog.findViewById(R.id.TwoMinField);
        RadioButton  b4 = dialog.findViewById(R.id.FiveMinField);
        RadioButton b7 = dialog.findViewById(R.id.SevenMinField);
        RadioButton  b5 = dialog.findViewById(R.id.TenMinField);
        RadioButton  b6 = dialog.findViewById(R.id.FifteenMinField);
        RadioButton  b8 = dialog.findViewById(R.id.TwentyMinField);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
        // onCreate restores the exam time from this same "name" key, so the two reads and the save
        // in confirm must stay in step.
        String spinnerTextsizeValue = preferences.getString("name", selectedTime);
        if (spinnerTextsizeValue.equals("30 Sec")) {
            radioGroup.check(b1.getId());
        } else if (spinnerTextsizeValue.equals("1 Minute")) {
            radioGroup.check(b2.getId());
        } else if (spinnerTextsizeValue.equals("2 Minute")) {
            radioGroup.check(b3.getId());
        }  else if (spinnerTextsizeValue.equals("5 Minute")) {
            radioGroup.check(b4.getId());
        }else if (spinnerTextsizeValue.equals("7 Minute")) {
            radioGroup.check(b7.getId());
        } else if (spinnerTextsizeValue.equals("10 Minute")) {
            radioGroup.check(b5.getId());
        } else if (spinnerTextsizeValue.equals("15 Minute")) {
            radioGroup.check(b6.getId());
        } else if (spinnerTextsizeValue.equals("20 Minute")) {
            radioGroup.check(b8.getId());
        }

        applyExamTime(spinnerTextsizeValue);


        confirmButton.setOnClickListener(new View.OnClickListener() {


            // With nothing checked, selectedTime and examDurationMillis keep their previous values.
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                if (b1.isChecked()){
                    selectedTime = b1.getText().toString();
                    AppSettings.examDurationMillis = 30_000;
                                   }
                else if (b2.isChecked()){
                    selectedTime = b2.getText().toString();
                    AppSettings.examDurationMillis = 60_000;
                }
                else if (b3.isChecked()){
                    selectedTime = b3.getText().toString();
                                    AppSettings.examDurationMillis = 120_000;
                }
                else if (b4.isChecked()){
                    selectedTime = b4.getText().toString();
                    AppSettings.examDurationMillis = 300_000;
                }
                else if (b7.isChecked()){
                    AppSettings.examDurationMillis = 420_000;
                    selectedTime = b7.getText().toString();
                }
                else if (b5.isChecked()){
                    AppSettings.examDurationMillis = 600_000;
                    selectedTime = b5.getText().toString();
                }
                else if (b6.isChecked()) {
                    AppSettings.examDurationMillis = 900_000;
                    selectedTime = b6.getText().toString();
                }
                else if (b8.isChecked()) {
                    AppSettings.examDurationMillis = 1_200_000;
                    selectedTime = b8.getText().toString();
                }
                // applyExamTime below sets the duration again from the chosen label. If a button's
                // label is one applyExamTime does not recognise, the duration set above is kept
                // but examTimeLabel is not updated.
                SharedPreferences.Editor editor = getSharedPreferences("preferenceName", MODE_PRIVATE).edit();
                editor.putString("name", selectedTime);
                editor.commit();
                Toast.makeText(Sum_Easy_Hindi_Test_Activity.this, selectedTime, Toast.LENGTH_SHORT).show();
                applyExamTime(selectedTime);

                dialog.dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radioGroup.clearCheck();
            }
        });
        // Close bottom sheet

        ImageView cancelButton1 = dialog.findViewById(R.id.cancel_button);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });
        // A new AdView is made on each opening and added to this sheet; loadBannerAd then sizes
        // and loads it through the bannerAd field.
        bannerContainer = dialog.findViewById(R.id.banner_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.admob_banner_unit_id));
        bannerContainer.addView(bannerAd);
        loadBannerAd();
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the whole paragraph on every call and parses it as HTML, so tags in feedback or
     * hint text render as styled spans. BufferType.SPANNABLE stores the result as a Spannable.
     */
    protected void updateDisplayText() {
        String text = buildPhraseText(challenges);
        displayText.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows the tap count with a leading space, such as " 42", and caches that exact text in
     * scoreText for the finish toast.
     */
    protected void updateScore() {
        scoreView.setText(" " + stats.getTaps());
        scoreText= scoreView.getText().toString();
    }

    /**
     * Intercepts the release of a backspace that isBackspaceOnEmpty accepts and steps back one
     * word; every other event goes through normal dispatch. If the normal dispatch throws, the
     * exception is printed and the event falls through to the step-back code below.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP || !isBackspaceOnEmpty(event.getKeyCode())) {
            try {
                return super.dispatchKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Past the end, only the index moves back. With 5 words, an index of 6 becomes 5, and the
        // next qualifying backspace takes the branch below.
        if (wordIndex > wordCount) {
            try {
                wordIndex--;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (wordIndex == wordCount) {
            // At the end, for example index 5 of 5, the index moves to the last word, index 4, and
            // that word's stored text is put back into the field with the cursor after it. setText
            // fires the text watcher, which resubmits the restored text to that word as
            // uncommitted input.
            try {
                wordIndex--;
                inputField.setText(challenges.get(wordIndex).getTyped());
                inputField.setSelection(challenges.get(wordIndex).getTyped().length());
                updateDisplayText();
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // Inside the list, the current word is reset before the index moves. At index 3, word
            // 3 loses its input, and word 2's text returns to the field for further editing.
            try {
                challenges.get(wordIndex--).reset();
                inputField.setText(challenges.get(wordIndex).getTyped());
                inputField.setSelection(challenges.get(wordIndex).getTyped().length());
                updateDisplayText();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Returning true consumes the key-up. The matching key-down already went through normal
        // dispatch, where an empty field had nothing to delete.
        return true;
    }

    /**
     * Stops the test before leaving, so a pending timer can no longer end it, then starts
     * Sum_MainActivity and closes this screen. Clearing testRunning also makes any later
     * finishTest call return at once.
     */
    @Override
    public void onBackPressed() {
        try {
            if (testRunning) {
                testRunning = false;
                if (countDownTimer != null) countDownTimer.cancel();
            }
            Intent intent = new Intent(getApplicationContext(), Sum_MainActivity.class);
            startActivity(intent);
            finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Views are looked up before the saved text size is applied to displayText, and the exam
     * duration is restored before any edit can start the timer. loadPhrase fills challenges before
     * wordIndex is reset and the first word is touched. The interstitial load starts last and
     * completes asynchronously, so a test that ends before it loads goes straight to the finish
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sum_easy_castom_haindi_test_layout);
        SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // This value is only a fallback; the choice saved by the text-size sheet lives under
        // "textsizes" in a different file, "preferenceName".
        textSize = preferences.getString("text_size", "Default");
        // Set before any edit so that finishTest can run; onBackPressed and finishTest clear it.
        testRunning = true;

        scoreView = (TextView) findViewById(R.id.scoreView);
        displayText = (TextView) findViewById(R.id.tvText);
        timerView = (TextView) findViewById(R.id.timerView);
        inputField = (EditText) findViewById(R.id.inputField);

        scoreView.setTextColor(Color.WHITE);
        timerView.setTextColor(Color.WHITE);
        landscapeButton = (ImageView) findViewById(R.id.landscapeButton);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreenButton);
        examTimeButton = (ImageView) findViewById(R.id.examTimeButton);
        examTimeLabel = findViewById(R.id.tv_examTime);
        examTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamTimeDialog();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // isLandscape says which orientation the next tap requests, and each tap flips it.
                // True requests landscape and also turns on fullscreen, while false requests
                // portrait.
                if (AppSettings.isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Toast.makeText(getApplicationContext(), "Change to LANDSCAPE", Toast.LENGTH_SHORT).show();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    AppSettings.isLandscape=false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Toast.makeText(getApplicationContext(), "Change to PORTRAIT", Toast.LENGTH_SHORT).show();
                    AppSettings.isLandscape=true;


                }
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same toggle pattern. True swaps FORCE_NOT_FULLSCREEN for FULLSCREEN and
                // false swaps back; one flag is cleared before the other is added, so the two are
                // never set together here.
                if (AppSettings.isFullscreen) {
                    AppSettings.isFullscreen = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    AppSettings.isFullscreen = true;
                }
            }
        });
        textSizeButton = (ImageView) findViewById(R.id.spiner_img);
        textSizeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTextSizeDialog();
            }
        });
        SharedPreferences prefs = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);

        // Restore the saved text size
        String spinnerTextsizeValue = prefs.getString("textsizes", textSize);
        // Only the six known labels reach applyTextSize. Any other stored value is skipped, which
        // leaves the size from the layout.
        if (spinnerTextsizeValue.equals("Default")) {
            applyTextSize("Default");
        } else {
            if (spinnerTextsizeValue.equals("Too Small")) {
                applyTextSize("Too Small");
            } else {
                if (spinnerTextsizeValue.equals("Small")) {
                    applyTextSize("Small");
                } else {
                    if (spinnerTextsizeValue.equals("Medium")) {
                        applyTextSize("Medium");
                    } else {
                        if (spinnerTextsizeValue.equals("Large")) {
                            Toast.makeText(this, "fsdsdv", Toast.LENGTH_SHORT).show();
                            applyTextSize("Large");
                        } else {
                            if (spinnerTextsizeValue.equals("Extra Large")) {
                                applyTextSize("Extra Large");
                            }


                        }
                    }
                }
            }
        }
        // Restores the saved exam time. The assignments repeat the durations applyExamTime has
        // already set for these labels. An unknown label changes nothing, so whatever duration
        // AppSettings already holds is kept.
        String spinnerTimeValue = prefs.getString("name", selectedTime);

        if (spinnerTimeValue.equals("30 Sec")) {
            applyExamTime("30 Sec");
            AppSettings.examDurationMillis = 30_000;
        }
        else if (spinnerTimeValue.equals("1 Minute")) {
            applyExamTime("1 Minute");
            AppSettings.examDurationMillis = 60_000;
        }
        else if (spinnerTimeValue.equals("2 Minute")) {
            applyExamTime("2 Minute");
            AppSettings.examDurationMillis = 120_000;
        }
        else if (spinnerTimeValue.equals("5 Minute")) {
            applyExamTime("5 Minute");
            AppSettings.examDurationMillis = 300_000;
        }
        else if (spinnerTimeValue.equals("7 Minute")) {
            applyExamTime("7 Minute");
            AppSettings.examDurationMillis = 420_000;
        }
        else if (spinnerTimeValue.equals("10 Minute")) {
            applyExamTime("10 Minute");
        }
        else if (spinnerTimeValue.equals("15 Minute")) {
            applyExamTime("15 Minute");
            AppSettings.examDurationMillis = 900_000;
        }
        else if (spinnerTimeValue.equals("20 Minute")) {
            applyExamTime("20 Minute");
            AppSettings.examDurationMillis = 120_0000;
        }
        // phraseSource must exist before loadPhrase, which draws the paragraph from it.
        phraseSource = new ParagraphLoaderEasy(this);
        stats.setLevel(challenges.size());

        loadPhrase();
        // The reset is needed because wordIndex is static and would otherwise keep its position
        // from a previous run of this screen.
        wordIndex = 0;
        // Gives the first word an empty uncommitted input before the first display update, since
        // buildPhraseText shows nothing until the first word reports typed input.
        challenges.get(0).submitInput("", false);

        updateDisplayText();
        inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {


                inputField.setHint("");

                if (!timerRunning) {
                    try{
                        // The duration is read here, on the first edit, so the value
                        // AppSettings.examDurationMillis holds at that moment sets the test
                        // length. Ticks arrive every second.
                        countDownTimer = new CountDownTimer(AppSettings.examDurationMillis, 1000) {
                            // Marks the timer as stopped and ends the test. finishTest's guard
                            // makes this call do nothing if the last word already ended the test.
                            public void onFinish() {
                                timerRunning = false;
                                finishTest(); // finishTest() itself contains try-catch
                            }

                            public void onTick(long millisUntilFinished) {
                                timerRunning = true;
                                // Shows the minutes and seconds left, e.g. 45 000 ms left shows
                                // "00:45" and 90 000 ms "01:30".
                                timerView.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                            }
                        }.start();
                        // Set at once, so an edit re-entering before the first tick does not start
                        // a second timer.
                        timerRunning = true;

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Called before this edit's taps and misses are counted, so it works from the
                // counts left by earlier edits.
                stats.calculateScore();

                // Once every word is committed, any further edit ends the test, including the
                // clear that follows committing the last word.
                if(wordIndex >= wordCount) {
                    try{
                        countDownTimer.cancel();
                        finishTest();
                        return;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                String input = editable.toString();
                int length = input.length();
                String word = challenges.get(wordIndex).getWord();
                // A space, a newline or an over-long input commits the current word
                if (input.contains(" ") || input.contains("\n") || length >= maxInputLength) {
                    try {
                        // A miss is counted when the trimmed input differs from the target, and
                        // this comparison ignores ignoreCase. For target "cat", "cat " commits
                        // with no miss, while "cta " commits with one.
                        if (!input.trim().equals(word)) {
                            try {
                                stats.incrementMisses();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        // committedIndex keeps the index being committed while wordIndex
                        // already points at the next word. The stored text is trimmed, so the
                        // space or newline that caused the commit is not kept.
                        int committedIndex = wordIndex;
                        wordIndex = committedIndex + 1;
                        challenges.get(committedIndex).submitInput(input.trim(), true);
                        // Clearing the field fires this watcher again with empty text. When words
                        // remain, that call takes the branch below with length 0 and submits an
                        // empty input to the new current word; after the last word, it ends the
                        // test through the check above.
                        editable.clear();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    try{
                        // Per-character scoring runs only for non-empty input and compares the new
                        // input with the text stored for this word by the previous edit.
                        if (length > 0) {
                            String typed = challenges.get(wordIndex).getTyped();
                            if (typed == null) {
                                // A word with no stored text returns before any submit or display
                                // update, so this edit is not recorded.
                                return;
                            }
                            int typedLength = typed.length();
                            if (ignoreCase) {
                                try {
                                    word = word.toLowerCase();
                                    typed = typed.toLowerCase();
                                    input = input.toLowerCase();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try{

                                // Input shorter than before means a deletion and takes back one
                                // tap. For "cat" typed as "ca", erasing to "c" undoes a tap
                                // whether or not the erased letter was right.
                                if (length < typedLength) {

                                    stats.undoTap();

                                } else if (length > word.length()) {

                                    // Input longer than the target is a miss, for example "cats"
                                    // against "cat".
                                    stats.incrementMisses();

                                } else {
                                    // Otherwise only the last character is checked against the
                                    // target at the same position: "ca" to "cat" adds a tap, while
                                    // "ca" to "cax" adds a miss. No tap is given when the text is
                                    // unchanged, or when text appears in one step on an empty word
                                    // with a wrong first letter, such as "xat" pasted for "cat";
                                    // that case adds no miss either.
                                    int lastIndex = length - 1;
                                    if (input.charAt(lastIndex) == word.charAt(lastIndex)) {
                                        if (!input.equals(typed)
                                                && !(typedLength == 0 && input.charAt(typedLength) != word.charAt(typedLength))) {

                                            stats.incrementTaps();


                                        }
                                    } else if (!input.equals(typed)) {

                                        stats.incrementMisses();

                                    }
                                }


                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        // Stores the current uncommitted input, so the next edit and
                        // buildPhraseText both see it.
                        challenges.get(wordIndex).submitInput(input, false);

                        // The last word has no following space to commit with, so a full match
                        // ends the test straight away. For target "cat", the test ends as soon as
                        // "cat" is typed.
                        if (wordIndex == wordCount - 1) {
                            try {
                                boolean matches;
                                if (ignoreCase) {
                                    matches = input.toLowerCase().equals(word.toLowerCase());
                                } else {
                                    matches = input.equals(word);
                                }
                                if (matches) {
                                    finishTest();
                                }
                                challenges.get(wordIndex).submitInput(input, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Both run after every edit that gets this far, so the paragraph and the score
                // follow the latest input.
                updateDisplayText();
                updateScore();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads one interstitial for the end of the test. Until this callback runs, interstitialAd
        // stays null and showInterstitialOrFinish goes straight to the finish screen; a failed
        // load leaves it null with the same result.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_unit_id),adRequest ,new InterstitialAdLoadCallback() {

            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial can be shown only once, so the reference is dropped
                        // before moving on to the results.
                        interstitialAd = null;
                        openFinishScreen();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot be shown still leads on to the results.
                        interstitialAd = null;
                        openFinishScreen();
                    }
                });

            }
        });

    }

    /**
     * Inflates the toolbar menu whose share and rate items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_cantrol, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow leaves the test the same way as the back button, stopping the
        // timer first.
        if (id == android.R.id.home) {

            try {
                onBackPressed();
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;

        } else if (id == R.id.opt_share) {
            // Shares AppSettings.shareText followed directly by the app link as plain text; no
            // separator is added here, so any spacing must already be in shareText.
            String shareMessage = AppSettings.shareText + AppSettings.appUrl;

            Intent icint = new Intent();
            icint.setAction(Intent.ACTION_SEND);
            icint.setType("text/plain");
            icint.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(icint);
        } else if (id == R.id.opt_rate) {
            // Opens the app link with any app that can view it. If none is installed, the
            // ActivityNotFoundException is caught and a toast is shown instead.
            Uri uri = Uri.parse(AppSettings.appUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }

        // Share and rate fall through to the superclass result after starting their activities;
        // only home returns true directly.
        return super.onOptionsItemSelected(item);
    }
}
