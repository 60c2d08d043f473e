/*
 * Runs a timed typing test: it loads a paragraph from ParagraphLoaderEasy, splits it into
 * WordChallenge entries, and checks the text typed into typingInput one word at a time, updating
 * TypingStats and showing HTML feedback in phraseView. The TextWatcher drives the test. The first
 * change starts the countdown. A space, a newline or maxInputLength characters commits a word.
 * Backspace on an empty word, handled in dispatchKeyEvent, steps back one word. The test ends when
 * the timer runs out or the last word matches; finishTest then counts correct and incorrect words,
 * shows an interstitial if one has loaded, and opens the results activity with the counts as
 * extras. Two bottom-sheet dialogs pick the text size and exam time, save them in shared
 * preferences and AppSettings static fields, and each loads an ad of its own.
 */
package com.prinovik.typingtestmaster;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdLoader;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.core.TypingStats;
import app.core.WordChallenge;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Sum_Easy_Test_Activity extends AppCompatActivity
{
    /**
     * Bound in onCreate. phraseView gets the markup from buildTypedText, scoreView the TypingStats
     * score, and timerView the mm:ss countdown.
     */
    protected TextView scoreView, phraseView, timerView;
    /**
     * Holds only the word now being typed. The watcher clears it after each committed word, and
     * dispatchKeyEvent refills it with the previous word when stepping back.
     */
    protected EditText typingInput;
    /**
     * Created in afterTextChanged on the first keystroke, so it stays null until then. finishTest
     * and onBackPressed cancel it.
     */
    CountDownTimer examTimer;
    /**
     * testActive gates finishTest and is set true in onCreate. timerTicking is true only between
     * the timer's start and onFinish.
     */
    boolean testActive, timerTicking = false;
    /**
     * The paragraph from phraseSource, set by loadPhrase and passed to the results screen as the
     * "Phrase" extra.
     */
    private String phrase = null;
    String originalPhrase;
    /**
     * Length at which the watcher commits a word even without a space.
     */
    private int maxInputLength = 20;
    /**
     * Collects taps, misses and the score across the whole test. Its score feeds scoreView and the
     * results extras.
     */
    TypingStats typingStats = new TypingStats();

    /**
     * One entry per whitespace-separated token of the paragraph, in order. Positions match
     * currentWordIndex.
     */
    List<WordChallenge> wordChallenges = new ArrayList<>();
    /**
     * Filled only by finishTest, which visits each word once, so both stay zero while typing.
     */
    int correctWords = 0, incorrectWords = 0;

    /**
     * Size of wordChallenges, set by loadWords. The field is static, so the value lives on the
     * class rather than on this activity instance.
     */
    protected static int wordCount;

    /**
     * Index of the word being typed. It reaches wordCount once the last word is committed with a
     * space, and dispatchKeyEvent lowers it by one. It is static, so onCreate resets it to 0.
     */
    protected static int currentWordIndex;

    /**
     * When true, finishTest and the watcher compare words after lower-casing both sides. It
     * defaults to false.
     */
    boolean ignoreCase;

    /**
     * The exact text last put into scoreView by updateScore. showResults shows it in a toast and
     * copies it to AppSettings.lastScoreText.
     */
    String scoreText;

    ImageView orientationButton, fullScreenButton, examTimeButton, textSizeButton;

    /**
     * Label that applyExamTime rewrites with the chosen duration.
     */
    TextView examTimeView;

    /**
     * Supplies paragraphs. onCreate creates it before calling loadPhrase, which needs it.
     */
    ParagraphLoaderEasy phraseSource;

    LinearLayout adLayout;

    /**
     * Set once the interstitial loads, and cleared when it is dismissed or fails to show. While it
     * is null, the results screen opens at once.
     */
    private InterstitialAd interstitialAd;

    /**
     * A new banner is created each time the exam-time dialog opens. loadBannerAd sizes it and
     * loads it.
     */
    private AdView bannerAdView;

    /**
     * Radio group of whichever dialog was opened last; both dialogs reassign it.
     */
    private RadioGroup optionGroup;

    /**
     * Name of the text size. It starts from the "text_size" key of the "prefs" file and is the
     * fallback when "textsizes" is absent from "preferenceName".
     */
    String textSizeSetting;

    /**
     * Label of the chosen exam time. Its starting value, "30 Sec", is the fallback when the "name"
     * preference is absent.
     */
    String selectedExamTime = "30 Sec";

    /**
     * Reassigned to the confirm and clear buttons of whichever dialog is shown.
     */
    TextView confirmButton, clearButton;

    /**
     * Frame inside the exam-time dialog that receives the banner.
     */
    private FrameLayout dialogAdContainer;
    /**
     * Native ad now shown in the text-size dialog. The load listener destroys the previous one
     * before replacing it.
     */
    private NativeAd currentNativeAd;
    /**
     * nativeAdContainer is the ad frame found inside the text-size dialog, not in the activity
     * layout.
     */
    FrameLayout adFrame, nativeAdContainer;

    /**
     * Opens SumTyping_finish_Activity with the score, misses, word counts and paragraph as extras,
     * and ends this activity. Any exception is printed and the test screen stays open.
     */
    private void showResults()
    {
        try
        {
            Intent intent = new Intent(this, SumTyping_finish_Activity.class);
            intent.putExtra("score", typingStats.getScore());
            Toast.makeText(getApplicationContext(), scoreText, Toast.LENGTH_SHORT).show();
            AppSettings.lastScoreText = scoreText;
            intent.putExtra("mistakes", typingStats.getMisses());
            // "keyStrokes" carries getScore, the same value sent as "score".
            intent.putExtra("keyStrokes", typingStats.getScore());
            intent.putExtra("numWordsTot", wordCount);
            intent.putExtra("numWordsCor", correctWords);
            intent.putExtra("numWordsIncor", incorrectWords);
            intent.putExtra("Phrase", phrase);
            startActivity(intent);
            // Finishing removes the test screen from the back stack, so back from the results does
            // not return to a finished test.
            finish();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Splits the paragraph on whitespace with a Scanner and appends one WordChallenge per token,
     * so runs of spaces or line breaks never produce empty words. For example, "the cat  sat"
     * gives three words and wordCount 3. The list is appended to and not cleared, so a second call
     * adds after the existing words and wordCount covers both.
     */
    private void loadWords(String phrase)
    {
        Scanner scanner = new Scanner(phrase);

        while (scanner.hasNext())
        {
            wordChallenges.add(new WordChallenge(scanner.next()));
        }

        wordCount = wordChallenges.size();

        scanner.close();
    }
    /**
     * Requests an adaptive banner as wide as the display, in density-independent pixels. For
     * example, 1080 px at density 2.75 gives (int) 392.7, which is 392 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.forWidth(this, adWidth);
    }
    /**
     * Decides whether a key should step back to the previous word instead of editing the field.
     * Past the last word, any delete steps back while the index is above zero. Inside the list, a
     * delete steps back only when the current word has no typed text. The first word never steps
     * back. For example, at index 3 with word 3 empty, KEYCODE_DEL returns true; at index 0 it
     * returns false.
     */
    private boolean isBackspaceRewind(int keyCode)
    {
        boolean rewind;
        rewind = false;
        // Checked first because get(currentWordIndex) would be out of range once every word has
        // been committed and the index equals wordCount.
        if (currentWordIndex >= wordCount)
        {

            rewind = (keyCode == KeyEvent.KEYCODE_DEL) && (currentWordIndex > 0);
        }
        else {
            if ( (keyCode == KeyEvent.KEYCODE_DEL) && (currentWordIndex > 0) && this.wordChallenges.get(currentWordIndex).getTyped().length() == 0)
            {
                rewind = true;
            }
            return rewind;
        }
        return rewind;
    }

    /**
     * Needs bannerAdView already created, given its ad unit and attached, as showExamTimeDialog
     * does. The size is set before loadAd because the banner must know its size when the request
     * goes out.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);

    }
    /**
     * Links each asset view of the inflated layout to the NativeAdView, fills the ones the ad
     * provides, hides the rest, and then registers the ad. The assets are read from
     * currentNativeAd. The load listener sets that field to the same ad just before calling here,
     * so the parameter and the field are the same object.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(currentNativeAd.getHeadline());

        // Hide the views of assets the ad does not have.
        if (currentNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(currentNativeAd.getBody());
        }

        if (currentNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(currentNativeAd.getCallToAction());
        }

        // A missing icon uses GONE and gives up its space. The other missing assets use INVISIBLE
        // and keep their place in the layout.
        if (currentNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    currentNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (currentNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(currentNativeAd.getPrice());
        }

        if (currentNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(currentNativeAd.getStore());
        }

        if (currentNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(currentNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (currentNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(currentNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view only after every asset view is linked and filled, so
        // clicks and impressions map to views that already hold content.
        adView.setNativeAd(currentNativeAd);
    }

    /**
     * Maps a size name to a font size on phraseView, in scaled pixels, as used by
     * setTextSize(float): Too Small 14, Default 16, Small 18, Medium 20, Large 23, Extra Large 26.
     * Names must match exactly, including case. Any other name leaves the size unchanged and only
     * prints a stack trace. A null name throws from equals.
     */
    private void applyTextSize(String sizeName) {
        if(sizeName.equals("Default"))
        {
            try
            {
                phraseView.setTextSize(16);

            }
            catch (IllegalArgumentException illegal)
            {
                illegal.printStackTrace();
            }
        }
        else if(sizeName.equals("Too Small"))
        {
            try
            {
                phraseView.setTextSize(14);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(sizeName.equals("Small"))
        {
            try
            {
                phraseView.setTextSize(18);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(sizeName.equals("Medium"))
        {
            try
            {
                phraseView.setTextSize(20);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(sizeName.equals("Large"))
        {
            try
            {
                phraseView.setTextSize(23);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(sizeName.equals("Extra Large"))
        {
            try
            {
                phraseView.setTextSize(26);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                throw new IllegalArgumentException("Bad text size "+sizeName);
            }
            catch (IllegalArgumentException illegal)
            {
                illegal.printStackTrace();
            }
        }
    }

    /**
     * Sets the exam-time label, stores the duration in milliseconds in
     * AppSettings.examDurationMillis, sets AppSettings.examTimeMode to 0, and shows a toast. For
     * example, "7 Minute" gives 420 * 1000 = 420 000 ms. Only the eight exact labels match;
     * anything else changes nothing and prints a stack trace. A timer that is already running
     * keeps its own length, so the new duration applies only to a timer created later.
     */
    private void applyExamTime(String examTime) {
        if(examTime.equals("30 Sec"))
        {
            try
            {
                examTimeView.setText("Exam time 30 Sec");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 30000;
                Toast.makeText(this, "Exam Time is 30 Sec Selected", Toast.LENGTH_SHORT).show();
            }
            catch (IllegalArgumentException illegal)
            {
                illegal.printStackTrace();
            }
        }
        else if(examTime.equals("1 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 1 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 60*1000;
                Toast.makeText(this, "Exam Time is 1 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(examTime.equals("2 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 2 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 60*1000*2;
                Toast.makeText(this, "Exam Time is 2 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(examTime.equals("5 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 5 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 60*1000*5;
                Toast.makeText(this, "Exam Time is 5 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(examTime.equals("7 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 7 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 420*1000;
                Toast.makeText(this, "Exam Time is 7 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(examTime.equals("10 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 10 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 60*1000*10;
                Toast.makeText(this, "Exam Time is 10 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(examTime.equals("15 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 15 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 60*1000*15;
                Toast.makeText(this, "Exam Time is 15 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(examTime.equals("20 Minute"))
        {
            try
            {
                examTimeView.setText("Exam time 20 Minute");
                AppSettings.examTimeMode =0;
                AppSettings.examDurationMillis = 60*1000*20;
                Toast.makeText(this, "Exam Time is 20 Minute Selected", Toast.LENGTH_SHORT).show();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                throw new IllegalArgumentException("Bad text size "+textSizeSetting);
            }
            catch (IllegalArgumentException illegal)
            {
                illegal.printStackTrace();
            }
        }
    }

    /**
     * Builds a bottom sheet for the text size. It preselects the radio button that matches the
     * saved "textsizes" value and applies that size to phraseView at once. Confirm saves the
     * checked label and applies it. Clear only unchecks the buttons. The close icon and the close
     * text dismiss without saving. A native ad is requested on every opening and shown inside the
     * sheet.
     */
    private void showTextSizeDialog() {
        Dialog fbDialogue = new Dialog(this, R.style.BottomSheetStyle);
        fbDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fbDialogue.setContentView(R.layout.text_size_layout);
        // Back presses and outside taps do not close it, so only confirm and the two close
        // controls dismiss it.
        fbDialogue.setCancelable(false);
        Window window = fbDialogue.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fbDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // gravity is changed on the attributes object and written back with setAttributes, which
        // pins the sheet to the bottom edge at full width.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(layoutParams);

        TextView closeTextSize = fbDialogue.findViewById(R.id.text_close);
        confirmButton = fbDialogue.findViewById(R.id.confirm_button);
        clearButton = fbDialogue.findViewById(R.id.clear_button);

        optionGroup = fbDialogue.findViewById(R.id.radio_group);
        RadioButton defaultTextSize, tooSmallTextSize, smallSize, mediumSize, largeSize, extraLargeSize;

        defaultTextSize = fbDialogue.findViewById(R.id.default_font);
        tooSmallTextSize = fbDialogue.findViewById(R.id.too_small_font);
        smallSize = fbDialogue.findViewById(R.id.small_font);
        mediumSize = fbDialogue.findViewById(R.id.medium_font);
        largeSize = fbDialogue.findViewById(R.id.large_font);
        extraLargeSize = fbDialogue.findViewById(R.id.extra_large_font);

        SharedPreferences sharedPreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
        // Falls back to textSizeSetting, which onCreate read from the other preferences file, when
        // no size has been saved here yet.
        String sizeName = sharedPreferences.getString("textsizes", textSizeSetting);
        if(sizeName.equals("Default"))
        {
            optionGroup.check(defaultTextSize.getId());
        }
        else if(sizeName.equals("Too Small"))
        {
            optionGroup.check(tooSmallTextSize.getId());

        }
        else if(sizeName.equals("Small"))
        {
            optionGroup.check(smallSize.getId());
        }
        else if(sizeName.equals("Medium"))
        {
            optionGroup.check(mediumSize.getId());
        }
        else if(sizeName.equals("Large"))
        {
            optionGroup.check(largeSize.getId());
        }
        else if(sizeName.equals("Extra Large"))
        {
            optionGroup.check(extraLargeSize.getId());
        }

        // Applies the saved size on opening, so phraseView matches the preselected button even
        // before the user confirms.
        applyTextSize(sizeName);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size is taken from the checked button's label, so the labels must read
                // exactly like the names applyTextSize knows. If nothing is checked, as after
                // clear, textSizeSetting keeps its previous value and that value is saved again.
                if(defaultTextSize.isChecked())
                {
                    textSizeSetting = defaultTextSize.getText().toString();
                }else if(tooSmallTextSize.isChecked())
                {
                    textSizeSetting = tooSmallTextSize.getText().toString();
                }
                else if(smallSize.isChecked())
                {
                    textSizeSetting = smallSize.getText().toString();
                }
                else if(mediumSize.isChecked())
                {
                    textSizeSetting = mediumSize.getText().toString();

                }
                else if(largeSize.isChecked())
                {
                    textSizeSetting = largeSize.getText().toString();

                }
                else if(extraLargeSize.isChecked())
                {
                    textSizeSetting = extraLargeSize.getText().toString();
                }
                SharedPreferences sharedPreferences =  getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("textsizes", textSizeSetting);
                // commit writes the preference synchronously before the dialog closes; its boolean
                // result is not checked.
                editor.commit();
                Toast.makeText(Sum_Easy_Test_Activity.this, textSizeSetting, Toast.LENGTH_SHORT).show();
                applyTextSize(textSizeSetting);
                fbDialogue.dismiss();
            }
        });


        ImageView closeDialog = fbDialogue.findViewById(R.id.close_button);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dim flag is cleared before dismissing, so the darkened backdrop goes at
                // once.
                fbDialogue.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                fbDialogue.dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionGroup.clearCheck();
            }
        });


        closeTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbDialogue.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                fbDialogue.dismiss();
            }
        });
        adLayout = findViewById(R.id.native_ad);
        adFrame =  findViewById(R.id.ad_frame);

        //Adview of text size dialog
         nativeAdContainer = (FrameLayout) fbDialogue.findViewById(R.id.ad_frame);

        // The loader is built anew on every opening, so each opening sends one native ad request
        // for the unit in the string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));

        builder.forNativeAd((NativeAd.OnNativeAdLoadedListener) ad -> {
            // Release the previously shown ad before replacing it.
            if (currentNativeAd != null)
            {
                currentNativeAd.destroy();
            }
            {
                currentNativeAd = ad;
            }

                    // Inflated with a null parent because it is attached to nativeAdContainer a
                    // few steps later.
                    @SuppressLint("InflateParams")
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);

               // The view is filled before it is attached. Clearing the container first leaves a
               // single ad view in it after each load.
               populateNativeAd(ad, adView);

                    // Display the ad.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                    nativeAdContainer.setVisibility(View.VISIBLE);

        });

        // If loading fails, the frame is hidden with GONE and the sheet shrinks around its other
        // content.
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Handle the failure by hiding the ad container.
                nativeAdContainer.setVisibility(View.GONE);
            }
        }).build();

        // loadAd returns at once. The dialog is shown next, and the ad appears whenever the
        // listener fires.
        adLoader.loadAd(new AdRequest.Builder().build());

        fbDialogue.show();
    }

    private void showInterstitialThenResults() {
        // If no interstitial has loaded yet, the results open directly. Otherwise showResults runs
        // from the ad's onAdDismissedFullScreenContent callback set up in onCreate.
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            this.showResults();
        }
    }

    /**
     * Builds the markup shown in phraseView: the feedback for each word typed so far, then the
     * hint for each untyped word, separated by spaces, with a trailing space. If the first word
     * has no input, it returns an empty string. The loop runs to wordCount, not words.size(), so
     * the two must agree. For example, with "cat dog" and "ca" typed, the result is the feedback
     * for "ca", a space, then the hint for "dog". Once "cat" is typed in full and "dog" is
     * untouched, no space is put between them.
     */
    protected String buildTypedText(List<WordChallenge> words)
    {
        StringBuilder buildTypedText = new StringBuilder();

        // words.get(0) assumes the list holds at least one word.
        if(!words.get(0).hasTyped())
        {
            return "";

        }
        else
        {
            buildTypedText.append(words.get(0).getFeedback());

            for(int index = 1; index < wordCount; index++)
            {
                try
                {
                    int prevIndex = index - 1;

                    String prevWord = words.get(prevIndex).getTyped();
                    String originalPrevWord = words.get(prevIndex).getWord();

                    // Separate the words unless the previous word was typed to full length and this one is untouched
                    if(prevWord == null || prevWord.length() < originalPrevWord.length() || words.get(index).hasTyped())
                    {
                        try
                        {
                            buildTypedText.append(" ");
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    if(words.get(index).hasTyped())
                    {
                        try
                        {
                            buildTypedText.append(words.get(index).getFeedback());
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            String newWord = words.get(index).getHint();
                            buildTypedText.append(newWord);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

            }

            buildTypedText.append(" ");

        }

        return buildTypedText.toString();
    }


    /**
     * Ends the test once. testActive is cleared first, so later calls from the timer, a last-word
     * match or the back button do nothing. It cancels the timer, counts every word as correct or
     * incorrect, and then shows the interstitial or the results. In case-sensitive mode, each
     * correct word also adds its length in taps. The case-insensitive branch compares the
     * lower-cased typed text with the lower-cased target and adds no taps.
     */
    public void finishTest()
    {
        if(testActive)
        {
            try
            {
                testActive = false;
                examTimer.cancel();
                for(int index = 0; index < wordChallenges.size(); index++)
                {
                    try
                    {
                        if(ignoreCase)
                        {
                            try
                            {
                                if(wordChallenges.get(index).getTyped().toLowerCase().equals(wordChallenges.get(index).getWord().toLowerCase()))
                                {
                                    try
                                    {
                                        correctWords++;
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                }
                                else
                                {
                                    try
                                    {
                                        incorrectWords++;
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                }
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            if(wordChallenges.get(index).isCorrect())
                            {
                                try
                                {
                                    // The whole target length is added in one step; for example, a
                                    // correct "hello" adds 5 taps.
                                    typingStats.addTaps((wordChallenges.get(index).getWord()).length());
                                    correctWords++;
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            else
                            {
                                try
                                {
                                    incorrectWords++;
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Results open either here, when no interstitial is ready, or later from the ad's
                // dismiss or failure callback.
                this.showInterstitialThenResults();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the next paragraph and splits it into words. It must run after phraseSource exists
     * and before anything reads wordChallenges.get(0).
     */
    public void loadPhrase()
    {
        phrase = phraseSource.nextParagraph();

        originalPhrase = phrase;
        loadWords(phrase);
    }

    /**
     * Builds the same kind of bottom sheet for the exam time. It preselects the saved "name" value
     * and applies it at once, toast included. On confirm it saves the checked label and sets the
     * duration. A new adaptive banner is created, added to the sheet's ad container and loaded on
     * every opening.
     */
    public void showExamTimeDialog()
    {
        Dialog fbDialogue = new Dialog(this, R.style.BottomSheetStyle);
        fbDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fbDialogue.setContentView(R.layout.exam_time_dialog);
        fbDialogue.setCancelable(false);
        Window window = fbDialogue.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fbDialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setAttributes(layoutParams);

        TextView closeExamTime = fbDialogue.findViewById(R.id.text_close);
                ImageView closeDialog = fbDialogue.findViewById(R.id.close_button);

        confirmButton = fbDialogue.findViewById(R.id.confirm_button);
                clearButton = fbDialogue.findViewById(R.id.clear_button);

                        optionGroup = fbDialogue.findViewById(R.id.radio_group);


        RadioButton exam30Sec, exam1Min, exam2Min, exam5Min, exam7Min, exam10Min, exam15Min, exam20Min;

        exam30Sec = fbDialogue.findViewById(R.id.exam_30_sec);
        exam1Min = fbDialogue.findViewById(R.id.exam_one_min);
        exam2Min = fbDialogue.findViewById(R.id.exam_two_min);
        exam5Min = fbDialogue.findViewById(R.id.exam_five_min);
        exam7Min = fbDialogue.findViewById(R.id.exam_seven_min);
        exam10Min = fbDialogue.findViewById(R.id.exam_ten_min);
        exam15Min = fbDialogue.findViewById(R.id.exam_fifteen_min);
        exam20Min = fbDialogue.findViewById(R.id.exam_twwenty_min);

        SharedPreferences sharedPreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
        // Falls back to selectedExamTime, which starts as "30 Sec", when nothing has been saved.
        String timeName = sharedPreferences.getString("name", selectedExamTime);

        if(timeName.equals("30 Sec"))
        {
            optionGroup.check(exam30Sec.getId());
        }
        else if(timeName.equals("1 Minute"))
        {
            optionGroup.check(exam1Min.getId());
        }
        else if(timeName.equals("2 Minute"))
        {
            optionGroup.check(exam2Min.getId());
        }
        else if(timeName.equals("5 Minute"))
        {
            optionGroup.check(exam5Min.getId());
        }
        else if(timeName.equals("7 Minute"))
        {
            optionGroup.check(exam7Min.getId());
        }
        else if(timeName.equals("10 Minute"))
        {
            optionGroup.check(exam10Min.getId());
        }
        else if(timeName.equals("15 Minute"))
        {
            optionGroup.check(exam15Min.getId());
        }
        else if(timeName.equals("20 Minute"))
        {
            optionGroup.check(exam20Min.getId());
        }

                        // Runs on opening too, so the label, the duration and the toast are
                        // refreshed before the user picks anything.
                        applyExamTime(timeName);

                        confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            // Each branch sets a duration here, and applyExamTime then sets it
                            // again from the label. When the label matches one of its names, its
                            // value is the one that stays; for example, "7 Minute" ends at 420 000
                            // ms.
                            if(exam30Sec.isChecked())
                            {
                                selectedExamTime = exam30Sec.getText().toString();
                                AppSettings.examDurationMillis = 30000;
                            }else if(exam1Min.isChecked())
                            {
                                selectedExamTime = exam1Min.getText().toString();
                                AppSettings.examDurationMillis = 60000;
                            }
                            else if(exam2Min.isChecked())
                            {
                                selectedExamTime = exam2Min.getText().toString();
                                AppSettings.examDurationMillis = 120000;
                            }
                            else if(exam5Min.isChecked())
                            {
                                selectedExamTime = exam5Min.getText().toString();
                                AppSettings.examDurationMillis = 350000;
                            }
                            else if(exam7Min.isChecked())
                            {
                                AppSettings.examDurationMillis = 420000;
                                selectedExamTime = exam7Min.getText().toString();

                            }
                            else if(exam10Min.isChecked())
                            {
                                AppSettings.examDurationMillis = 600000;
                                selectedExamTime = exam10Min.getText().toString();

                            }
                            else if(exam15Min.isChecked())
                            {
                                AppSettings.examDurationMillis = 900000;
                                selectedExamTime = exam15Min.getText().toString();

                            }
                            else if(exam20Min.isChecked())
                            {
                                AppSettings.examDurationMillis = 1200000;
                                selectedExamTime = exam20Min.getText().toString();

                            }
                        // Saved under "name". With nothing checked, the previous selectedExamTime
                        // is saved again.
                        SharedPreferences sharedPreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("name", selectedExamTime);
                        editor.commit();
                        Toast.makeText(Sum_Easy_Test_Activity.this, selectedExamTime, Toast.LENGTH_SHORT).show();
                        applyExamTime(selectedExamTime);
                        fbDialogue.dismiss();
                    }
                });

                        clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionGroup.clearCheck();
                    }
                });

                closeDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fbDialogue.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                        fbDialogue.dismiss();
                    }
                });

               dialogAdContainer = fbDialogue.findViewById(R.id.ad_container);
               // Create the banner.
               bannerAdView = new AdView(this);
               // The ad unit is set before loadBannerAd runs loadAd, and the banner is attached
               // before it loads.
               bannerAdView.setAdUnitId(getString(R.string.banner_add_unit_id));
               dialogAdContainer.addView(bannerAdView);

               loadBannerAd();

        closeExamTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fbDialogue.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                fbDialogue.dismiss();
            }
        });

        fbDialogue.show();
    }

    /**
     * Html.fromHtml turns the markup from buildTypedText into styled spans. This runs after every
     * handled change and after each step back.
     */
    protected void refreshPhraseView() {

        phraseView.setText(Html.fromHtml(buildTypedText(wordChallenges)), TextView.BufferType.SPANNABLE);
    }

    /**
     * Writes the score with a leading space and keeps that exact text in scoreText for the results
     * toast.
     */
    protected void updateScore() {
        scoreView.setText(" " + typingStats.getScore());
        scoreText = scoreView.getText().toString();
    }

    /**
     * Catches key-up events that isBackspaceRewind accepts and steps back one word. Every other
     * event goes through normal dispatch. Only ACTION_UP is tested, so the matching ACTION_DOWN
     * reaches the field first. In the in-list case the field is already empty at that point, so
     * that delete changes nothing.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


      if(event.getAction() != KeyEvent.ACTION_UP || !isBackspaceRewind(event.getKeyCode())) {
          try {
              return super.dispatchKeyEvent(event);
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      // Backspace on an empty word steps back to the previous word
      int currentWordIndex1 = currentWordIndex;
      int size = wordCount;

      try {

          // More than one word past the end, only the index moves and nothing is loaded back into
          // the field.
          if (currentWordIndex1 > size) {
              currentWordIndex = currentWordIndex1 - 1;

          } else if (currentWordIndex1 == size) {
              // At exactly wordCount, after the last word was committed, the last word's typed
              // text goes back into the field with the cursor at its end.
              currentWordIndex = currentWordIndex1 - 1;
              typingInput.setText(wordChallenges.get(currentWordIndex).getTyped());
              typingInput.setSelection(wordChallenges.get(currentWordIndex).getTyped().length());
              refreshPhraseView();

          } else {
              // Inside the list, the current empty word is reset and the previous word's text is
              // loaded for editing. For example, at index 2, word 2 is reset, the index becomes 1,
              // and word 1's text fills the field. setText fires the TextWatcher, which stores
              // that text as word 1's input without committing it, as long as it has no space and
              // is shorter than maxInputLength.
              currentWordIndex = currentWordIndex1 - 1;
              wordChallenges.get(currentWordIndex1).reset();
              typingInput.setText(wordChallenges.get(currentWordIndex).getTyped());
              typingInput.setSelection(wordChallenges.get(currentWordIndex).getTyped().length());
              refreshPhraseView();


          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      // Returning true consumes the key-up, so the rewind is not followed by other handling of the
      // same key.
      return true;
    }

    /**
     * Stops the test and goes back to Sum_MainActivity. Calling examTimer.onFinish directly runs
     * the same code as the timer ending, which calls finishTest. testActive was cleared just
     * above, so finishTest returns at once and no results screen opens. Each caught exception or
     * error is only printed.
     */
    @Override
    public void onBackPressed()
    {
        try
        {
            if(testActive)
            {
                testActive = false;
                if (examTimer != null) {
                    examTimer.cancel();
                }
            }
            if (examTimer != null) {
                examTimer.onFinish();
            }
            Intent home = new Intent(getApplicationContext(),  Sum_MainActivity.class);
            startActivity(home);
            finish();
        }

        catch(IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
        catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        }
        catch (RuntimeException runtimeException){
            runtimeException.printStackTrace();
        }
        catch (OutOfMemoryError outOfMemoryError){
            outOfMemoryError.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets up the screen in a fixed order: views and listeners, then the saved text size and exam
     * time, then the paragraph and the first word, then the TextWatcher that drives the test, and
     * last the interstitial request. The saved duration is applied before the watcher exists, so
     * the first keystroke's timer already uses it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sum_activity_easy_test_main);
        // The "prefs" file only supplies the starting textSizeSetting; choices saved in the
        // dialogs go to "preferenceName".
        SharedPreferences preferences = getSharedPreferences("prefs",MODE_PRIVATE);
        textSizeSetting = preferences.getString("text_size","Default");
        // Raised before any input so that finishTest can end the test later.
        testActive = true;
        scoreView = findViewById(R.id.scoreView);
        phraseView = findViewById(R.id.phraseView);
        timerView = findViewById(R.id.timerView);
        typingInput = findViewById(R.id.typingInput);
        scoreView.setTextColor(Color.WHITE);
        timerView.setTextColor(Color.WHITE);
        orientationButton = findViewById(R.id.portrait_button);
        fullScreenButton = findViewById(R.id.full_screen_button);
        examTimeButton = findViewById(R.id.exam_time_button);
        examTimeView = findViewById(R.id.exam_time_view);
        // Each press builds a new dialog and a new banner.
        examTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExamTimeDialog();
            }
        });

        // The on-screen back button goes through onBackPressed, so the timer handling and
        // navigation are the same.
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // isLandscape holds what the next press does. When true, the press switches to
                // landscape and fullscreen and sets it to false. When false, the press switches to
                // portrait and sets it to true. It is static in AppSettings, so the state carries
                // across screens.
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


        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFullscreen works the same way: when it is true, the next press enters
                // fullscreen and clears the flag.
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


        textSizeButton = findViewById(R.id.text_size_button);
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextSizeDialog();
            }
        });

        // A saved size is applied only if it is one of the six known names; otherwise the size
        // from the layout stays.
        SharedPreferences sharedPreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
        String sizeName = sharedPreferences.getString("textsizes",  textSizeSetting);
        if(sizeName.equals("Default"))
        {
            applyTextSize("Default");
        }
        else if(sizeName.equals("Too Small"))
        {
            applyTextSize("Too Small");
        }
        else if(sizeName.equals("Small"))
        {
            applyTextSize("Small");
        }
        else if(sizeName.equals("Medium"))
        {
            applyTextSize("Medium");

        }
        else if(sizeName.equals("Large"))
        {
            Toast.makeText(this, "fsdsdv", Toast.LENGTH_SHORT).show();
            applyTextSize("Large");
        }
        else if(sizeName.equals("Extra Large"))
        {
            applyTextSize("Extra Large");
        }

        // Each branch pairs applyExamTime with the same duration it sets, so the saved label fixes
        // examDurationMillis before any timer exists. "10 Minute" relies on applyExamTime alone,
        // which sets 600 000 ms. applyExamTime also shows its toast on every start.
        SharedPreferences timePreferences = getSharedPreferences("preferenceName", Context.MODE_PRIVATE);
        String timeName = timePreferences.getString("name", selectedExamTime);
        if(timeName.equals("30 Sec"))
        {
            applyExamTime("30 Sec");
            AppSettings.examDurationMillis = 30000;
        }
        else if(timeName.equals("1 Minute"))
        {
            applyExamTime("1 Minute");
            AppSettings.examDurationMillis = 60000;
        }
        else if(timeName.equals("2 Minute"))
        {
            applyExamTime("2 Minute");
            AppSettings.examDurationMillis = 120000;
        }
        else if(timeName.equals("5 Minute"))
        {
            applyExamTime("5 Minute");
            AppSettings.examDurationMillis = 300000;

        }
        else if(timeName.equals("7 Minute"))
        {
            applyExamTime("7 Minute");
            AppSettings.examDurationMillis = 420000;

        }
        else if(timeName.equals("10 Minute"))
        {
            applyExamTime("10 Minute");
        }
        else if(timeName.equals("15 Minute"))
        {
            AppSettings.examDurationMillis = 900000;
            applyExamTime("15 Minute");
        }
        else if(timeName.equals("20 Minute"))
        {
            AppSettings.examDurationMillis = 1200000;
            applyExamTime("20 Minute");
        }

        // Must exist before loadPhrase asks it for a paragraph.
        phraseSource = new ParagraphLoaderEasy(this);
        typingStats.setLevel(wordChallenges.size());

        loadPhrase();
        // Reset because the field is static and may still hold the index from an earlier run.
        currentWordIndex = 0;
        // An empty, uncommitted input is stored for the first word before the first render.
        // buildTypedText returns an empty string whenever word 0 has not been typed.
        wordChallenges.get(0).submitInput("", false);
        refreshPhraseView();
        typingInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The placeholder hint is removed on the first change.
                typingInput.setHint("");
                    // The timer is created on the first text change, so the countdown starts with
                    // the first keystroke. It uses whatever examDurationMillis holds at that
                    // moment; later changes do not affect a running timer. timerTicking is set as
                    // soon as it starts, so a re-entered change does not start a second one.
                    if (!timerTicking) {
                        try {

                            // The interval is 1000 ms, so onTick updates the display about once a
                            // second.
                            examTimer = new CountDownTimer(AppSettings.examDurationMillis, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    timerTicking = true;
                                    // Shows minutes and seconds left: 45 000 ms left reads 00:45
                                    // and 90 000 ms reads 01:30.
                                    timerView.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
                                }

                                @Override
                                public void onFinish() {
                                    timerTicking = false;

                                    // finishTest ends the test only if testActive is still set, so
                                    // a test already ended by a last-word match or by back is not
                                    // ended twice.
                                    finishTest();
                                }
                            }.start();
                            timerTicking = true;
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                // The score is recalculated on every change, before the word checks below.
                typingStats.calculateScore();

                // Once every word is committed, any further change ends the test and returns
                // before indexing past the list.
                if(currentWordIndex >= wordCount) {
                    try {
                        // The timer exists here, because the first change already created it
                        // earlier in this callback.
                        examTimer.cancel(); // Stop the timer
                        finishTest(); // Ga naar de resultaten
                        return;
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                String typedWord = editable.toString();
                int typedLength = typedWord.length();
                String originalWord = wordChallenges.get(currentWordIndex).getWord();

                // A space, a newline or reaching maxInputLength characters commits the word. With
                // the limit of 20, a 20-character entry commits without a space. The comparison
                // below uses the trimmed text, as the stored word is trimmed.
                if (typedWord.contains(" ") || typedWord.contains("\n") || (typedLength >= maxInputLength))
                {
                    try
                    {
                        if (!typedWord.trim().equals(originalWord))
                        {
                            try
                            {
                                typingStats.incrementMisses();
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The trimmed text is committed and the index moves on in the same step.
                        // Clearing the field fires this watcher again with empty text, which only
                        // stores an empty input for the new word. After the last word, that nested
                        // call finds the index at wordCount and ends the test.
                        wordChallenges.get(currentWordIndex++).submitInput(typedWord.trim(), true);
                        editable.clear();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        if (typedWord.length() > 0)
                        {
                            try
                            {
                                String storedTyped = wordChallenges.get(currentWordIndex).getTyped();

                                // A null stored input stops handling this change, with no stats
                                // update, no redraw and no score refresh.
                                if(storedTyped == null)
                                {
                                    return;
                                }
                                else
                                {
                                    int WordLength = storedTyped.length();

                                    if(ignoreCase)
                                    {
                                        try
                                        {
                                            originalWord = originalWord.toLowerCase();
                                            storedTyped = storedTyped.toLowerCase();
                                            typedWord = typedWord.toLowerCase();

                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Text shorter than what was stored means a deletion, so one
                                    // tap is taken back; for example, going from "ca" to "c".
                                    if (typedLength < WordLength)
                                    {
                                        try
                                        {
                                            typingStats.undoTap();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    else if (typedLength > originalWord.length())
                                    {
                                        try
                                        {
                                            typingStats.incrementMisses();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    else if ((typedWord.charAt(typedLength - 1) != originalWord.charAt(typedLength - 1)) && !(typedWord.equals(storedTyped)))
                                    {
                                        try
                                        {
                                            typingStats.incrementMisses();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    else if (!(typedWord.equals(storedTyped)) && !(WordLength == 0 && typedWord.charAt(WordLength) != originalWord.charAt(WordLength)))
                                    {
                                        try
                                        {
                                            typingStats.incrementTaps();
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The raw text is stored without committing, so this word stays current.
                        wordChallenges.get(currentWordIndex).submitInput(typedWord, false);
                        // On the last word, an exact match ends the test at once, with no space
                        // needed.
                        if (currentWordIndex == wordCount - 1)
                        {
                            try
                            {

                                if(ignoreCase)
                                {
                                    if(typedWord.toLowerCase().equals(originalWord.toLowerCase()))
                                    {
                                        try
                                        {
                                            finishTest();
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                else
                                {
                                    if (typedWord.equals(originalWord))
                                    {
                                        try
                                        {
                                            finishTest();
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                wordChallenges.get(currentWordIndex).submitInput(typedWord, false);

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Redraw and rescore after each change that gets this far, including the nested
                // call fired by clear.
                refreshPhraseView();
                updateScore();
            }

        });

        // The interstitial is requested when the screen opens, so it may be ready when the test
        // ends. Until onAdLoaded fires, showInterstitialThenResults goes straight to the results.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Sum_Easy_Test_Activity.this.interstitialAd = interstitialAd;
                Sum_Easy_Test_Activity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared because an interstitial can be shown only once. The results open
                        // after the ad closes.
                        Sum_Easy_Test_Activity.this.interstitialAd = null;
                        Sum_Easy_Test_Activity.this.showResults();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot be shown still leads on to the results.
                        Sum_Easy_Test_Activity.this.interstitialAd = null;
                        Sum_Easy_Test_Activity.this.showResults();
                    }
                });
            }
        });
    }
    /**
     * Inflates the menu that holds the share and rate items. Returning true shows it.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.sum_main_menu, menu);
        return true;
    }

    /**
     * The home arrow acts like back. Share sends AppSettings.shareText followed by appUrl as plain
     * text through ACTION_SEND. Rate opens appUrl with ACTION_VIEW, and shows a toast when no app
     * can handle it. Share and rate then return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){

            try
            {
                onBackPressed();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return true;
        }

        if(item.getItemId() == R.id.action_share_test){
            String sharingtext = AppSettings.shareText + AppSettings.appUrl;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, sharingtext);
            startActivity(intent);
        }
        else if(item.getItemId() == R.id.action_rate_test){
            Uri uri = Uri.parse(AppSettings.appUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }


}
