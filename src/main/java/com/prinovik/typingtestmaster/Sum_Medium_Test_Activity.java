/*
 * Runs one timed typing exam over a paragraph and then hands the results to a finish screen.
 * onCreate loads a paragraph through ParagraphLoaderMedium and splits it into one WordChallenge
 * per word. A TextWatcher on the input field then drives the exam: it starts a CountDownTimer on
 * the first change, updates TypingStats counters, stores the typed text on the current word and
 * redraws the paragraph as HTML through buildDisplayText. The static wordIndex and wordCount are
 * shared by the watcher, dispatchKeyEvent (which steps back on backspace) and finishExam. The exam
 * ends when the timer runs out, when the last word is submitted or typed exactly, or when the user
 * goes back. Two bottom-sheet dialogs choose the text size and the exam time, store the choice
 * under "preferenceName" and host a native ad and a banner ad.
 */
package com.prinovik.typingtestmaster;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import app.core.TypingStats;
import app.core.WordChallenge;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public  class Sum_Medium_Test_Activity extends AppCompatActivity {

    /**
     * Number of words in the paragraph, set by loadWords from the size of the list. It is static,
     * so its value is shared by every instance of this activity.
     */
    protected static int wordCount;
    protected EditText inputField;
    protected TextView phraseView;
    protected TextView scoreView;
    protected TextView timerView;
    /**
     * Position of the word being typed. It reaches wordCount once the last word is submitted,
     * which the watcher and isBackspaceOnEmpty treat as past the end. It is static, so onCreate
     * resets it to 0.
     */
    protected static int wordIndex;
    String sourcePhrase;
    /**
     * Set to true in onCreate. finishExam and onBackPressed clear it, so the tally in finishExam
     * runs at most once per screen.
     */
    boolean examRunning;
    /**
     * Copy of the score text last shown in scoreView, read by openResultScreen.
     */
    String scoreText;
    CountDownTimer countDownTimer;
    TextView examTimeView;
    /**
     * Text size label such as "Default" or "Large". onCreate first reads it from the "prefs" file,
     * and it then serves as the fallback when "textsizes" is missing from "preferenceName".
     */
    String textSize;
    /**
     * When true, word comparisons lowercase both sides, and finishExam counts correct words
     * without adding their length to the taps.
     */
    boolean caseInsensitive;
    TextView confirmButton;
    TextView clearButton;
    /**
     * Guards timer creation in the watcher. It is set right after start and again on every tick,
     * and it is cleared in onFinish.
     */
    boolean timerRunning = false;
    FrameLayout dialogAdContainer;
    LinearLayout nativeAdLayout;
    FrameLayout mainAdContainer;
    /**
     * Null until loading completes, and set back to null after the ad is dismissed or fails to
     * show; showInterstitialOrFinish chooses its path by this value.
     */
    private InterstitialAd interstitialAd;

    ImageView orientationButton;
    ImageView nightModeButton;
    /**
     * Banner container inside the exam time dialog, refilled each time that dialog opens.
     */
    private FrameLayout adContainer;
    ImageView timeButton;
    ImageView textSizeButton;
    /**
     * Radio group of whichever dialog was opened last, because both dialogs assign this field and
     * the two button fields.
     */
    private RadioGroup textSizeGroup;
    /**
     * Paragraph text sent to the result screen as the "Phrase" extra.
     */
    private String phrase = null;
    /**
     * Typed text of 20 or more characters is submitted as a word even without a space or newline.
     */
    private int maxTypedLength = 20;
    /**
     * Native ad currently shown in the text size dialog; onNativeAdLoaded destroys it when a newer
     * ad replaces it.
     */
    private NativeAd nativeAd;
    private AdView bannerAdView;
    /**
     * Counters for taps, misses and score, updated keystroke by keystroke in the watcher and again
     * in finishExam.
     */
    TypingStats scoreTracker = new TypingStats();
    /**
     * One WordChallenge per paragraph word, in reading order and indexed by wordIndex.
     */
    List<WordChallenge> words = new ArrayList<>();

    //  Paragraph Loader
    ParagraphLoaderMedium phraseLoader;
    /**
     * Fallback exam time label when nothing is stored under "name"; the time dialog overwrites it
     * on save.
     */
    String selectedExamTime = "30 Sec";
    /**
     * Word tallies filled by finishExam and sent to the result screen.
     */
    int correctWords = 0;
    int incorrectWords = 0;

    /**
     * Packs the counters as extras for SumTyping_finish_Activity and closes this screen. "score"
     * carries getTaps and "keyStrokes" carries getScore. It is reached from
     * showInterstitialOrFinish when no ad is loaded, or from the interstitial callbacks. Any
     * exception is only printed, and the screen then stays open.
     */
    private void openResultScreen() {
        try {
            Intent CompletedIntent = new Intent(Sum_Medium_Test_Activity.this, SumTyping_finish_Activity.class);
            CompletedIntent.putExtra("score", scoreTracker.getTaps());

            // scoreText is the text last written by updateScoreView.
            Toast.makeText(getApplicationContext(), scoreText,Toast.LENGTH_SHORT).show();
            AppSettings.lastScoreText = scoreText;
            CompletedIntent.putExtra("mistakes", scoreTracker.getMisses());
            CompletedIntent.putExtra("keyStrokes", scoreTracker.getScore());
            CompletedIntent.putExtra("numWordsTot", wordCount);
            CompletedIntent.putExtra("numWordsCor", correctWords);
            CompletedIntent.putExtra("numWordsIncor", incorrectWords);
            CompletedIntent.putExtra("Phrase", phrase);
            startActivity(CompletedIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scanner splits on any whitespace, so "The  quick\nfox" gives three words. Words are appended
     * without clearing the list, and wordCount takes the full list size.
     */
    private void loadWords(String paragraph) {
        Scanner in = new Scanner(paragraph);
        while (in.hasNext()) {

            words.add(new WordChallenge(in.next()));
        }
        wordCount = words.size();
        in.close();
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive banner: 1080 px at density 2.75
     * gives 392 dp, which is passed to AdSize.forWidth.
     */
    private AdSize buildAdSize() {
        android.view.Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.forWidth(this, adWidth);
    }

    /**
     * True only for DEL when there is an earlier word to return to. Past the end, any DEL counts.
     * Otherwise the current word's typed text must be empty, so a DEL inside a word is left to the
     * field. At wordIndex 0 it is false.
     */
    private boolean isBackspaceOnEmpty(int keyCode) {

        if (wordIndex >= wordCount) {
            return (keyCode == KeyEvent.KEYCODE_DEL && wordIndex > 0);
        } else
            return (keyCode == KeyEvent.KEYCODE_DEL && wordIndex > 0 && words.get(wordIndex).getTyped().length() == 0);
    }

    /**
     * Needs bannerAdView already created with its unit id, which showExamTimeDialog does just
     * before calling this.
     */
    private void loadBannerAd() {
        // build request
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();

        // apply attributes
        bannerAdView.setAdSize(adSize);

        // load ad
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Populates a {@link NativeAdView} object with the assets of the current {@link NativeAd}.
     *
     * @param ad     the loaded ad
     * @param adView the view to be populated
     */
    private void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // From here on, the assets are read from the field nativeAd rather than from the ad
        // parameter. onNativeAdLoaded assigns ad to that field first, so both refer to the same
        // object.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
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
            // The icon uses GONE so its space collapses, while the other missing assets use
            // INVISIBLE and keep their space in the layout.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the populated view with the native ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Maps a label to a TextView size in sp: Too Small 14, Default 16, Small 18, Medium 20, Large
     * 23, Extra Large 26. The labels must match exactly, including case and spaces.
     */
    private void applyTextSize(String textSize) {
        if (textSize.equals("Default")) {


            try {

                phraseView.setTextSize(16);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (textSize.equals("Too Small")) {
            try {

                phraseView.setTextSize(14); // too small


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (textSize.equals("Small")) {
            try {

                phraseView.setTextSize(18);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (textSize.equals("Medium")) {
            try {

                phraseView.setTextSize(20);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (textSize.equals("Large")) {
            try {

                phraseView.setTextSize(23);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (textSize.equals("Extra Large")) {
            try {

                phraseView.setTextSize(26);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A label outside the list is only logged, and the phrase keeps its current size.
            try {
                throw new IllegalArgumentException("Bad text size " + textSize);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the duration from its label, e.g. "2 Minute" gives 120000 ms. The timer reads
     * examDurationMillis only when it is created on the first keystroke, so a later change
     * does not affect a running exam.
     */
    private void applyExamTime(String examTime) {
        // Each branch writes the label to examTimeView, sets examTimeMode to 0, stores the
        // duration and shows a toast. examTimeView must already be found, which onCreate does
        // before its first call.
        if (examTime.equals("30 Sec")) {
            try {

                (examTimeView).setText("Exam time 30 Sec");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 30000;
                Toast.makeText(getApplicationContext(),"Exam Time is 30 Sec Selected",Toast.LENGTH_SHORT).show();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("1 Minute")) {
            try {


                (examTimeView).setText("Exam time 1 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 60000;
                Toast.makeText(getApplicationContext(),"Exam Time is 1 Minute Selected",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("2 Minute")) {
            try {


                (examTimeView).setText("Exam time 2 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 120000;
                Toast.makeText(getApplicationContext(),"Exam Time is 2 Minute Selected",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("5 Minute")) {
            try {


                (examTimeView).setText("Exam time 5 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 300000;
                Toast.makeText(getApplicationContext(),"Exam Time is 5 Minute Selected",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("7 Minute")) {
            try {


                (examTimeView).setText("Exam time 7 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 420000;
                Toast.makeText(getApplicationContext(),"Exam Time is 7 Minute Selected",Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("10 Minute")) {
            try {


                (examTimeView).setText("Exam time 10 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 600000;
                Toast.makeText(getApplicationContext(),"Exam Time is 10 Minute Selected",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("15 Minute")) {
            try {


                (examTimeView).setText("Exam time 15 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 900000;
                Toast.makeText(getApplicationContext(),"Exam Time is 15 Minute Selected",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTime.equals("20 Minute")) {
            try {


                (examTimeView).setText("Exam time 20 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 1200000;
                Toast.makeText(getApplicationContext(),"Exam Time is 20 Minute Selected",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An unknown label is only logged, and examDurationMillis keeps its previous value.
            try {
                throw new IllegalArgumentException("Bad text size " + textSize);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }


        }

    }


    private void showTextSizeDialog() {
        // Builds a bottom sheet for the text size. It preselects the stored size, applies it at
        // once and saves the checked size when the user confirms.
        Dialog dialog = new Dialog(this, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_size_dialog);
        // Not cancelable, so back and outside taps do nothing; only close, done or save dismiss
        // it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The layout, background, gravity and dim settings make the dialog span the full width at
        // the bottom over a half-dimmed screen. The attributes are read and set back so that the
        // gravity takes effect.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);
        TextView doneMoreOptions = dialog.findViewById(R.id.tv_done_more_options);

        confirmButton = dialog.findViewById(R.id.tv_save);
        clearButton = dialog.findViewById(R.id.tv_clear);
        textSizeGroup = dialog.findViewById(R.id.rd_grp);
        RadioButton defaultSize = dialog.findViewById(R.id.rb_default);
        RadioButton tooSmall = dialog.findViewById(R.id.rb_toosmall);
        RadioButton small = dialog.findViewById(R.id.rb_small);
        RadioButton medium = dialog.findViewById(R.id.rb_medium);
        RadioButton large = dialog.findViewById(R.id.rb_large);
        RadioButton extraLarge = dialog.findViewById(R.id.rb_extralarge);
        SharedPreferences preferences = getSharedPreferences("preferenceName", MODE_PRIVATE);
        // If the stored label matches no branch below, no button is checked and applyTextSize only
        // logs it.
        String savedTextSize = preferences.getString("textsizes", this.textSize);

        if (savedTextSize.equals("Default")) {

            textSizeGroup.check(defaultSize.getId());
        } else if (savedTextSize.equals("Too Small")) {

            textSizeGroup.check(tooSmall.getId());
        } else if (savedTextSize.equals("Small")) {

            textSizeGroup.check(small.getId());
        } else if (savedTextSize.equals("Medium")) {

            textSizeGroup.check(medium.getId());

        } else if (savedTextSize.equals("Large")) {

            textSizeGroup.check(large.getId());

        } else if (savedTextSize.equals("Extra Large")) {

            textSizeGroup.check(extraLarge.getId());


        }
        // Reapplies the stored size each time the dialog opens, even before the user picks
        // anything.
        applyTextSize(savedTextSize);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (defaultSize.isChecked()) {
                    // The saved value is the radio button's displayed text, so those texts in the
                    // layout must equal the labels that applyTextSize compares against. If nothing
                    // is checked, for example after Clear, textSize keeps its previous value and
                    // that value is saved again.
                    textSize = defaultSize.getText().toString();
                } else if (tooSmall.isChecked()) {
                    textSize = tooSmall.getText().toString();
                } else if (small.isChecked()) {
                    textSize = small.getText().toString();
                } else if (medium.isChecked()) {
                    textSize = medium.getText().toString();
                } else if (large.isChecked()) {
                    textSize = large.getText().toString();
                } else if (extraLarge.isChecked()) {
                    textSize = extraLarge.getText().toString();
                }
                SharedPreferences.Editor editor = getSharedPreferences("preferenceName", MODE_PRIVATE).edit();
                editor.putString("textsizes", textSize);
                // commit writes synchronously, so onCreate and the next dialog opening read the
                // new value.
                editor.commit();
                Toast.makeText(Sum_Medium_Test_Activity.this, textSize, Toast.LENGTH_SHORT).show();
                applyTextSize(textSize);
                dialog.dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unchecks the buttons; nothing is stored until Save is pressed.
                textSizeGroup.clearCheck();
            }
        });

        ImageView closeDialog = dialog.findViewById(R.id.close);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dim flag is cleared before dismissing.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });
        doneMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });

        // Native Ad

        nativeAdLayout = findViewById(R.id.native_ad_layout);
        mainAdContainer = findViewById(R.id.adContainer);
        dialogAdContainer = dialog.findViewById(R.id.adContainer);


        // Each opening of the dialog builds a new loader and issues a new native ad request.
        AdLoader.Builder builder = new AdLoader.Builder(Sum_Medium_Test_Activity.this, getString(R.string.native_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Release the previously shown ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // A fresh ad view is inflated for every loaded ad and filled by
                // populateNativeAdView.
                com.google.android.gms.ads.nativead.NativeAdView adView =
                        (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(ad, adView);

                // Clearing the container first keeps one ad view in it when ads arrive more than
                // once.
                dialogAdContainer.removeAllViews();
                dialogAdContainer.addView(adView);
                dialogAdContainer.setVisibility(View.VISIBLE);

            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // On a failed load, the container is hidden so the dialog shows no empty ad space.
                dialogAdContainer.setVisibility(View.GONE);

            }
        }).build();


        AdRequest adrequest = new AdRequest.Builder().build();
        adLoader.loadAd(adrequest);


        // Shown before the ad request completes; the ad callbacks fill or hide the container
        // later.
        dialog.show();

    }

    /**
     * When an interstitial is loaded, the result screen opens from its dismiss or fail callback
     * set in onCreate; otherwise it opens at once.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(Sum_Medium_Test_Activity.this);
        } else {
            openResultScreen();
        }
    }


    /*
    Constructs a String of html marked text that will be formatted by the TextView buffer.
     */
    protected String buildDisplayText(List<WordChallenge> words) {
        // Returns an empty string until word 0 has input, which is why onCreate submits empty
        // input to word 0 before the first redraw.
        StringBuilder html = new StringBuilder();

        if (words.get(0).hasTyped() == false)
            return "";

        html.append(words.get(0).getFeedback());

        // Walks words 1 to wordCount - 1, using the static count rather than the list size. Each
        // word's failure is caught on its own, so one bad word does not stop the rest.
        for (int wordIdx = 1; wordIdx < wordCount; wordIdx++) {
            try {

                String prevTyped = words.get(wordIdx - 1).getTyped();
                String prevWord = words.get(wordIdx - 1).getWord();

                // A space goes before word i when the previous word's typed text is null or
                // shorter than the word, or when word i has input. For example, word 0 "cat" typed
                // as "ca" (2 < 3) gets the space before word 1's hint.
                if (prevTyped == null || prevTyped.length() < prevWord.length() || words.get(wordIdx).hasTyped())
                try {
                    html.append(" ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Words with input show feedback markup and the others show their hint, so the
                // display is the whole paragraph with the typed part marked.
                if (words.get(wordIdx).hasTyped())
                    try {

                        html.append(words.get(wordIdx).getFeedback());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                else {
                    try {
                        html.append(words.get(wordIdx).getHint());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Trailing space added after the last word.
        html.append(" ");

        return html.toString();

    }

    /**
     * Stops the timer and tallies every word as correct or incorrect, then moves on to the ad or
     * the results. examRunning is cleared first, so later calls from the timer or the last word do
     * nothing.
     */
    public void finishExam() {
        if (examRunning) {
            try {
                examRunning = false;
                countDownTimer.cancel();
                for (int i = 0; i < words.size(); i++) {
                    try {

                        // The case-insensitive branch compares lowercased typed and expected text
                        // and adds no taps; the other branch relies on isCorrect and credits the
                        // word's length.
                        if (caseInsensitive) {
                            try {
                                WordChallenge wc = words.get(i);
                                if (wc.getTyped().toLowerCase().equals(wc.getWord().toLowerCase())) {
                                    try {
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

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (words.get(i).isCorrect()) {
                                try {
                                    // Each correct word adds its full length to the taps, on top
                                    // of the taps counted keystroke by keystroke in the watcher;
                                    // "cat" correct adds 3.
                                    scoreTracker.addTaps(words.get(i).getWord().length());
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called inside the same try, so if an earlier step throws, the screen does not
                // move on to the results.
                showInterstitialOrFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Takes the next paragraph from the loader, keeps it for the result screen and fills words and
     * wordCount from it.
     */
    public void loadPhrase() {
        sourcePhrase = phraseLoader.nextParagraph();
        phrase = sourcePhrase; //Keep the phrase for the result screen
        loadWords(sourcePhrase);
    }


    /**
     * Builds a bottom sheet for the exam time, laid out like the text size dialog. It preselects
     * the stored label, applies it at once and stores the checked label when the user confirms.
     */
    public void showExamTimeDialog() {
        Dialog dialog = new Dialog(this, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exam_time_dialog);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);
        TextView doneMoreOptions = dialog.findViewById(R.id.text_close);
        ImageView closeDialog = dialog.findViewById(R.id.close_button);
        // These assignments replace the button and group fields last set by the text size dialog.
        confirmButton = dialog.findViewById(R.id.confirm_button);
        clearButton = dialog.findViewById(R.id.clear_button);
        textSizeGroup = dialog.findViewById(R.id.radio_group);
        RadioButton sec30 = dialog.findViewById(R.id.exam_30_sec);
        RadioButton min1 = dialog.findViewById(R.id.exam_one_min);
        RadioButton min2 = dialog.findViewById(R.id.exam_two_min);
        RadioButton min5 = dialog.findViewById(R.id.exam_five_min);
        RadioButton min7 = dialog.findViewById(R.id.exam_seven_min);
        RadioButton min10 = dialog.findViewById(R.id.exam_ten_min);
        RadioButton min15 = dialog.findViewById(R.id.exam_fifteen_min);
        RadioButton min20 = dialog.findViewById(R.id.exam_twwenty_min);
        SharedPreferences preferences = getSharedPreferences("preferenceName", MODE_PRIVATE);
        // The stored label is read from the "name" key, with selectedExamTime ("30 Sec" unless
        // changed) as the fallback.
        String ExamTime = preferences.getString("name", selectedExamTime);
        if (ExamTime.equals("30 Sec")) {

            textSizeGroup.check(sec30.getId());
        } else if (ExamTime.equals("1 Minute")) {

            textSizeGroup.check(min1.getId());
        } else if (ExamTime.equals("2 Minute")) {

            textSizeGroup.check(min2.getId());
        } else if (ExamTime.equals("5 Minute")) {

            textSizeGroup.check(min5.getId());
        } else if (ExamTime.equals("7 Minute")) {

            textSizeGroup.check(min7.getId());
        } else if (ExamTime.equals("10 Minute")) {

            textSizeGroup.check(min10.getId());
        } else if (ExamTime.equals("15 Minute")) {

            textSizeGroup.check(min15.getId());
        } else if (ExamTime.equals("20 Minute")) {

            textSizeGroup.check(min20.getId());
        }
        // Applying on open refreshes examTimeView and examDurationMillis from the stored label
        // before the user chooses anything.
        applyExamTime(ExamTime);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected label comes from the button's displayed text, which must match the
                // labels in applyExamTime. If nothing is checked, selectedExamTime keeps its
                // previous value.
                if (sec30.isChecked()) {
                    selectedExamTime = sec30.getText().toString();
                    AppSettings.examDurationMillis = 30000;
                } else if (min1.isChecked()) {
                    selectedExamTime = min1.getText().toString();
                    AppSettings.examDurationMillis = 60000;
                } else if (min2.isChecked()) {
                    selectedExamTime = min2.getText().toString();
                    AppSettings.examDurationMillis = 120000;
                } else if (min5.isChecked()) {
                    selectedExamTime = min5.getText().toString();
                    AppSettings.examDurationMillis = 350000;
                } else if (min7.isChecked()) {
                    selectedExamTime = min7.getText().toString();
                    AppSettings.examDurationMillis = 420000;
                } else if (min10.isChecked()) {
                    selectedExamTime = min10.getText().toString();
                    AppSettings.examDurationMillis = 600000;
                } else if (min15.isChecked()) {
                    selectedExamTime = min15.getText().toString();
                    AppSettings.examDurationMillis = 900000;
                } else if (min20.isChecked()) {
                    selectedExamTime = min20.getText().toString();
                    AppSettings.examDurationMillis = 1200000;
                }

                SharedPreferences.Editor editor = getSharedPreferences("preferenceName", MODE_PRIVATE).edit();
                // The label is stored under "name", the same key that onCreate and the next
                // opening read.
                editor.putString("name", selectedExamTime);
                editor.commit();
                Toast.makeText(Sum_Medium_Test_Activity.this, selectedExamTime, Toast.LENGTH_SHORT).show();
                // applyExamTime sets examDurationMillis again from the label, so its values are the
                // ones that take effect.
                applyExamTime(selectedExamTime);
                dialog.dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unchecks the buttons; the stored time is unchanged until Save is pressed.
                textSizeGroup.clearCheck();
            }
        });


        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });

        // Every opening creates a new AdView in the dialog's container and requests a banner for
        // it.
        adContainer = dialog.findViewById(R.id.ad_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.adaptive_banner_unit_id));
        adContainer.addView(bannerAdView);
        loadBannerAd();

        doneMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Html.fromHtml turns the feedback markup from buildDisplayText into styled spans for the
     * phrase view.
     */
    protected void refreshPhraseView() {

        phraseView.setText(Html.fromHtml(buildDisplayText(words)), TextView.BufferType.SPANNABLE); //Create the formatted phrase based on words list and use as source for the TextView
    }

    /**
     * Shows the tap count with a leading space, for example 42 becomes " 42", and keeps that text
     * in scoreText for openResultScreen.
     */
    protected void updateScoreView() {
        scoreView.setText(" " + scoreTracker.getTaps());
        this.scoreText = this.scoreView.getText().toString();
    }


    /**
     * Intercepts backspace on an empty field to step back one word. Other keys, key-down events
     * and backspace inside a word go to the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_UP of a qualifying DEL reaches the step-back code below; its key-down
        // has already passed through normally.
        if (event.getAction() != KeyEvent.ACTION_UP ||
                !isBackspaceOnEmpty(event.getKeyCode())) {
            try {
                return super.dispatchKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Backspace pressed on empty input field

        try {
            // More than one step past the end only moves the index back, without touching the
            // field.
            if (wordIndex > wordCount) {
                wordIndex--;

            } else
            {
                if (wordIndex == wordCount)//We are beyond the last one so just unlock the last one
                {
                    wordIndex--;
                    inputField.setText(words.get(wordIndex).getTyped());
                    inputField.setSelection(words.get(wordIndex).getTyped().length());
                    refreshPhraseView();
                } else {
                    wordIndex--;
                    // Steps back from word 4 to word 3, for example: word 4 is reset, and word 3's
                    // text is restored with the cursor at its end. The setText call fires the
                    // watcher, which resubmits that text to word 3 as partial input.
                    words.get(wordIndex + 1).reset();
                    this.inputField.setText(words.get(wordIndex).getTyped());
                    this.inputField.setSelection(words.get(wordIndex).getTyped().length());//Move to end of text
                    refreshPhraseView();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the key-up, so the field does not also handle it.
        return true;
    }

    /**
     * Leaves without results: it stops a running timer so onFinish cannot call finishExam, then
     * opens Sum_MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (this.examRunning) {
            this.examRunning = false;
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        }
        // The main screen is started explicitly instead of returning to the previous one.
        startActivity(new Intent(getApplicationContext(), Sum_MainActivity.class));
        finish();
    }

    /**
     * Sets up views and buttons, applies the stored text size and exam time, then loads the
     * paragraph and attaches the typing watcher. The interstitial load is started last. The exam
     * time must be set before the watcher, because the timer reads it on the first change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen_medium);

        // This only gives the fallback text size; the "textsizes" value in "preferenceName" read
        // below takes precedence.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        textSize = prefs.getString("text_size", "Default");
        // examRunning is true from creation, before any typing, so finishExam can run even if no
        // key has been pressed.
        examRunning = true;
        scoreView = (TextView) findViewById(R.id.scoreView);
        phraseView = (TextView) findViewById(R.id.phrase);
        timerView = (TextView) findViewById(R.id.timer);
        inputField = (EditText) findViewById(R.id.entered);
        scoreView.setTextColor(Color.WHITE);
        timerView.setTextColor(Color.WHITE);
        orientationButton = findViewById(R.id.orientationButton);
        nightModeButton = findViewById(R.id.nightModeButton);
        timeButton = findViewById(R.id.timeButton);
        examTimeView = findViewById(R.id.tv_selected_time);

        // The exam time can be changed at any point, but only the duration present when the timer
        // starts is used.
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamTimeDialog();
            }
        });


        // The on-screen back control behaves the same as the system back button.
        View backScreen = findViewById(R.id.backScreen);
        backScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AppSettings.isLandscape is static, so the chosen orientation is kept across
                // screens; landscape also goes fullscreen.
                if (AppSettings.isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Toast.makeText(getApplicationContext(), "Change to LANDSCAPE", Toast.LENGTH_SHORT).show();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    AppSettings.isLandscape = false;

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Toast.makeText(getApplicationContext(), "Change to PORTRAIT", Toast.LENGTH_SHORT).show();

                    AppSettings.isLandscape = true;
                }

            }
        });

        nightModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When AppSettings.isFullscreen is true, the click sets FLAG_FULLSCREEN and clears
                // the setting; otherwise it forces non-fullscreen and sets it. Each click
                // alternates, and the static value carries over to later screens.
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
        textSizeButton = findViewById(R.id.textSizeButton);
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextSizeDialog();


            }
        });

        // Reads the size stored by the text size dialog. Every listed label goes to applyTextSize,
        // and an unlisted label leaves the default size.
        SharedPreferences preferences = getSharedPreferences("preferenceName", MODE_PRIVATE);
        String textSize = preferences.getString("textsizes", this.textSize);

        if (textSize.equals("Default")) {
            applyTextSize(textSize);

        } else if (textSize.equals("Too Small")) {

            applyTextSize(textSize);
        } else if (textSize.equals("Small")) {

            applyTextSize(textSize);

        } else if (textSize.equals("Medium")) {
            applyTextSize(textSize);


        } else if (textSize.equals("Large")) {
            Toast.makeText(this, "fsdsdv", Toast.LENGTH_SHORT).show();

            applyTextSize(textSize);

        } else if (textSize.equals("Extra Large")) {
            applyTextSize(textSize);


        }

        // Each branch calls applyExamTime and then sets the same duration again. A label outside
        // the list leaves examDurationMillis at whatever value the static field already had.
        SharedPreferences pref = getSharedPreferences("preferenceName", MODE_PRIVATE);
        String examTime = pref.getString("name", this.selectedExamTime);
        if (examTime.equals("30 Sec")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 30000;
        } else if (examTime.equals("1 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 60000;
        } else if (examTime.equals("2 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 120000;
        } else if (examTime.equals("5 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 300000;
        } else if (examTime.equals("7 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 420000;
        } else if (examTime.equals("10 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 600000;
        } else if (examTime.equals("15 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 900000;
        } else if (examTime.equals("20 Minute")) {

            applyExamTime(examTime);
            AppSettings.examDurationMillis = 1200000;
        }

        //read in text for the phrase
        phraseLoader = new ParagraphLoaderMedium(this);
        scoreTracker.setLevel(words.size());

        loadPhrase(); //Calls loadWords on the new phrase

        // Reset here because the static index may still hold the position from an earlier exam.
        wordIndex = 0;
        this.words.get(0).submitInput("", false); //Focus at the start
        this.refreshPhraseView();
        // Every edit of the field passes through afterTextChanged, including the programmatic
        // s.clear and setText calls, which re-enter it.
        this.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {

                // Clear field hint as soon as user starts typing
                inputField.setHint("");
                // Any first text change starts the countdown, so the exam clock begins at the
                // first keystroke rather than when the screen opens.
                if (!timerRunning) {
                    try {
                        // examDurationMillis is read only here, so later changes in the dialog do
                        // not affect this timer.
                        countDownTimer = new CountDownTimer(AppSettings.examDurationMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                timerRunning = true;
                                // Shows minutes and seconds, e.g. 45000 ms shows 00:45 and 90000
                                // ms shows 01:30.
                                timerView.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                            }

                            @Override
                            public void onFinish() {
                                // When time runs out, the exam ends whatever word is current, and
                                // finishExam tallies all words.
                                timerRunning = false;
                                finishExam();
                            }
                        }.start();
                        // Set at once, so a change re-entering before the first tick does not
                        // start a second timer.
                        timerRunning = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Recalculates the score on every change, including the clear after a submit and
                // text restored by a step back.
                scoreTracker.calculateScore();

                // Reached after the last word is submitted: wordIndex++ makes it equal wordCount,
                // and the s.clear that follows re-enters here and ends the exam.
                if (wordIndex >= wordCount) {
                    try {
                        countDownTimer.cancel();
                        finishExam();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // s.toString() gives the whole field text, so userword is everything typed for the
                // current word.
                String userword = s.toString();
                int wordLength = userword.length();
                String expectedWord = words.get(wordIndex).getWord();
                char expectedLetter = expectedWord.charAt(0); //first character of the current word

                // A space, a newline or 20 or more characters submits the word. For example,
                // "hello " is trimmed to "hello" and compared with the expected word, and a
                // mismatch adds one miss per word.
                if (userword.contains(" ") || userword.contains("\n") || wordLength >= maxTypedLength) {
                    try {
                        if (userword.trim().equals(expectedWord) == false) {
                            try {
                                scoreTracker.incrementMisses();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        // The index moves on before the field is cleared, so the clear's re-entry
                        // stores its empty text on the next word.
                        WordChallenge wc = words.get(wordIndex++);

                        wc.submitInput(userword.trim(), true);
                        // The clear re-enters the watcher with empty text, which skips the tap
                        // checks and submits "" to the new current word.
                        s.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Tap and miss checks compare the new text with the text stored on the
                        // word by the previous change, so each keystroke is judged once.
                        if (s.length() > 0) {
                            String typed;
                            try {
                                typed = words.get(wordIndex).getTyped();
                                // If the word has no stored text yet, the handler returns early,
                                // without storing input or redrawing.
                                if (typed == null)
                                    return;
                                int length = typed.length();

                                // Lowercasing here affects the checks below and the text stored on
                                // the word through submitInput.
                                if (caseInsensitive) {
                                    try {
                                        expectedWord = expectedWord.toLowerCase();
                                        typed = typed.toLowerCase();
                                        userword = userword.toLowerCase();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Shorter than the stored text means a deletion inside the word;
                                // for example, "hel" to "he" takes back one tap.
                                if (wordLength < length)
                                { //Backspaced the current word

                                    try {
                                        scoreTracker.undoTap();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {

                                    //Checking if need to update misses
                                    try {
                                        // Typing past the word's length is a miss ("cats" for
                                        // "cat"). Otherwise, a new last character that differs
                                        // from the expected one is a miss, and a matching one is a
                                        // tap. In both cases the text must differ from the stored
                                        // text. With nothing stored, a wrong first character gives
                                        // no tap even if the last matches: "xt" pasted for "at".
                                        if (wordLength > expectedWord.length())
                                            scoreTracker.incrementMisses(); //Typing past the end of the word counts as a miss
                                        else if (userword.charAt(wordLength - 1) != expectedWord.charAt(wordLength - 1)) //If different last character then its a miss
                                        {
                                            // Unchanged text, such as text restored by a step
                                            // back, does not add a second miss.
                                            if (!userword.equals(typed))
                                                scoreTracker.incrementMisses();
                                        } else if (!userword.equals(typed)) {
                                            // Matching last character counts as a correct tap
                                            if (!(length == 0 && userword.charAt(length) != expectedWord.charAt(length)))
                                                scoreTracker.incrementTaps();
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Stores the partial input on the current word so the redraw shows its
                        // feedback.
                        WordChallenge wc = words.get(wordIndex);
                        wc.submitInput(userword, false); //Update input state and get word feedback

                        // On the last word, the exam ends as soon as the text equals the word,
                        // with no space needed; any other text keeps it open.
                        if (wordIndex == (wordCount - 1)) //last word in exam being checked
                        {
                            try {
                                if (caseInsensitive) {
                                    if (userword.toLowerCase().equals(expectedWord.toLowerCase())) {
                                        try {
                                            finishExam();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (userword.equals(expectedWord)) {
                                        try {
                                            finishExam();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                words.get(wordIndex).submitInput(userword, false); //Update input state and get word feedback
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redraws the phrase and score after every change that does not return early.
                refreshPhraseView();
                updateScoreView();
            }
        });

        // Load interstitial ad



        AdRequest adrequest = new AdRequest.Builder().build();
        // Requested once per screen. If it has not loaded by the time the exam ends, the results
        // open without an ad.
        InterstitialAd.load(Sum_Medium_Test_Activity.this, getString(R.string.interstitial_unit_id), adrequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The callbacks set here send the user on to the results after the ad
                        // closes or fails to show, and they drop the ad so it is not shown twice.
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                openResultScreen();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An ad that cannot be shown still leads on to the results.
                                interstitialAd = null;
                                openResultScreen();
                            }
                        });
                    }
                });
    }


    /**
     * Adds the share and rate entries to the app bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Home acts like back and consumes the event. Share and rate start their intents and then fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.action_share) {
            // The share text and URL are joined directly, with nothing between them.
            String shareBody = AppSettings.shareText + AppSettings.appUrl;
            // ACTION_SEND with plain text is started directly, without a chooser.
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(myIntent);
        } else if (item.getItemId() == R.id.action_rateus) {
            // Opens the app URL in whatever app handles it; if none can, a toast is shown instead.
            Uri uri = Uri.parse(AppSettings.appUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app",
                        Toast.LENGTH_LONG).show();
            }
        }
        // Share, rate and unknown items all return the default result from the superclass.
        return super.onOptionsItemSelected(item);
    }
}
