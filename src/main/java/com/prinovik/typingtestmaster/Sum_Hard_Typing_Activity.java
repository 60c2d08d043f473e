/*
 * Runs a timed typing exam on one paragraph: text from ParagraphLoaderHard is split into
 * WordChallenge entries, and each change to the input field is checked against the current word,
 * which updates TypingStats and redraws the paragraph as HTML built from each word's feedback or
 * hint. The first change starts a CountDownTimer; when it runs out, or the last word is finished,
 * finishExam counts correct and incorrect words and either shows a loaded interstitial, whose
 * callbacks open the results screen, or opens that screen at once. A backspace on an empty field,
 * caught in dispatchKeyEvent, moves back to the previous word. Text size and exam length are
 * stored in the "preferenceName" preferences under "textsizes" and "name", applied in onCreate and
 * changed through two bottom dialogs that also load ads. currentWordIndex and wordCount are
 * static, so every instance shares them; onCreate resets the index and parseWords sets the count.
 */
package com.prinovik.typingtestmaster;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Sum_Hard_Typing_Activity extends AppCompatActivity {

    /**
     * Created on the first text change, not in onCreate, so it is null until the user types;
     * onBackPressed checks for null before cancelling it.
     */
    CountDownTimer examTimer;
    protected EditText inputField;
    protected TextView scoreView;
    TextView dialogButton,dialogClare, timeLabel;
    /**
     * Index into words of the word being typed. It runs from 0 up to wordCount, and equals
     * wordCount once the last word has been submitted with a space, newline or over-long entry.
     */
    protected static int currentWordIndex;

     String phrase;
    /**
     * Set by parseWords to the number of whitespace-separated tokens in the loaded paragraph;
     * buildTypedText and the finish checks use it as the end of the word list.
     */
    protected static int wordCount;
    ParagraphLoaderHard phraseLoader;
    protected TextView phraseView;
    /**
     * Nothing in this class assigns it, so here it keeps the default false; when true, the
     * per-keystroke checks and finishExam compare lower-cased text.
     */
    boolean ignoreCase;
    protected TextView timerView;
    /**
     * Set true in onCreate. finishExam returns at once when it is false, so the results are
     * produced only once even if the timer and the last word both trigger it; onBackPressed clears
     * it when leaving.
     */
    boolean examRunning;
    String scoreText;
    ImageView ifull,orientation_changeButton,exam_time,textsizebutton;
    private FrameLayout frameLayout;
   private RadioGroup optionGroup;
    /**
     * Label of the chosen exam length; it is the fallback when "name" has never been saved, and
     * the OK button of the exam-time dialog overwrites it with the checked radio button's text.
     */
    String examDuration = "30 Sec";
    private InterstitialAd  interstitialAd;
    private AdView bannerAd;
    /**
     * Label of the chosen text size. onCreate loads it from the "prefs" file, and it then serves
     * only as the fallback when "textsizes" is missing from "preferenceName".
     */
    String textSize;

   LinearLayout linearLayout;
   FrameLayout linearLayout1;
   /**
    * Guards creation of examTimer so that only the first change in the field starts a countdown;
    * onFinish sets it back to false.
    */
   boolean timerActive = false;
   /**
    * Unparsed copy of the paragraph, passed to the results screen as the "Phrase" extra.
    */
   private String originalPhrase = null;
   /**
    * An entry of 20 or more characters submits the current word even without a space, in the same
    * way a space or newline does.
    */
   private int maxInputLength = 20;
    FrameLayout nativeAdPlaceholder;
    private NativeAd nativeAd;
    TypingStats statistics = new TypingStats();
    List<WordChallenge> words = new ArrayList<>();
    /**
     * Filled by finishExam in a single pass over words and passed to the results screen; they are
     * never reset, which relies on finishExam running only once.
     */
    int correctWords, incorrectWords;



    /**
     * Packs the exam results into extras for SumTyping_finish_Activity: "score" gets the tap count
     * and "keyStrokes" gets getScore(). scoreText, set by refreshScore, is shown as a toast and
     * stored in AppSettings.lastScoreText. finish() removes this exam from the back stack, so the
     * back button on the results screen does not return to a finished exam.
     */
    private void showResults() {
        try {
            Intent resultsIntent = new Intent(this,SumTyping_finish_Activity.class);
            resultsIntent.putExtra("score", statistics.getTaps());
                Toast.makeText(getApplicationContext(), scoreText, Toast.LENGTH_SHORT).show();
                AppSettings.lastScoreText = scoreText;
                resultsIntent.putExtra("mistakes", statistics.getMisses());
                resultsIntent.putExtra("keyStrokes", statistics.getScore());
                resultsIntent.putExtra("numWordsTot", wordCount);
                resultsIntent.putExtra("numWordsCor", correctWords);
                resultsIntent.putExtra("numWordsIncor", incorrectWords);
                resultsIntent.putExtra("Phrase", originalPhrase);
                startActivity(resultsIntent);
                finish();
            } catch (Exception e) {
            e.printStackTrace();
            }
    }


    /**
     * Scanner splits on any run of whitespace, so "the  quick\nfox" gives three words and
     * wordCount 3. Words are appended to the existing list, not replacing it. An empty or
     * all-whitespace paragraph leaves the list empty and wordCount 0.
     */
    private void parseWords(String phrase) {

            Scanner scanner = new Scanner(phrase);
            while (scanner.hasNext()) {
                words.add(new WordChallenge(scanner.next()));
            }
            wordCount = words.size();
            scanner.close();
    }

    /**
     * Converts the screen width from pixels to density-independent units and asks AdSize for a
     * banner that wide. For example, 1080 px at density 2.75 gives 392.7, which the cast truncates
     * to 392.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.forWidth(this, adWidth);
    }

    /**
     * Decides whether an up event should step back to the previous word: it must be DEL, there
     * must be a previous word, and the current word must have no typed text. For example, at index
     * 3 with word 3's typed text "" it returns true; with "ab" it returns false, and the key goes
     * to the EditText as a normal deletion. Once every word has been submitted, any DEL with an
     * index above zero qualifies.
     */
    private boolean shouldHandleBackspace(int keyCode) {
        if (currentWordIndex >= wordCount)
            return keyCode == KeyEvent.KEYCODE_DEL && currentWordIndex > 0;

        return keyCode == KeyEvent.KEYCODE_DEL && currentWordIndex > 0 && words.get(currentWordIndex).getTyped().length() == 0;
    }






    /**
     * Needs bannerAd to have been created already, which showExamTimeDialog does just before
     * calling it; the size is set before loadAd because the ad request uses it.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }


    /**
     * First registers each asset view with the NativeAdView, then fills the views. Optional assets
     * that are null are hidden: INVISIBLE keeps their space in the layout, while a missing icon
     * uses GONE and collapses. setNativeAd comes last so that the ad is attached to a view whose
     * assets are already set.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Set the media view.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // Populate the native ad view
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Populate the body text view if available
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        // Populate the call to action button if available
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Maps a size label to a text size in scaled pixels: Too Small 14, Default 16, Small 18,
     * Medium 20, Large 23, Extra Large 26. The labels must match the radio button texts saved
     * under "textsizes". An unknown label leaves the current size unchanged and only logs an
     * exception.
     */
    private void applyTextSize(String applySize) {
       if (applySize.equals("Default")) {
            try {
                phraseView.setTextSize(16);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (applySize.equals("Too Small")) {
            try {
                phraseView.setTextSize(14);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (applySize.equals("Small")) {
            try {
                phraseView.setTextSize(18);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (applySize.equals("Medium")) {
            try {
                phraseView.setTextSize(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (applySize.equals("Large")) {
            try {
                phraseView.setTextSize(23);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (applySize.equals("Extra Large")) {
            try {
                phraseView.setTextSize(26);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                throw new IllegalArgumentException("Bad text size " + applySize);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Labels must match the exam-time radio button texts saved under "name". Each known label sets
     * examTimeMode to 0, the label and the duration. An unknown one is only logged.
     */
    private void applyExamTime(String examTimeValue) {
        if (examTimeValue.equals("30 Sec")) {
            try {
                timeLabel.setText("Exam time 30 Sec");
                AppSettings.examTimeMode = 0;
                // Durations are in milliseconds for CountDownTimer: 30 Sec is 30000, and each
                // minute label is minutes × 60000, so 7 Minute gives 420000. The timer reads this
                // value only when it is created on the first text change, so a change made after
                // typing has started does not alter the running countdown.
                AppSettings.examDurationMillis = 30000;
                Toast.makeText(getApplicationContext(), "Exam Time is 30 Sec Selected", Toast.LENGTH_SHORT).show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("1 Minute")) {
            try {
                timeLabel.setText("Exam time 1 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 60000;
                Toast.makeText(getApplicationContext(), "Exam Time is 1 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("2 Minute")) {
            try {
                timeLabel.setText("Exam time 2 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 120000;
                Toast.makeText(getApplicationContext(), "Exam Time is 2 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("5 Minute")) {
            try {
                timeLabel.setText("Exam time 5 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 300000;
                Toast.makeText(getApplicationContext(), "Exam Time is 5 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("7 Minute")) {
            try {
                timeLabel.setText("Exam time 7 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 420000;
                Toast.makeText(getApplicationContext(), "Exam Time is 7 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("10 Minute")) {
            try {
                timeLabel.setText("Exam time 10 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 600000;
                Toast.makeText(getApplicationContext(), "Exam Time is 10 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("15 Minute")) {
            try {
                timeLabel.setText("Exam time 15 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 900000;
                Toast.makeText(getApplicationContext(), "Exam Time is 15 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (examTimeValue.equals("20 Minute")) {
            try {
                timeLabel.setText("Exam time 20 Minute");
                AppSettings.examTimeMode = 0;
                AppSettings.examDurationMillis = 1200000;
                Toast.makeText(getApplicationContext(), "Exam Time is 20 Minute Selected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                throw new IllegalArgumentException("Bad text size " + textSize);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a bottom-anchored, non-cancelable dialog for picking the text size, so only the OK
     * button, the close icon or the title text close it. The dialog pre-checks the saved size and
     * applies it at once. It also loads a native ad into a frame inside the dialog, and loads it
     * again on each opening.
     */
    private void showTextSizeDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_size_sumhard_layout);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        // The attributes are changed below and only take effect when passed back through
        // setAttributes.
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5F);
        window.setAttributes(wlp);

        TextView txtClose =dialog.findViewById(R.id.exam_time_text);

        dialogButton = dialog.findViewById(R.id.exam_time_Ok_btn);
        dialogClare = dialog.findViewById(R.id.dialog_clean_button);
        optionGroup = dialog.findViewById(R.id.Exam_optionGroup);


        final RadioButton defaultButton = dialog.findViewById(R.id.defaultButton);
        final RadioButton tooSmallButton = dialog.findViewById(R.id.tooSmallButton);
        final RadioButton smallradioButton = dialog.findViewById(R.id.smallradioButton);
        final RadioButton mediumradioButton = dialog.findViewById(R.id.mediumradioButton);

        final RadioButton largeradioButton = dialog.findViewById(R.id.largeradioButton);
        final RadioButton extraLargeradioButton = dialog.findViewById(R.id.extraLargeradioButton);

        // The dialog reads "textsizes" from "preferenceName", falling back to the textSize field,
        // which onCreate loads from a different file ("prefs", key "text_size").
        SharedPreferences sharedPrefchangQus = getApplicationContext().getSharedPreferences("preferenceName", MODE_PRIVATE);

        String get_size_txt = sharedPrefchangQus.getString("textsizes", textSize);

        if (get_size_txt.equals("Default")) {
            optionGroup.check(defaultButton.getId());

        } else if (get_size_txt.equals("Too Small")) {

            optionGroup.check(tooSmallButton.getId());
        } else if (get_size_txt.equals("Small")) {

            optionGroup.check(smallradioButton.getId());
        } else if (get_size_txt.equals("Medium")) {

            optionGroup.check(mediumradioButton.getId());

        } else if (get_size_txt.equals("Large")) {
            optionGroup.check(largeradioButton.getId());

        } else if (get_size_txt.equals("Extra Large")) {

            optionGroup.check(extraLargeradioButton.getId());
        }

        // Applied as soon as the dialog opens, so the paragraph already shows the saved size even
        // if the user closes without pressing OK.
        applyTextSize(get_size_txt);


        // Takes the checked radio button's own text as the new label, so the layout's button texts
        // must match the labels that applyTextSize knows. If nothing is checked, for example after
        // Clear, textSize keeps its previous value and that value is saved again.
        dialogButton.setOnClickListener(view -> {

            if (defaultButton.isChecked()) {
                textSize = defaultButton.getText().toString();
            } else if (tooSmallButton.isChecked()) {
                textSize = tooSmallButton.getText().toString();
            } else if (smallradioButton.isChecked()) {
                textSize = smallradioButton.getText().toString();
            } else if (mediumradioButton.isChecked()) {
                textSize = mediumradioButton.getText().toString();
            } else if (largeradioButton.isChecked()) {
                textSize = largeradioButton.getText().toString();
            } else if (extraLargeradioButton.isChecked()) {
                textSize = extraLargeradioButton.getText().toString();
            }
            SharedPreferences sharedPref = getSharedPreferences("preferenceName", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("textsizes", textSize);
            // commit() writes synchronously before the dialog is dismissed, so the choice is on
            // disk before the next read in onCreate or in a dialog.
            editor.commit();

            Toast.makeText(Sum_Hard_Typing_Activity.this, textSize, Toast.LENGTH_SHORT).show();
            applyTextSize(textSize);
            dialog.dismiss();
        });

        // Only unchecks the radio buttons; nothing is saved until OK, which then keeps the
        // previous size.
        dialogClare.setOnClickListener(view -> {


            optionGroup.clearCheck();


        });

        // Both the close icon and the title text dismiss the dialog without saving, after removing
        // the dim behind it.
        ImageView closeButton = dialog.findViewById(R.id.exam_time_snack_cencle_btn);
        closeButton.setOnClickListener(view -> {

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.dismiss();
        });

        txtClose.setOnClickListener(view -> {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.dismiss();
        });

        // linearLayout and linearLayout1 are looked up in the activity's layout, while
        // nativeAdPlaceholder uses the frameLayout9 id inside the dialog's layout; the native ad
        // goes into the dialog's view.
        linearLayout = findViewById(R.id.adunitId1);
        linearLayout1 =findViewById(R.id.frameLayout9);
        nativeAdPlaceholder = dialog.findViewById(R.id.frameLayout9);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_id));
        // Each opening of the dialog loads a new ad, so any ad held from an earlier opening is
        // destroyed before the field is replaced. The new ad is inflated into ads_layout, filled
        // in, and swapped into the placeholder, which is then made visible.
        builder.forNativeAd(nativeAd -> {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            this.nativeAd = nativeAd;
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ads_layout, null);
            populateNativeAdView(nativeAd, adView);
            nativeAdPlaceholder.removeAllViews();
            nativeAdPlaceholder.addView(adView);
            nativeAdPlaceholder.setVisibility(View.VISIBLE);
        });


        // If loading fails, the placeholder is hidden so that the dialog shows no empty ad space.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
           @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {

           nativeAdPlaceholder.setVisibility(View.GONE);
           }
         }).build();

       // Loading is asynchronous: the dialog is shown right away and the ad appears in it whenever
       // the callback arrives.
       adLoader.loadAd(new AdRequest.Builder().build());
      dialog.show();
    }

    /**
     * If an interstitial finished loading, showing it defers the results: its full-screen callback
     * in onCreate calls showResults on dismissal or on a failure to show. Without a loaded ad the
     * results open at once.
     */
    private void showInterstitialThenResults() {
        if (interstitialAd != null) {
            interstitialAd.show(Sum_Hard_Typing_Activity.this);
        } else {
            showResults();
        }
    }

    /**
     * Builds the HTML shown in phraseView. It returns "" until the first word reports typing;
     * otherwise it writes word 0's feedback and then, for each later word, that word's feedback if
     * it has been typed or its hint if not. A space goes before word i unless the previous word's
     * typed text is at least as long as its target and word i is untyped. A trailing space ends
     * the string. Feedback and hint strings are parsed by Html.fromHtml in refreshPhraseView.
     */
    protected String buildTypedText(List<WordChallenge> list) {
        StringBuilder updatedText = new StringBuilder();
       if (!list.get(0).hasTyped())
            return "";


       updatedText.append(list.get(0).getFeedback());

       int i = 1;
        while (i < wordCount) {

            try {
               String userInput = list.get(i - 1).getTyped();
               String targetWord = list.get(i - 1).getWord();


               // For example, if the previous target is "cat", a typed "ca" or a null entry adds
               // the space, whereas a typed "cat" adds it only when word i has typing of its own.
               if (userInput == null || userInput.length() < targetWord.length() || list.get(i).hasTyped())
                   try {
                       updatedText.append(" ");
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               try {
                   if (list.get(i).hasTyped())

                       updatedText.append(list.get(i).getFeedback());
                   else
                       updatedText.append(list.get(i).getHint());
               } catch (Exception e) {
                   e.printStackTrace();
               }
               i = i + 1;
           } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return updatedText.append(" ").toString();
    }




    /**
     * Runs at most once per exam because of the examRunning guard, and cancels the timer so that
     * onFinish cannot call it again. It then classifies every word. In case-sensitive mode it uses
     * isCorrect and adds each correct word's length to the taps, so "cat" right and "dog" wrong
     * gives +3 taps, 1 correct and 1 incorrect. Finally it goes to the interstitial or straight to
     * the results.
     */
    public void finishExam() {
        if (!examRunning) {
            return;
        }

       try {
            examRunning = false;
            examTimer.cancel();
           for (int i = 0; i < words.size(); i++) {

                try {
                    // The case-insensitive branch compares lower-cased typed text with the target
                    // and adds no taps. If getTyped returns null, the exception is caught by the
                    // inner handler and that word is counted in neither total.
                    if (ignoreCase) {
                       try {
                            WordChallenge challenge = words.get(i);
                            if (challenge.getTyped().toLowerCase().equals(challenge.getWord().toLowerCase()))
                                try {
                                   correctWords = correctWords + 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            else
                                try {
                                    incorrectWords++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                               }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        continue;
                   }
                   try {
                       if (words.get(i).isCorrect()) {
                           try {
                               statistics.addTaps(words.get(i).getWord().length());
                               correctWords = correctWords + 1;
                            } catch (Exception e) {
                               e.printStackTrace();
                            }
                        } else
                            try {
                                incorrectWords++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                          continue ;
                    } catch (Exception e) {
                        e.printStackTrace();
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            showInterstitialThenResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before the first render: it fills words and wordCount, which buildTypedText, the
     * TextWatcher and dispatchKeyEvent all index into.
     */
    public void loadPhrase() {


       phrase = phraseLoader.nextParagraph();

       originalPhrase = phrase;
       parseWords(phrase);
    }


    /**
     * Bottom dialog for picking the exam length. It pre-checks the saved "name" label and applies
     * it when opened, which also shows the selection toast. Each opening creates a new banner
     * AdView and adds it to the container1 frame.
     */
    public void showExamTimeDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exam_time_sumhard_dialog);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        wlp.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5F);
        window.setAttributes(wlp);

       TextView txtClose = dialog.findViewById(R.id.exam_time_text);


       dialogButton = dialog.findViewById(R.id.exam_time_Ok_btn);
      dialogClare =   dialog.findViewById(R.id.dialog_clean_button);


       optionGroup = dialog.findViewById(R.id.Exam_optionGroup);


       final RadioButton thirtySec = dialog.findViewById(R.id.thirtySec);
       final RadioButton oneMinute = dialog.findViewById(R.id.oneMinute);
       final RadioButton twoMinute = dialog.findViewById(R.id.twoMinute);
       final RadioButton fiveMinute = dialog.findViewById(R.id.fiveMinute);
       final RadioButton sevenMinute = dialog.findViewById(R.id.sevenMinute);
       final RadioButton tenMinute = dialog.findViewById(R.id.tenMinute);

       final RadioButton fifteenMinute = dialog.findViewById(R.id.fifteenMinute);
       final RadioButton twentyMinute = dialog.findViewById(R.id.twentyMinute);


       SharedPreferences sharedPrefchangQus = getApplicationContext().getSharedPreferences("preferenceName", MODE_PRIVATE);
       String get_size_txt = sharedPrefchangQus.getString("name", examDuration);

        if (get_size_txt.equals("30 Sec")) {
            optionGroup.check(thirtySec.getId());
        } else if (get_size_txt.equals("1 Minute")) {
            optionGroup.check(oneMinute.getId());
        } else if (get_size_txt.equals("2 Minute")) {
           optionGroup.check(twoMinute.getId());
        } else if (get_size_txt.equals("5 Minute")) {
            optionGroup.check(fiveMinute.getId());
        } else if (get_size_txt.equals("7 Minute")) {
           optionGroup.check(sevenMinute.getId());
        } else if (get_size_txt.equals("10 Minute")) {
            optionGroup.check(tenMinute.getId());
       } else if (get_size_txt.equals("15 Minute")) {
           optionGroup.check(fifteenMinute.getId());
        } else if (get_size_txt.equals("20 Minute")) {
           optionGroup.check(twentyMinute.getId());
       }

       applyExamTime(get_size_txt);

       // Sets examDurationMillis from the checked button, saves the label under "name" and then
       // calls applyExamTime with the label, which runs last and so sets the duration that the
       // next timer uses. If nothing is checked, the previous examDuration label is saved again.
       dialogButton.setOnClickListener(view -> {


            if (thirtySec.isChecked()) {
                examDuration = thirtySec.getText().toString();
                AppSettings.examDurationMillis = 30000;
            } else if (oneMinute.isChecked()) {
                examDuration = oneMinute.getText().toString();
                AppSettings.examDurationMillis = 60000;
            } else if (twoMinute.isChecked()) {
                examDuration = twoMinute.getText().toString();
                AppSettings.examDurationMillis = 120000;
            } else if (fiveMinute.isChecked()) {
                examDuration = fiveMinute.getText().toString();
                AppSettings.examDurationMillis = 350000;
            } else if (sevenMinute.isChecked()) {
                AppSettings.examDurationMillis = 420000;
                examDuration = sevenMinute.getText().toString();
            } else if (tenMinute.isChecked()) {
                AppSettings.examDurationMillis = 600000;
                examDuration = tenMinute.getText().toString();
            } else if (fifteenMinute.isChecked()) {
                AppSettings.examDurationMillis = 900000;
                examDuration = fifteenMinute.getText().toString();
             } else if (twentyMinute.isChecked()) {
                AppSettings.examDurationMillis = 1200000;
                examDuration = twentyMinute.getText().toString();
            }

            SharedPreferences sharedPref = getSharedPreferences("preferenceName", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The label saved here must equal one of the strings that applyExamTime and onCreate
            // compare against, or the saved choice is ignored on the next start.
            editor.putString("name", examDuration);
            editor.commit();





            Toast.makeText(Sum_Hard_Typing_Activity.this, examDuration, Toast.LENGTH_SHORT).show();
            applyExamTime(examDuration);
            dialog.dismiss();
        });

       // Unchecks every option; a later OK then keeps the previous examDuration.
       dialogClare.setOnClickListener(view -> {


           optionGroup.clearCheck();


        });

        ImageView closeButton = dialog.findViewById(R.id.exam_time_snack_cencle_btn);
        closeButton.setOnClickListener(view -> {

           dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.dismiss();
       });
       frameLayout = dialog.findViewById(R.id.container1);

       // A new AdView is created on each opening because the dialog and its container are new each
       // time; its ad unit id must be set before it is added and loaded.
       bannerAd = new AdView(this);
       bannerAd.setAdUnitId(getString(R.string.ads_test_id));
       frameLayout.addView(bannerAd);

       loadBannerAd();
        txtClose.setOnClickListener(view -> {
          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
           dialog.dismiss();
        });
       dialog.show();
    }


    /**
     * Redraws the whole paragraph from the current state of every word; it is called after each
     * text change and each backspace step.
     */
    protected void refreshPhraseView() {


        phraseView.setText(Html.fromHtml(buildTypedText(words)), TextView.BufferType.SPANNABLE);
     }

    /**
     * Shows the tap count with a leading space. scoreText copies that text so that showResults can
     * toast it and store it after the field is gone.
     */
    protected void refreshScore() {
        scoreView.setText(" " + statistics.getTaps());
         scoreText = scoreView.getText().toString();
     }

    /**
     * Only the up event of a backspace that shouldHandleBackspace accepts is handled here; every
     * other event, including that key's down event, goes to the default dispatch. Returning true
     * consumes the up event so that the EditText does not also act on it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getAction() != KeyEvent.ACTION_UP || !shouldHandleBackspace(e.getKeyCode())) {
            try {
                return super.dispatchKeyEvent(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            // When the index is past the end, only the index moves back; the field and the
            // paragraph are left unchanged.
            if (currentWordIndex > wordCount) {
                currentWordIndex = currentWordIndex - 1;
            } else {
               if (currentWordIndex == wordCount) {
                    currentWordIndex = currentWordIndex - 1;
                   // setText fires the TextWatcher. The text equals the stored one, so it scores
                   // nothing, though it still recalculates the score.
                   inputField.setText(words.get(currentWordIndex).getTyped());
                    // Puts the cursor after the restored text so that further typing and deletions
                    // continue at the end of the word.
                    inputField.setSelection(words.get(currentWordIndex).getTyped().length());
                   refreshPhraseView();

               } else {
                  // Step back one word, and reset the word that was current before the
                  // step.
                  currentWordIndex = currentWordIndex - 1;
                   // For example, with the words "a b c", an index of 2 and an empty field, the
                   // index becomes 1, word 2 is reset, and the field shows word 1's stored text
                   // with the cursor after it.
                   words.get(currentWordIndex + 1).reset();
                    inputField.setText(words.get(currentWordIndex).getTyped());
                    inputField.setSelection(words.get(currentWordIndex).getTyped().length());
                   refreshPhraseView();

 }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Cancelling the timer keeps onFinish from calling finishExam after the user has left, and
     * clearing examRunning makes any later finishExam call return at once. The main screen is then
     * started and this activity finished.
     */
    @Override
    public void onBackPressed() {
        if (examRunning) {
            examRunning = false;
            if (examTimer != null) {
                examTimer.cancel();
            }

        }

        startActivity(new Intent(getApplicationContext(), Sum_MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sumhard_activity_typing);


        SharedPreferences pref1;
        pref1 = getSharedPreferences("prefs", MODE_PRIVATE);
        // This default is read from the "prefs" file; the size actually applied comes from
        // "textsizes" in "preferenceName", and this value is used only if that key is absent.
        textSize = pref1.getString("text_size", "Default");



        examRunning = true;
        scoreView = findViewById(R.id.scoreView);
        phraseView = findViewById(R.id.phraseView);
        timerView = findViewById(R.id.timerView);
        inputField =  findViewById(R.id.inputField);


        scoreView.setTextColor(Color.WHITE);
        timerView.setTextColor(Color.WHITE);

        orientation_changeButton = findViewById(R.id.orientation_changeButton);
        ifull = findViewById(R.id.ifull);
        exam_time =  findViewById(R.id.exam_time);
        timeLabel =findViewById(R.id.timeLabel);

        exam_time.setOnClickListener(view -> showExamTimeDialog());
        findViewById(R.id.close_btn2).setOnClickListener(view -> onBackPressed());

        // AppSettings.isLandscape holds the orientation the next tap switches to: when true, the
        // tap requests landscape with a fullscreen window and sets the flag to false; otherwise it
        // requests portrait and sets the flag to true.
        orientation_changeButton.setOnClickListener(
                view -> {

                    if (AppSettings.isLandscape) {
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
        );


        // AppSettings.isFullscreen flips on each tap: when it becomes true the fullscreen flag is
        // cleared and not-fullscreen is forced, and when it becomes false the window goes back to
        // fullscreen.
        ifull.setOnClickListener(
                view -> {
                    if (!AppSettings.isFullscreen) {
                        AppSettings.isFullscreen = true;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        AppSettings.isFullscreen = false;

                    }
                }
        );

        textsizebutton = findViewById(R.id.addbutton);
        textsizebutton.setOnClickListener(view -> showTextSizeDialog());

        SharedPreferences sharedPrefchangQus = getApplicationContext().getSharedPreferences("preferenceName", MODE_PRIVATE);
        // Restores the saved size on start. A label that matches none of the six cases leaves the
        // layout's own size in place.
        String get_size_txt = sharedPrefchangQus.getString("textsizes", textSize);

        if (get_size_txt.equals("Default")) {
            applyTextSize("Default");
        } else if (get_size_txt.equals("Too Small")) {
            applyTextSize("Too Small");
        } else if (get_size_txt.equals("Small")) {
            applyTextSize("Small");
        } else if (get_size_txt.equals("Medium")) {
            applyTextSize("Medium");
        } else if (get_size_txt.equals("Large")) {

            Toast.makeText(this, "fsdsdv", Toast.LENGTH_SHORT).show();
             applyTextSize("Large");
        } else if (get_size_txt.equals("Extra Large")) {
            applyTextSize("Extra Large");
        }




         SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("preferenceName", MODE_PRIVATE);
         // Restores the saved exam length. Each branch calls applyExamTime, which also sets
         // examDurationMillis, shows the selection toast and updates timeLabel. The "10 Minute"
         // branch relies on that call alone for its 600000 ms.
         String timeDusration = sharedPref.getString("name", examDuration);

        if (timeDusration.equals("30 Sec")) {
            applyExamTime("30 Sec");
            AppSettings.examDurationMillis = 30000;
        } else if (timeDusration.equals("1 Minute")) {
            applyExamTime("1 Minute");
            AppSettings.examDurationMillis = 60000;
        } else if (timeDusration.equals("2 Minute")) {
           applyExamTime("2 Minute");
            AppSettings.examDurationMillis = 120000;
        } else if (timeDusration.equals("5 Minute")) {
            applyExamTime("5 Minute");
            AppSettings.examDurationMillis = 300000;
        } else if (timeDusration.equals("7 Minute")) {
            applyExamTime("7 Minute");
            AppSettings.examDurationMillis = 420000;
        } else if (timeDusration.equals("10 Minute")) {
            applyExamTime("10 Minute");
           } else if (timeDusration.equals("15 Minute")) {
            AppSettings.examDurationMillis = 900000;
            applyExamTime("15 Minute");
        } else if (timeDusration.equals("20 Minute")) {
            AppSettings.examDurationMillis = 1200000;
            applyExamTime("20 Minute");
        }




        phraseLoader = new ParagraphLoaderHard(this);
        // words has not been filled yet at this point, so this passes 0.
        statistics.setLevel(words.size());

            loadPhrase();
        currentWordIndex = 0;
        // Records an empty entry for the first word before the first render, because
        // buildTypedText returns an empty string while the first word reports no typing.
        words.get(0).submitInput("", false);
        refreshPhraseView();
        inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Each change in the field follows one path: start the timer if needed, recalculate
            // the score, finish if every word is already submitted, then either submit the word
            // (on a space, newline or 20 or more characters) or score the change against the
            // stored partial text, and finally redraw and refresh the score.
            public void afterTextChanged(Editable s) {
                inputField.setHint("");
                // The timer starts on the first change to the field; timerActive is set as it
                // starts, so a re-entered change does not start a second one.
                if (!timerActive) {
                    try {
                        // The duration is read from AppSettings here, once; ticks come every 1000
                        // ms, and onFinish ends the exam when time runs out.
                        examTimer = new CountDownTimer(AppSettings.examDurationMillis, 1000L) {


                            public void onFinish() {
                                timerActive = false;
                                finishExam();
                            }


                            public void onTick(long millisUntilFinished) {
                                timerActive = true;

                                // Shows minutes and seconds: 45 300 ms left shows "00:45", and
                                // 90 400 ms shows "01:30".
                                timerView.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));

                            }

                        };
                            examTimer.start();
                            timerActive = true;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Every text change recalculates the score, including programmatic ones from s.clear()
                // and from setText in dispatchKeyEvent.
                statistics.calculateScore();
                // examTimer is not null here, because the same or an earlier pass created it
                // above.
                if (currentWordIndex >= wordCount) try {
                    examTimer.cancel();
                    finishExam();
                    return;
                }catch (Exception e) {
                    e.printStackTrace();
                }

                String typedWord = s.toString();
                int typedWordLength = typedWord.length();
                String wordToType = words.get(currentWordIndex).getWord();
                wordToType.charAt(0);
                // A space, a newline or an over-long entry submits the current word
                if (typedWord.contains(" ") || typedWord.contains("\n") || typedWordLength >= maxInputLength) try {
                    // The trimmed entry is compared with the target, so "the " for "the" is not a
                    // miss, while "teh " counts one miss when it is submitted.
                    if (!typedWord.trim().equals(wordToType))
                        try {
                            statistics.incrementMisses();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // The post-increment submits the entry to the current word and then moves the
                    // index on to the next word.
                    words.get(currentWordIndex++).submitInput(typedWord.trim(), true);
                    // Clearing the editable re-enters afterTextChanged with empty text. That
                    // nested pass recalculates the score and marks the newly current word as started
                    // with "". If the last word was just submitted, it also reaches the finish
                    // check at the top.
                    s.clear();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                 else try {
                        // Scores the change against the text stored for this word. Examples with
                        // the target "cat" and the stored text "c": "ca" has a matching last
                        // letter, so +1 tap; "cx" gives a miss; going back to "" is shorter, so
                        // the tap is undone; "cats", from a stored "cat", is longer than the
                        // target, so a miss. Text identical to the stored text adds neither a tap
                        // nor a miss.
                        if (typedWord.length() > 0) {
                            int previousTypedWordLength;
                            String storedTyped = words.get(currentWordIndex).getTyped();
                            // With no stored text the pass stops here, so for this change the word
                            // is not updated and neither the paragraph nor the score is redrawn.
                            if (storedTyped == null) {
                                return;
                            }
                            try {
                                 previousTypedWordLength = storedTyped.length();
                                // typedWord itself is lower-cased here, so the lower-case form is
                                // also what submitInput stores for the word below.
                                if (ignoreCase) {
                                    try {
                                        wordToType = wordToType.toLowerCase();
                                       storedTyped = storedTyped.toLowerCase();
                                       typedWord = typedWord.toLowerCase();
                                    } catch (Exception e) {
                                         e.printStackTrace();
                                    }
                                }
                               if (typedWordLength < previousTypedWordLength) {
                                    try {
                                        statistics.undoTap();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (typedWordLength <= wordToType.length()) {
                                   int i = typedWordLength - 1;
                                   if (typedWord.charAt(i) != wordToType.charAt(i)) {
                                        if (!typedWord.equals(storedTyped))
                                            try {
                                                statistics.incrementMisses();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                   } else if (!typedWord.equals(storedTyped)
                                           && !(previousTypedWordLength == 0 && typedWord.charAt(0) != wordToType.charAt(0))) {
                                        try {
                                            statistics.incrementTaps();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                   }
                                } else try {
                                    statistics.incrementMisses();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                         }
                    // Stores the field's current text as the word's partial entry; false marks it
                    // as not yet submitted.
                    words.get(currentWordIndex).submitInput(typedWord, false);
                    // On the last word the exam ends as soon as its text matches the target,
                    // without a trailing space; a partly typed last word only finishes through the
                    // timer or a space.
                    if (currentWordIndex == wordCount - 1) {
                        try {
                            if (ignoreCase) {
                                if (typedWord.toLowerCase().equals(wordToType.toLowerCase()))
                                    try {
                                        finishExam();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            } else if (typedWord.equals(wordToType)) try {
                                finishExam();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            words.get(currentWordIndex).submitInput(typedWord, false);
                       } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
               // Runs on every pass, including the nested one caused by s.clear() and the ones
               // caused by setText during backspace steps.
               refreshPhraseView();
                refreshScore();
            }
        });

        AdRequest request = new AdRequest.Builder().build();
        // Loaded at start so that an ad may be ready when the exam ends; if it has not loaded by
        // then, showInterstitialThenResults opens the results directly.
        InterstitialAd.load(this, this.getString(R.string.interstitial_ad_id), request, new InterstitialAdLoadCallback() {
           @Override
          public void onAdLoaded(@NonNull InterstitialAd ad) {
              interstitialAd = ad;

              interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                 @Override
                 public void onAdDismissedFullScreenContent() {
                     // An interstitial can be shown only once, so the field is cleared before
                     // moving on to the results.
                     interstitialAd = null;
                      showResults();
             }
                 @Override
                 public void onAdFailedToShowFullScreenContent(AdError adError) {
                     // An ad that cannot be shown still leads on to the results.
                     interstitialAd = null;
                     showResults();
                 }
           });
         }
       });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the practice menu, whose share and rate items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_practice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up button behaves like back: it stops the timer and returns to the main
        // screen.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.action_share) {

            // Sends the share text followed by the app link as plain text to any app that accepts
            // ACTION_SEND.
            final String shareMessage = AppSettings.shareText + AppSettings.appUrl;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(sendIntent);
        }

        else{
            if(item.getItemId()==R.id.action_share1){

                // Opens the app link with ACTION_VIEW; when no installed app can handle it, a
                // toast is shown instead of letting the exception end the activity.
                Uri uri = Uri.parse(AppSettings.appUrl);
                Intent goToMarket=new Intent(Intent.ACTION_VIEW, uri);
                try{
                    startActivity(goToMarket);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }

        }

        // The share and rate items fall through to the default handling after their intents are
        // started; only the home item returns true directly.
        return super.onOptionsItemSelected(item);
    }

}
