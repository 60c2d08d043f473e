/*
 * Runs a timed typing test on one paragraph from HindiHardParagraphLoader. onCreate loads the
 * paragraph and splits it into WordChallenge objects, then attaches a TextWatcher to the input
 * field that scores every edit against the word at currentWordIndex and moves to the next word
 * when that word is closed. The countdown starts on the first edit. It ends through finishTest,
 * which is reached when the timer runs out, when the last word is typed exactly, or when the index
 * passes the end; finishTest tallies the words and hands off to SumTyping_finish_Activity, after
 * an interstitial if one has loaded. Two bottom dialogs store the phrase text size and the exam
 * length in the "preferenceName" SharedPreferences, and onCreate reads both back before typing can
 * begin. A delete key released on an empty word is caught in dispatchKeyEvent and moves the index
 * back one word.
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

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Sum_Hard_Hindi_Test_Activity extends AppCompatActivity {

    /**
     * Index into words of the word being typed; it reaches totalWordCount once the last word is
     * closed with a space. Being static, it is shared by every instance in the process, which is
     * why onCreate resets it to 0.
     */
    protected static int currentWordIndex;
    /**
     * Set by loadWords to the number of words and used as the loop bound in buildPhraseText and
     * the end test in the TextWatcher and dispatchKeyEvent.
     */
    protected static int totalWordCount;
    /**
     * When true, the TextWatcher and finishTest lower-case both sides before comparing; when
     * false, finishTest relies on WordChallenge.isCorrect.
     */
    boolean ignoreCase;
    /**
     * Stays null until the first edit creates it in afterTextChanged, so onBackPressed checks for
     * null before using it.
     */
    CountDownTimer examTimer;
    protected EditText typingInput;
    String originalPhrase;
    HindiHardParagraphLoader phraseProvider;
    protected TextView phraseView;
    /**
     * Guards finishTest so its tally runs at most once, although the timer, the last-word check
     * and the end-of-index check can each reach it.
     */
    boolean testActive;
    protected TextView scoreView;
    protected TextView timerView;
    /**
     * Copy of the text last shown in scoreView, read by openResultScreen.
     */
    String lastScoreText;
    ImageView orientationButton;
    ImageView fullscreenButton;
    ImageView settingsButton;
    ImageView textSizeButton;
    String textSize;
    TextView examTimeView;
    private RadioGroup radioGroup;
    TextView applyButton;
    TextView clearButton;
    private FrameLayout adContainer;
    private AdView bannerAd;
    FrameLayout nativeAdContainer;
    private NativeAd nativeAd;
    LinearLayout adLayout;
    FrameLayout adFrame;
    private InterstitialAd interstitialAd;
    /**
     * True while a countdown exists, so later edits do not create another; onFinish sets it back
     * to false.
     */
    boolean timerRunning = false;
    /**
     * The paragraph as loaded, sent to the result screen under "Phrase".
     */
    private String phrase = null;
    /**
     * An input of this many characters or more is handled like a typed space and closes the
     * current word.
     */
    private int maxInputLength = 20;
    /**
     * Running keystroke statistics: taps for matching keystrokes, misses for wrong ones, plus a
     * derived score refreshed on every edit.
     */
    TypingStats scoreKeeper = new TypingStats();
    List<WordChallenge> words = new ArrayList<>();
    /**
     * Both word counts start at 0 and are raised only in finishTest.
     */
    int correctWords = 0;
    int incorrectWords = 0;
    /**
     * Fallback exam label used when no "name" preference has been saved yet.
     */
    String examTimeLabel = "30 Sec";

    /**
     * Sends the statistics to SumTyping_finish_Activity and closes this screen; if anything
     * throws, the trace is printed and the test screen stays open.
     */
    private void openResultScreen() {
        try {
            Intent intent = new Intent(this, SumTyping_finish_Activity.class);
            // The extra keys do not follow the getter names: taps go under "score" and the
            // TypingStats score goes under "keyStrokes".
            intent.putExtra("score", this.scoreKeeper.getTaps());
            // The shown score text is passed through the static AppSettings field, not through an
            // extra.
            AppSettings.lastScoreText = this.lastScoreText;
            intent.putExtra("mistakes", this.scoreKeeper.getMisses());
            intent.putExtra("keyStrokes", this.scoreKeeper.getScore());
            intent.putExtra("numWordsTot", totalWordCount);
            intent.putExtra("numWordsCor", this.correctWords);
            intent.putExtra("numWordsIncor", this.incorrectWords);
            intent.putExtra("Phrase", this.phrase);
            startActivity(intent);
            // Removing this activity means Back on the result screen cannot return to a test that
            // has already ended.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scanner splits on any run of whitespace, so repeated spaces or newlines yield no empty
     * words; "a  b\nc" gives three WordChallenge objects and totalWordCount 3. Words are appended
     * to the existing list, and an empty or all-blank paragraph yields none, while the
     * words.get(0) calls in onCreate and buildPhraseText need at least one.
     */
    private void loadWords(String phrase) {
        Scanner phraseScanner = new Scanner(phrase);
        while (phraseScanner.hasNext()) {
            this.words.add(new WordChallenge(phraseScanner.next()));
        }
        totalWordCount = this.words.size();
        phraseScanner.close();
    }

    /**
     * Works out an adaptive banner width in dp, which AdSize.forWidth expects, from the screen
     * width in pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;


        // Pixels are divided by density to get dp, and the cast truncates: 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);


        return AdSize.forWidth(this, adWidth);
    }

    // A released delete key on an empty word steps back to the previous word.
    private boolean shouldMoveToPreviousWord(int keyCode) {
        // While the index is within the words, a delete counts only when this is not the first
        // word and the current word's typed text is empty; once the index has passed the end, any
        // delete with an index above 0 counts.
        if (currentWordIndex < totalWordCount) {
            if (keyCode == KeyEvent.KEYCODE_DEL && currentWordIndex > 0) {
                WordChallenge currentWord = this.words.get(currentWordIndex);
                if (currentWord.getTyped().length() == 0) {
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DEL && currentWordIndex > 0) {
            return true;
        }
        return false;
    }


    /**
     * Needs bannerAd to exist and be attached first; showExamTimeDialog creates it, adds it to the
     * dialog, then calls this.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        this.bannerAd.setAdSize(adSize);
        this.bannerAd.loadAd(adRequest);
    }
    /**
     * Registers each asset view with the NativeAdView, fills the ones the ad supplies and hides
     * the rest, then binds the ad last with setNativeAd once every view is set. A missing icon
     * uses GONE so its space collapses, while the other missing assets use INVISIBLE and keep
     * their space in the layout.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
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
        adView.setNativeAd(nativeAd);
    }


    /**
     * Maps a size label to a text size in sp: Too Small 14, Default 16, Small 18, Medium 20, Large
     * 23, Extra Large 26, so Default lies between Too Small and Small. The labels must match the
     * RadioButton texts, because the dialog saves whatever text the checked button shows.
     */
    private void applyTextSize(String textSize) {
        if (textSize.equals("Default")) {
            try {
                this.phraseView.setTextSize(16);
            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            }
        } else if (textSize.equals("Too Small")) {
            try {
                this.phraseView.setTextSize(14);
            } catch (Exception e2) {

                e2.printStackTrace();
            }
        } else if (textSize.equals("Small")) {
            try {
                this.phraseView.setTextSize(18);
            } catch (Exception e3) {

                e3.printStackTrace();
            }
        } else if (textSize.equals("Medium")) {
            try {
                this.phraseView.setTextSize(20);
            } catch (Exception e4) {

                e4.printStackTrace();
            }
        } else if (textSize.equals("Large")) {
            try {
                this.phraseView.setTextSize(23);
            } catch (Exception e5) {

                e5.printStackTrace();
            }
        } else if (textSize.equals("Extra Large")) {
            try {
                this.phraseView.setTextSize(26);

            } catch (Exception e6) {

                e6.printStackTrace();
            }
        } else {
            try {
                // The exception is thrown and caught at once, so an unknown label only prints a
                // stack trace and the current text size stays.
                throw new IllegalArgumentException("Bad text size " + textSize);
            } catch (IllegalArgumentException e7) {
                e7.printStackTrace();
            }
        }
    }

    /**
     * For a known label, updates examTimeView, sets AppSettings.examTimeMode to 0 and
     * AppSettings.examDurationMillis to the label's length in milliseconds, and shows a toast; an
     * unknown label only prints a stack trace and leaves the duration as it was. onCreate calls
     * this on every start, so the toast also appears when the screen opens.
     */
    private void applyExamTime(String examTime) {
        if (examTime.equals("30 Sec")) {
            try {
                this.examTimeView.setText("Exam time 30 Sec");
                AppSettings.examTimeMode = 0;
                // Each branch stores minutes times 60000 ms; 30 seconds is 30000 and 20 minutes is
                // 1200000.
                AppSettings.examDurationMillis = 30000;
                Toast.makeText(this, "Exam Time is 30 Sec Selected", Toast.LENGTH_SHORT).show();

            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            }
        } else if (examTime.equals("1 Minute")) {
            try {
                this.examTimeView.setText("Exam time 1 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 60000;
                Toast.makeText(this, "Exam Time is 1 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e2) {

                e2.printStackTrace();
            }
        } else if (examTime.equals("2 Minute")) {
            try {
                this.examTimeView.setText("Exam time 2 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 120000;
                Toast.makeText(this, "Exam Time is 2 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e3) {

                e3.printStackTrace();
            }
        } else if (examTime.equals("5 Minute")) {
            try {
                this.examTimeView.setText("Exam time 5 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 300000;
                Toast.makeText(this, "Exam Time is 5 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e4) {

                e4.printStackTrace();
            }
        } else if (examTime.equals("7 Minute")) {
            try {
                this.examTimeView.setText("Exam time 7 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 420000;
                Toast.makeText(this, "Exam Time is 7 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e5) {

                e5.printStackTrace();
            }
        } else if (examTime.equals("10 Minute")) {
            try {
                this.examTimeView.setText("Exam time 10 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 600000;
                Toast.makeText(this, "Exam Time is 10 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e6) {
                e6.printStackTrace();
            }
        } else if (examTime.equals("15 Minute")) {
            try {
                this.examTimeView.setText("Exam time 15 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 900000;
                Toast.makeText(this, "Exam Time is 15 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e7) {

                e7.printStackTrace();
            }
        } else if (examTime.equals("20 Minute")) {
            try {
                this.examTimeView.setText("Exam time 20 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 1200000;
                Toast.makeText(this, "Exam Time is 20 Minute Selected", Toast.LENGTH_SHORT).show();

            } catch (Exception e8) {

                e8.printStackTrace();
            }
        } else {

            try {
                throw new IllegalArgumentException("Bad text size " + this.textSize);
            } catch (IllegalArgumentException e9) {
                e9.printStackTrace();
            }
        }
    }


    /**
     * Builds a bottom-anchored dialog with a half-dimmed background that lists six size options.
     * Because it is not cancelable, only Apply, the cross icon or the close text dismiss it. It
     * also loads a native ad into the dialog every time it opens.
     */
    private void showTextSizeDialog() {
        final Dialog dialog = new Dialog(this,R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogue_textsize);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);

        RadioButton defaultradioButton = dialog.findViewById(R.id.radio_button1_id);
        RadioButton toosmallradioButton = dialog.findViewById(R.id.radio_button2_id);
        RadioButton smallradioButton = dialog.findViewById(R.id.radio_button3_id);
        RadioButton mediumradioButton = dialog.findViewById(R.id.radio_button4_id);
        RadioButton largeradioButton = dialog.findViewById(R.id.radio_button5_id);
        RadioButton extralargeradioButton = dialog.findViewById(R.id.radio_button6_id);
        TextView closeDialogue = dialog.findViewById(R.id.closetextSize_id);
        applyButton = dialog.findViewById(R.id.apply_btn_id);
        clearButton = dialog.findViewById(R.id.clear_btn_id);
         radioGroup = dialog.findViewById(R.id.radioGroup_id);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("preferenceName",Context.MODE_PRIVATE);
        // The saved "textsizes" value wins; otherwise textSize, which onCreate read from the
        // separate "prefs" file, is used. An unrecognised value leaves every radio button
        // unchecked.
        String name = sharedPreferences.getString("textsizes",textSize);
        if (name.equals("Default"))
        {
            radioGroup.check(defaultradioButton.getId());
        }
        else if (name.equals("Too Small"))
        {
            radioGroup.check(toosmallradioButton.getId());

        }
        else if (name.equals("Small"))
        {
            radioGroup.check(smallradioButton.getId());

        }
        else if (name.equals("Medium"))
        {
            radioGroup.check(mediumradioButton.getId());
        }
        else if (name.equals("Large"))
        {
            radioGroup.check(largeradioButton.getId());
        }
        else if (name.equals("Extra Large"))
        {
            radioGroup.check(extralargeradioButton.getId());
        }

        // The saved size is applied again as soon as the dialog opens, before the user picks
        // anything.
        applyTextSize(name);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button's text becomes the new label; if Clear left nothing checked,
                // textSize keeps its previous value, and that value is what gets saved.
                if (defaultradioButton.isChecked())
                {
                    textSize = defaultradioButton.getText().toString();
                }
                else if (toosmallradioButton.isChecked())
                {
                    textSize = toosmallradioButton.getText().toString();
                }
                else if (smallradioButton.isChecked())
                {
                    textSize = smallradioButton.getText().toString();
                }
                else if (mediumradioButton.isChecked())
                {
                    textSize = mediumradioButton.getText().toString();

                }
                else if (largeradioButton.isChecked())
                {
                    textSize = largeradioButton.getText().toString();

                }
                else if (extralargeradioButton.isChecked())
                {
                    textSize = extralargeradioButton.getText().toString();

                }
                SharedPreferences mPreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("textsizes", textSize);
                // commit writes synchronously, so the value is stored before the dialog closes.
                editor.commit();
                Toast.makeText(Sum_Hard_Hindi_Test_Activity.this, textSize, Toast.LENGTH_SHORT).show();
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

        ImageView closeDialog = dialog.findViewById(R.id.cross_id);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                dialog.dismiss();

            }
        });
        closeDialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });
        // adLayout and adFrame are looked up in the activity's layout, while nativeAdContainer is
        // looked up by the same id inside the dialog, and only nativeAdContainer receives the ad.
        adLayout = findViewById(R.id.AdLoaderLinearLayout_Id);
        adFrame = findViewById(R.id.nativeadlayout);
        nativeAdContainer = dialog.findViewById(R.id.nativeadlayout);

        // A new native ad request is made every time the dialog opens.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_test_ad_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The previously held native ad is destroyed before being replaced, so the
                // activity keeps at most one.
                if (Sum_Hard_Hindi_Test_Activity.this.nativeAd != null) {
                    Sum_Hard_Hindi_Test_Activity.this.nativeAd.destroy();
                }
                Sum_Hard_Hindi_Test_Activity.this.nativeAd = nativeAd;
                // The ad view is inflated with no parent and then placed into the dialog's
                // container after it has been filled.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                populateNativeAd(nativeAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // If the ad fails to load, the container is hidden so the empty slot takes no
                // space.
                nativeAdContainer.setVisibility(View.GONE);
            }


        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
        dialog.show();
    }

    /**
     * When an interstitial has loaded, the result screen is opened from the
     * onAdDismissedFullScreenContent() override on the ad's content callback instead of here.
     */
    private void showInterstitialOrFinish() {
        // interstitialAd is null until InterstitialAd.load succeeds, and it becomes null again
        // after the ad is dismissed or fails to show.
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            openResultScreen();
        }
    }


    /**
     * Builds the markup that updateDisplayedPhrase parses: words that have typed input contribute
     * getFeedback, and the rest contribute getHint. If word 0 reports no typed input, the whole
     * phrase comes out empty. A single trailing space is added at the end.
     */
    protected String buildPhraseText(List<WordChallenge> words)
    {
        StringBuilder phraseText = new StringBuilder();
        boolean hasFirstWord = words.get(0).hasTyped();

        if (!hasFirstWord)
        {
            return phraseText.toString();
        }
        phraseText.append(words.get(0).getFeedback());

        // totalWordCount equals words.size() once loadWords has run, so this loop covers every
        // word after the first.
        for (int i = 1; i < totalWordCount; ++i) {
            try {
                String previousWord = words.get(i - 1).getTyped();

                String previousActualWord = words.get(i - 1).getWord();

                // A space is added before word i unless the previous word's typed text is at least
                // as long as its target and word i has no input yet. For the target "cat", typed
                // "ca" adds a space; if "cat" is typed in full and the next word is untyped, this
                // method adds no space.
                if (previousWord == null || previousWord.length() < previousActualWord.length() ||
                        words.get(i).hasTyped()) {
                    try {
                        phraseText.append(" ");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                try
                {
                    if (words.get(i).hasTyped())
                    {
                        phraseText.append(words.get(i).getFeedback());
                    }
                    else
                    {
                        phraseText.append(words.get(i).getHint());

                    }

                }
                catch (Exception e)
                {

                    e.printStackTrace();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        phraseText.append(" ");

        return phraseText.toString();
    }

    /**
     * Runs once per test because testActive is cleared first; a second call returns at once. It
     * counts each word as correct or incorrect, then shows the interstitial or opens the results.
     * With three words of which two are correct, with lengths 4 and 5, in case-sensitive mode,
     * correctWords becomes 2, incorrectWords 1, and taps grow by 9.
     */
    public void finishTest() {
        if (!this.testActive) {
            return;
        }
        try {
            this.testActive = false;
            // Cancelling stops further ticks when the test ends before the time is up.
            this.examTimer.cancel();

            for (int i = 0; i < this.words.size(); i++) {

                try {
                    // In case-insensitive mode the typed and target words are compared lower-cased
                    // and no word lengths are added to taps; if getTyped throws, that word is
                    // skipped in both counts.
                    if (this.ignoreCase) {
                        try {
                            WordChallenge wc = this.words.get(i);

                            if (wc.getTyped().toLowerCase().equals(wc.getWord().toLowerCase())) {
                                try {
                                    this.correctWords++;
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    this.incorrectWords++;
                                } catch (Exception e2) {

                                    e2.printStackTrace();
                                }
                            }
                        } catch (Exception e3) {

                            e3.printStackTrace();
                        }

                    } else if (this.words.get(i).isCorrect()) {
                        try {
                            // Only the case-sensitive branch adds the full length of each correct
                            // word to taps.
                            this.scoreKeeper.addTaps(this.words.get(i).getWord().length());
                            this.correctWords++;
                        } catch (Exception e4) {

                            e4.printStackTrace();
                        }
                    } else {
                        try {
                            this.incorrectWords++;
                        } catch (Exception e5) {

                            e5.printStackTrace();
                        }
                    }
                } catch (Exception e6) {

                    e6.printStackTrace();
                }
            }
            showInterstitialOrFinish();
        } catch (Exception e7) {

            e7.printStackTrace();
        }
    }

    /**
     * phraseProvider must already be set, as onCreate does just before calling this; the words are
     * then appended to the list.
     */
    public void loadPhrase() {
        this.originalPhrase = this.phraseProvider.nextParagraph();
        this.phrase = this.originalPhrase;
        loadWords(this.phrase);
    }

    /**
     * Builds the same kind of bottom dialog for choosing the exam length, stored under the "name"
     * key. Opening it pre-checks the saved option and calls applyExamTime, which also shows a
     * toast. Each opening also creates and loads a new banner ad inside the dialog.
     */
    public void showExamTimeDialog() {
        final Dialog dialog = new Dialog(this,R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogue_examtime);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);

        RadioButton radio30sec = dialog.findViewById(R.id.radio_button_id1);
        RadioButton radio1min = dialog.findViewById(R.id.radio_button_id2);
        RadioButton radio2min = dialog.findViewById(R.id.radio_button_id3);
        RadioButton radio5min = dialog.findViewById(R.id.radio_button_id4);
        RadioButton radio7min = dialog.findViewById(R.id.radio_button_id5);
        RadioButton radio10min = dialog.findViewById(R.id.radio_button_id6);
        RadioButton radio15min = dialog.findViewById(R.id.radio_button_id7);
        RadioButton radio20min = dialog.findViewById(R.id.radio_button_id8);
        TextView closeDialogue = dialog.findViewById(R.id.closetextSize_id);
        ImageView closeDialog = dialog.findViewById(R.id.cross_id);
        applyButton = dialog.findViewById(R.id.apply_btn_id);
        clearButton = dialog.findViewById(R.id.clear_btn_id);
        radioGroup = dialog.findViewById(R.id.radioGroup_id);


        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("preferenceName",Context.MODE_PRIVATE);
        // The saved label is used first; without one, the current examTimeLabel is used, which
        // starts as "30 Sec".
        String name = sharedPreferences.getString("name",examTimeLabel);



        if (name.equals("30 Sec"))
        {
            radioGroup.check(radio30sec.getId());

        }
        else if (name.equals("1 Minute"))
        {
            radioGroup.check(radio1min.getId());

        }
        else if (name.equals("2 Minute"))
        {
            radioGroup.check(radio2min.getId());

        }
        else if (name.equals("5 Minute"))
        {
            radioGroup.check(radio5min.getId());
        }
        else if (name.equals("7 Minute"))
        {
            radioGroup.check(radio7min.getId());
        }
        else if (name.equals("10 Minute"))
        {
            radioGroup.check(radio10min.getId());
        }
        else if (name.equals("15 Minute"))
        {
            radioGroup.check(radio15min.getId());

        }
        else if (name.equals("20 Minute"))
        {
            radioGroup.check(radio20min.getId());
        }
        // The saved length is applied on opening, so the duration is set even if the dialog is
        // only closed afterwards.
        applyExamTime(name);

          applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // If nothing is checked, examTimeLabel keeps its previous value and that value is
                // saved. For any label that applyExamTime recognises, the duration it sets after
                // this block replaces the one set here.
                if (radio30sec.isChecked())
                {
                    examTimeLabel = radio30sec.getText().toString();
                    AppSettings.examDurationMillis = 30000;

                }
                else if (radio1min.isChecked())
                {
                    examTimeLabel = radio1min.getText().toString();
                    AppSettings.examDurationMillis = 60000;
                }
              else if (radio2min.isChecked())
                {
                    examTimeLabel = radio2min.getText().toString();
                    AppSettings.examDurationMillis = 120000;

                }
                else if (radio5min.isChecked())
                {
                    examTimeLabel = radio5min.getText().toString();
                    AppSettings.examDurationMillis = 350000;
                }
                else if (radio7min.isChecked())
                {

                    AppSettings.examDurationMillis = 420000;
                    examTimeLabel = radio7min.getText().toString();
                }
                else if (radio10min.isChecked())
                {
                    AppSettings.examDurationMillis = 600000;
                    examTimeLabel = radio10min.getText().toString();
                }
                else if (radio15min.isChecked())
                {
                    AppSettings.examDurationMillis = 900000;
                    examTimeLabel = radio15min.getText().toString();

                }
                else if (radio20min.isChecked())
                {
                    AppSettings.examDurationMillis = 1200000;
                    examTimeLabel = radio20min.getText().toString();
                }


                SharedPreferences mPreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPreferences.edit();
                // The exam label shares the "preferenceName" file with "textsizes" and is kept
                // under the key "name".
                editor.putString("name", examTimeLabel);
                editor.commit();
                    Toast.makeText(Sum_Hard_Hindi_Test_Activity.this, examTimeLabel, Toast.LENGTH_SHORT).show();
                    applyExamTime(examTimeLabel);
                dialog.dismiss();

                }
            });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                radioGroup.clearCheck();
            }
        });
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });

        // The banner container belongs to the dialog layout, and each opening replaces bannerAd
        // with a new AdView.
        this.adContainer = dialog.findViewById(R.id.ad_view_container);

        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId(getString(R.string.test_banner_ad_id));
        this.adContainer.addView(this.bannerAd);

        // The AdView is attached before it loads, so it can fill the container once its request
        // completes.
        loadBannerAd();
        closeDialogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The built string holds markup, so Html.fromHtml turns it into styled text, and SPANNABLE
     * keeps those spans in the TextView.
     */
    protected void updateDisplayedPhrase() {
        phraseView.setText(Html.fromHtml(buildPhraseText(this.words)), TextView.BufferType.SPANNABLE);
    }
    protected void updateScoreDisplay()
    {
        // The count shown is taps, with a leading space.
        scoreView.setText(" " + scoreKeeper.getTaps());
        // The shown text is kept so openResultScreen can copy it into AppSettings.lastScoreText.
        lastScoreText = scoreView.getText().toString();
    }
    /**
     * Every key event passes to the normal handling unless it is a released delete that
     * shouldMoveToPreviousWord accepts; that event is handled here and consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP || !shouldMoveToPreviousWord(event.getKeyCode())) {

            try {
                return super.dispatchKeyEvent(event);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // More than one step past the end only moves the index back.
        if (currentWordIndex > totalWordCount)
        {
            try {
                currentWordIndex--;
            } catch (Exception e2) {

                e2.printStackTrace();
            }

        }
        else if (currentWordIndex == totalWordCount)
        {
            try {
                // Just after the last word is closed, the index steps back to it and its final
                // text is put back in the field with the caret at the end, without resetting it.
                currentWordIndex--;
                // setText fires the TextWatcher, so the restored text passes through
                // afterTextChanged; because it equals the word's stored input, no tap or miss is
                // added unless it is longer than the target.
                typingInput.setText(this.words.get(currentWordIndex).getTyped());
                typingInput.setSelection(this.words.get(currentWordIndex).getTyped().length());
                updateDisplayedPhrase();
            } catch (Exception e3) {

                e3.printStackTrace();
            }
        }
        else
        {
            try {
                // Inside the words, the current empty word is reset and the previous word's text
                // is loaded into the field for further editing: with the index at 3 and word 3
                // empty, word 3 is reset, the index becomes 2 and the field shows word 2's text.
                WordChallenge currentWordChallenge = this.words.get(currentWordIndex);
                currentWordIndex--;
                currentWordChallenge.reset();
                typingInput.setText(words.get(currentWordIndex).getTyped());
                typingInput.setSelection(words.get(currentWordIndex).getTyped().length());
                updateDisplayedPhrase();
            } catch (Exception e4) {

                e4.printStackTrace();
            }
        }
        // Returning true consumes the delete, so the field does not also remove a character from
        // the restored text.
        return true;
    }
    /**
     * Stops the test and returns to Sum_MainActivity. Calling onFinish directly clears
     * timerRunning and calls finishTest, but testActive is already false, so no results are
     * tallied or shown. If nothing has been typed, examTimer is null and both timer steps are
     * skipped.
     */
    @Override
    public void onBackPressed() {
        try {
            if (testActive) {
                testActive = false;
                if (examTimer != null) examTimer.cancel();
            }
           if (examTimer != null) examTimer.onFinish();
            Intent intent = new Intent(getApplicationContext(), Sum_MainActivity.class);
            startActivity(intent);
            finish();
        }
        catch (IllegalStateException e) {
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
     * The saved text size and exam length are applied first, so examDurationMillis is set before
     * the first edit can start the timer; the words are then loaded and shown, and the scoring
     * watcher and the interstitial load are set up last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum_hard_hindi_test);

        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // This value serves only as the fallback for the "textsizes" key, which is kept in the
        // separate "preferenceName" file.
        textSize = prefs.getString("text_size", "Default");
        testActive = true;

        // The layout ids are named the other way round: scoreView is bound to timerTextView_id and
        // timerView to mistakesTextview_id.
        scoreView = findViewById(R.id.timerTextView_id);
        phraseView = findViewById(R.id.phraseTextView_id);
        timerView = findViewById(R.id.mistakesTextview_id);
        typingInput = findViewById(R.id.typeTextEditText_id);
        scoreView.setTextColor(Color.WHITE);
        timerView.setTextColor(Color.WHITE);

        orientationButton = findViewById(R.id.orientation_button);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        settingsButton = findViewById(R.id.settings_button);
        examTimeView = findViewById(R.id.exam_time_view);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamTimeDialog();
            }
        });
        View backBtn = findViewById(R.id.typingactivityback_id);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppSettings.isLandscape holds the state the next tap switches to: true rotates to
                // landscape and makes the window fullscreen, false returns to portrait.
                if(AppSettings.isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    Toast.makeText(getApplicationContext(), "Change to LANDSCAPE", Toast.LENGTH_SHORT).show();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    AppSettings.isLandscape = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Toast.makeText(getApplicationContext(), "Change to PORTRAIT", Toast.LENGTH_SHORT).show();
                    AppSettings.isLandscape = true;
                }
            }
        });

        // full screen toggle button
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppSettings.isFullscreen works the same way: true means the next tap enters
                // fullscreen, and false means it leaves.
                if(AppSettings.isFullscreen){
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

         textSizeButton = findViewById(R.id.textsize_button);
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextSizeDialog();
            }
        });

        // A saved value that matches none of the six labels is not applied, so the layout's own
        // text size stays.
        SharedPreferences sharedPreferences = getSharedPreferences("preferenceName",Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("textsizes",textSize);

        if (name.equals("Default"))
        {
            applyTextSize(name);
        }
        else if (name.equals("Too Small"))
        {

            applyTextSize(name);

        }
        else if (name.equals("Small"))
        {
                applyTextSize(name);

        }
        else if (name.equals("Medium"))
        {
            applyTextSize(name);
        }
        else if (name.equals("Large"))
        {
            Toast.makeText(this, "fsdsdv", Toast.LENGTH_SHORT).show();

                applyTextSize(name);
        }
        else if (name.equals("Extra Large"))
        {
            applyTextSize(name);
        }

        SharedPreferences examTimePrefs = getSharedPreferences("preferenceName",Context.MODE_PRIVATE);
        // The saved exam-time label decides examDurationMillis before any typing can start the timer.
        String savedExamTime = examTimePrefs.getString("name",examTimeLabel);


        // Each recognised label goes through applyExamTime, which already sets the duration, so
        // the assignments beside it repeat a value; the "10 Minute" branch relies on applyExamTime
        // alone. A label that matches nothing leaves the duration at whatever AppSettings already
        // holds.
        if (savedExamTime.equals("30 Sec"))
        {
            applyExamTime(savedExamTime);
            AppSettings.examDurationMillis = 30000;
        }
        else if (savedExamTime.equals("1 Minute"))
        {
            applyExamTime(savedExamTime);
            AppSettings.examDurationMillis = 60000;

        }
        else if (savedExamTime.equals("2 Minute"))
        {
            applyExamTime(savedExamTime);
            AppSettings.examDurationMillis = 120000;

        }
        else if (savedExamTime.equals("5 Minute"))
        {
            applyExamTime(savedExamTime);
            AppSettings.examDurationMillis = 300000;
        }
        else if (savedExamTime.equals("7 Minute"))
        {
            applyExamTime(savedExamTime);
            AppSettings.examDurationMillis = 420000;
        }
        else if (savedExamTime.equals("10 Minute"))
        {
            applyExamTime(savedExamTime);
        }
        else if (savedExamTime.equals("15 Minute"))
        {
            AppSettings.examDurationMillis = 900000;
            applyExamTime(savedExamTime);

        }
        else if (savedExamTime.equals("20 Minute"))
        {
            AppSettings.examDurationMillis = 1200000;
            applyExamTime(savedExamTime);
        }


        this.phraseProvider = new HindiHardParagraphLoader(this);
        this.scoreKeeper.setLevel(this.words.size());
        loadPhrase();
        // The static index may still hold a value from an earlier test, so it is reset before the
        // first word is drawn.
        currentWordIndex = 0;
        // Word 0 gets an empty input before the first render, which is the state that
        // buildPhraseText and the watcher's previous-input check start from.
        this.words.get(0).submitInput("", false);
        updateDisplayedPhrase();

        // This watcher holds all the scoring: each edit updates the current word, adds taps or
        // misses, closes a word on a space, a newline or an overlong input, and ends the test when
        // the words run out.
        this.typingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(final Editable typedInput) {
                // The hint disappears on the first edit and is not restored.
                typingInput.setHint("");

                // The countdown starts on the first edit, not when the screen opens. Its length is
                // AppSettings.examDurationMillis at that moment, so changing the exam time later
                // does not affect a timer that is already running.
                if (!timerRunning) {
                    try {
                        // Ticks come every 1000 ms, and when the time is up onFinish calls
                        // finishTest.
                        examTimer = new CountDownTimer(AppSettings.examDurationMillis, 1000) {
                            public void onTick(long millisUntilFinished) {
                                timerRunning=true;
                                // The remaining time is shown as minutes and seconds. 45800 ms
                                // left shows "00:45", and a two-minute exam begins near "02:00".
                                timerView.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                            }
                            public void onFinish() {
                                timerRunning = false;
                                finishTest();
                            }
                        }.start();
                        // Set at once, so an edit re-entering before the first tick does not start
                        // a second countdown.
                        timerRunning = true;
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // The derived score is refreshed on every edit, before this edit's taps and misses
                // are added.
                scoreKeeper.calculateScore();

                // Reached after the last word is closed: clear() on the field re-enters this
                // watcher with the index already past the end, and that re-entry is what ends the
                // test.
                if (currentWordIndex >= totalWordCount)
                {
                    try {
                        examTimer.cancel();
                        finishTest();
                        return;
                    } catch (Exception e2) {

                        e2.printStackTrace();
                    }
                }

                String typed = typedInput.toString();

                int typedLength = typed.length();

                String target = words
                        .get(currentWordIndex).getWord();

                // A space, a newline or an overlong input closes the current word.
                if (!typed.contains(" ") && !typed.contains("\n")
                        && typedLength < maxInputLength) {
                    try {
                        // An empty field, as after clear(), skips scoring but still records an
                        // empty input for the current word below.
                        if (typedInput.length() > 0) {
                            try {
                                String previousInput = words
                                        .get(currentWordIndex).getTyped();

                                // With no earlier input for this word, the edit is dropped without
                                // being recorded or redrawn.
                                if(previousInput == null)
                                    return;
                                int previousLength = previousInput.length();

                                if (ignoreCase) {
                                    try {
                                        target = target.toLowerCase();
                                        previousInput = previousInput
                                                .toLowerCase();
                                        typed = typed.toLowerCase();
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }

                                // Input that is the same length or longer is scored and shorter
                                // input undoes a tap. With the target "cat" and earlier input
                                // "ca": "cax" adds a miss, "cat" adds a tap, "catz" adds a miss
                                // because it is longer than the word, and "c" undoes a tap.
                                if (typedLength >= previousLength) {
                                    if (typedLength > target.length()) {
                                        try {
                                            scoreKeeper.incrementMisses();
                                        } catch (Exception e2) {

                                            e2.printStackTrace();
                                        }

                                    } else {
                                        // Only the newest character is checked against the same
                                        // position in the target; an edit that leaves the text
                                        // unchanged adds nothing.
                                        if (typed
                                                .charAt(typedLength - 1) != target
                                                .charAt(typedLength - 1)
                                                && !typed.equals(previousInput)) {
                                            try {
                                                scoreKeeper.incrementMisses();
                                            } catch (Exception e22) {

                                                e22.printStackTrace();
                                            }
                                        } else if (!typed.equals(previousInput)) {
                                            try {
                                                // Starting from an empty word, a tap is counted only
                                                // when the first character matches the target's
                                                // first character.
                                                if (previousLength != 0
                                                        || (typed
                                                        .charAt(previousLength) == target
                                                        .charAt(previousLength))) {
                                                    try {
                                                        scoreKeeper.incrementTaps();
                                                    } catch (Exception e2222) {

                                                        e2222.printStackTrace();
                                                    }
                                                }
                                            }
                                            catch (Exception e22222) {

                                                e22222.printStackTrace();
                                            }

                                        }
                                    }

                                } else {
                                    try {
                                        // Any shortening undoes one tap, whether or not the
                                        // removed character had earned one.
                                        scoreKeeper.undoTap();
                                    } catch (Exception e222222) {

                                        e222222.printStackTrace();
                                    }
                                }
                            }
                            catch (Exception e3) {

                                e3.printStackTrace();
                            }
                        }

                        // The text so far is stored as in-progress input for the current word,
                        // without closing the word.
                        words
                                    .get(currentWordIndex).submitInput(typed,
                                false);

                        // On the last word, an exact match ends the test at once without a closing
                        // space, compared lower-cased when ignoreCase is set.
                        if (currentWordIndex == totalWordCount - 1)
                        {
                            try {
                                if (ignoreCase && typed.toLowerCase().equals(target.toLowerCase()))
                                {
                                    try {
                                        finishTest();
                                    } catch (Exception e4) {

                                        e4.printStackTrace();
                                    }
                                } else if (typed.equals(target)) {
                                    try {
                                        finishTest();
                                    } catch (Exception e22) {

                                        e22.printStackTrace();
                                    }
                                }
                                words.get(currentWordIndex).submitInput(typed,
                                        false);
                            }

                            catch (Exception e5)
                            {
                                e5.printStackTrace();

                            }
                        }
                    } catch (Exception e6) {

                        e6.printStackTrace();
                    }

                } else {
                    try {
                        // The closing character is trimmed off before comparing, and a word that
                        // does not match exactly adds one miss.
                        if (!typed.trim().equals(target)) {
                            try {
                                scoreKeeper.incrementMisses();
                            } catch (Exception e3) {

                                e3.printStackTrace();
                            }
                        }
                        // The post-increment takes the current word and moves the index on in the
                        // same step, so the trimmed text is stored as the word's final input with
                        // the submit flag set to true.
                        WordChallenge wc = words
                                .get(currentWordIndex++);
                        wc.submitInput(typed.trim(), true);
                        // Clearing the field fires this watcher again with empty text, which
                        // records an empty input for the new current word or, after the last word,
                        // ends the test.
                        typedInput.clear();
                    } catch (Exception e32) {

                        e32.printStackTrace();
                    }
                }
                // The phrase and score are redrawn after every scored edit; the early returns
                // above skip this step.
                updateDisplayedPhrase();
                updateScoreDisplay();
            }
        });

        AdRequest adRequest =
                new AdRequest.Builder().build();
        // The interstitial loads in the background from the start; if it has not loaded when the
        // test ends, showInterstitialOrFinish opens the results directly.
        InterstitialAd.load(this, getString(R.string.test_interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The ad reference is cleared inside the onAdDismissedFullScreenContent()
                        // override before opening results, so a later call to
                        // showInterstitialOrFinish cannot show the same ad again.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button ends the test the same way as Back.
        if(item.getItemId() == android.R.id.home){
            try {
                onBackPressed();
            } catch(Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        if (item.getItemId() == R.id.menu_item_share) {
            // The share text and store URL are joined with no separator between them.
            String shareBody = AppSettings.shareText + AppSettings.appUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.menu_item_rate) {
            // The rate item opens AppSettings.appUrl with ACTION_VIEW; if no app can handle the
            // link, a toast is shown instead.
            Uri uri = Uri.parse(AppSettings.appUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        " unable to find market app",
                        Toast.LENGTH_LONG).show();
            }
        }

        // Share and rate also fall through to the superclass, which returns its own result for
        // these items.
        return super.onOptionsItemSelected(item);
    }

}
