/*
 * Runs a timed typing test: a paragraph from HindiMediumParagraphLoader is split into
 * WordChallenge items, and each edit in the input field is scored against the current word until
 * the timer ends or the last word is matched exactly. onCreate wires the views, applies the saved
 * text size and exam time from SharedPreferences, loads the paragraph and installs a TextWatcher
 * whose first edit starts a CountDownTimer. currentWordIndex and totalWordCount track progress,
 * and backspace on an empty word steps back to the previous one. finishTest tallies correct and
 * incorrect words; if an interstitial ad has loaded it is shown first, and openResultScreen then
 * passes the counts to SumTyping_finish_Activity. Two bottom dialogs change text size and exam
 * time, saving the choices under "textsizes" and "name" and writing the duration into AppSettings,
 * where the timer reads it when it starts.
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

import app.core.TypingStats;
import app.core.WordChallenge;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Sum_Mediam_Hindi_Test_Activity extends AppCompatActivity {
	/**
	 * confirmButton, clearButton and textSizeGroup are reassigned by both showTextSizeDialog and
	 * showExamTimeDialog, so they point to the views of whichever dialog was opened last.
	 */
	TextView confirmButton,clearButton;
	private   RadioGroup textSizeGroup;
	protected TextView phraseView;
	HindiMediumParagraphLoader phraseLoader ;
	protected TextView scoreView, timerView;
	protected EditText inputField;
	String phrase;
	/**
	 * When true, finishTest and the per-character checks compare lowercased text; the word-ending
	 * check in afterTextChanged compares trimmed text case-sensitively either way.
	 */
	boolean ignoreCase;
	CountDownTimer examTimer ;
	/**
	 * Guards creation of examTimer so that only the first edit starts a countdown; onFinish clears
	 * it again.
	 */
	boolean timerActive = false;
	private String originalPhrase = null;
	/**
	 * An entry of this many characters or more ends the current word as if a space had been typed.
	 */
	private int maxInputLength = 20; 
	/**
	 * Static, so shared by every instance of this class; onCreate sets currentWordIndex to 0 and
	 * splitWords sets totalWordCount. currentWordIndex runs from 0 up to totalWordCount, which
	 * means the last word has been submitted.
	 */
	protected static int currentWordIndex, totalWordCount;
	TypingStats typingStats = new TypingStats();
	/**
	 * One entry per whitespace-separated word of the paragraph, in order; the entry at
	 * currentWordIndex receives the field's text.
	 */
	List<WordChallenge> challenges = new ArrayList<>();
	String scoreText;
	/**
	 * Filled only by finishTest and passed to the result screen.
	 */
	int correctWordCount = 0, incorrectWordCount = 0;
	/**
	 * Set true in onCreate and cleared by finishTest or onBackPressed; finishTest acts only while
	 * it is true, so its tally runs once.
	 */
	boolean testRunning;
	/**
	 * Fallback for the "name" preference and, after Confirm in the exam-time dialog, the label
	 * last chosen.
	 */
	String defaultTimeLabel="30 Sec";
	ImageView orientationButton,fullscreenButton,settingsButton,textSizeButton;
	String textSize;
	TextView examTimeView;
	private FrameLayout bannerContainer;
	private AdView bannerAdView;
	FrameLayout nativeAdContainer;
	private NativeAd nativeAd;
	LinearLayout adLayout;
	FrameLayout adFrame;

	private InterstitialAd interstitialAd;

/**
 * Reached from showInterstitialThenFinish or from the interstitial's dismiss and failure
 * callbacks. Note the extra "score" carries getTaps() while "keyStrokes" carries getScore();
 * scoreText is also kept in AppSettings.lastScoreText before this screen finishes.
 */
private void openResultScreen() {
	try {
		Intent resultIntent = new Intent(Sum_Mediam_Hindi_Test_Activity.this, SumTyping_finish_Activity.class);
		resultIntent.putExtra("score", typingStats.getTaps());
		Toast.makeText(getApplicationContext(), scoreText, Toast.LENGTH_SHORT).show();
		AppSettings.lastScoreText = scoreText;
		resultIntent.putExtra("mistakes", typingStats.getMisses());
		resultIntent.putExtra("keyStrokes", typingStats.getScore());
		resultIntent.putExtra("numWordsTot", totalWordCount);
		resultIntent.putExtra("numWordsCor", correctWordCount);
		resultIntent.putExtra("numWordsIncor", incorrectWordCount);
		resultIntent.putExtra("Phrase", originalPhrase);
		startActivity(resultIntent);
		finish();
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Scanner splits on runs of whitespace, so "ab  cd\nef" yields three words. Words are appended
 * without clearing challenges, and totalWordCount counts the whole list.
 */
private void splitWords(String text) {
	Scanner scanner = new Scanner(text);
	while (scanner.hasNext()) {
		challenges.add(new WordChallenge(scanner.next()));
	}
	totalWordCount = challenges.size();
	scanner.close();
}

/**
 * Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives 360, and asks
 * AdSize.forWidth for a banner of that width.
 */
private AdSize buildBannerSize() {
	Display display = this.getWindowManager().getDefaultDisplay();
	DisplayMetrics outMetrics = new DisplayMetrics();
	display.getMetrics(outMetrics);
	float widthPixels = outMetrics.widthPixels;
	float density = outMetrics.density;
	int adWidth = (int) (widthPixels / density);
	return AdSize.forWidth(this, adWidth);
}

/**
 * Backspace may step back only when a previous word exists and the current word's stored text is
 * empty. Once the index has reached totalWordCount there is no current entry to read, so that case
 * is checked first and needs only the key and index.
 */
private boolean canGoBack(int keyCode) {
	if (currentWordIndex >= totalWordCount) {
		return keyCode == KeyEvent.KEYCODE_DEL && currentWordIndex > 0;
	}
	return keyCode == KeyEvent.KEYCODE_DEL && currentWordIndex > 0 && challenges.get(currentWordIndex).getTyped().length() == 0;
}

/**
 * bannerAdView must already exist; showExamTimeDialog creates it and adds it to the dialog just
 * before calling this.
 */
private void loadBannerAd() {
	AdRequest adRequest = new AdRequest.Builder().build();
	AdSize adSize = buildBannerSize();
	bannerAdView.setAdSize(adSize);
	bannerAdView.loadAd(adRequest);
}

/**
 * The nine asset views are registered first, then each optional asset either fills its view or
 * hides it: INVISIBLE keeps the slot's space, while a missing icon uses GONE and frees it. Values
 * are read from the nativeAd field, which the caller sets to the same ad before calling, and
 * setNativeAd comes last, after every view is registered.
 */
private void populateNativeAd(NativeAd ad, NativeAdView adView) {
	adView.setMediaView((MediaView)adView.findViewById(R.id.cus_ad_media));
	adView.setHeadlineView(adView.findViewById(R.id.cus_ad_headline));
	adView.setBodyView(adView.findViewById(R.id.cus_ad_body));
	adView.setCallToActionView(adView.findViewById(R.id.cus_ad_call_to_action));
	adView.setIconView(adView.findViewById(R.id.cus_ad_app_icon));
	adView.setPriceView(adView.findViewById(R.id.cus_ad_price));
	adView.setStarRatingView(adView.findViewById(R.id.cus_ad_stars));
	adView.setStoreView(adView.findViewById(R.id.cus_ad_store));
	adView.setAdvertiserView(adView.findViewById(R.id.cus_ad_advertiser));

	((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());

	if (nativeAd.getBody() == null) {
		adView.getBodyView().setVisibility(View.INVISIBLE);
	} else {
		adView.getBodyView().setVisibility(View.VISIBLE);
		((TextView)adView.getBodyView()).setText(nativeAd.getBody());
	}

	if (nativeAd.getCallToAction() == null) {
		adView.getCallToActionView().setVisibility(View.INVISIBLE);
	} else {
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
	}

	if (nativeAd.getIcon() == null) {
		adView.getIconView().setVisibility(View.GONE);
	} else {
		((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
		adView.getIconView().setVisibility(View.VISIBLE);
	}

	if (nativeAd.getPrice() == null) {
		adView.getPriceView().setVisibility(View.INVISIBLE);
	} else {
		adView.getPriceView().setVisibility(View.VISIBLE);
		((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
	}

	if (nativeAd.getStore() == null) {
		adView.getStoreView().setVisibility(View.INVISIBLE);
	} else {
		adView.getStoreView().setVisibility(View.VISIBLE);
		((TextView)adView.getStoreView()).setText(nativeAd.getStore());
	}

	if (nativeAd.getStarRating() == null) {
		adView.getStarRatingView().setVisibility(View.INVISIBLE);
	} else {
		((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
		adView.getStarRatingView().setVisibility(View.VISIBLE);
	}

	if (nativeAd.getAdvertiser() == null) {
		adView.getAdvertiserView().setVisibility(View.INVISIBLE);
	} else {
		((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
		adView.getAdvertiserView().setVisibility(View.VISIBLE);
	}

	adView.setNativeAd(nativeAd);
}

/**
 * Sizes are in sp, as TextView.setTextSize(float) uses: Default 16, Too Small 14, Small 18, Medium
 * 20, Large 23, Extra Large 26. Any other label throws inside the try, is logged, and leaves the
 * size unchanged.
 */
private void applyTextSize(String size) {
	if (size.equals("Default")) {
		try {
			phraseView.setTextSize(16);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return;
	}
	try {
		if (size.equals("Extra Large")) {
			phraseView.setTextSize(26);
		} else if (size.equals("Large")) {
			phraseView.setTextSize(23);
		} else if (size.equals("Medium")) {
			phraseView.setTextSize(20);
		} else if (size.equals("Small")) {
			phraseView.setTextSize(18);
		} else if (size.equals("Too Small")) {
			phraseView.setTextSize(14);
		} else {
			throw new IllegalArgumentException("Bad text size " + size);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Maps a label to its duration in milliseconds, e.g. "2 Minute" is 2 × 60 × 1000 = 120000, and
 * resets examTimeMode. An unknown label throws inside the try, is logged, and leaves the settings
 * unchanged.
 */
private void applyExamTime(String timeText) {
	// Every matching branch also rewrites examTimeView and shows a toast, so the toast appears
	// each time this runs, including on opening the exam-time dialog and in onCreate.
	if (timeText.equals("30 Sec")) {
		try {
			examTimeView.setText("Exam time 30 Sec");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 30000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 30 Sec Selected", Toast.LENGTH_SHORT).show();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return;
	}
	try {
		if (timeText.equals("1 Minute")) {
			examTimeView.setText("Exam time 1 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 60000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 1 Minute Selected", Toast.LENGTH_SHORT).show();
		} else if (timeText.equals("2 Minute")) {
			examTimeView.setText("Exam time 2 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 120000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 2 Minute Selected", Toast.LENGTH_SHORT).show();
		} else if (timeText.equals("5 Minute")) {
			examTimeView.setText("Exam time 5 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 300000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 5 Minute Selected", Toast.LENGTH_SHORT).show();
		} else if (timeText.equals("7 Minute")) {
			examTimeView.setText("Exam time 7 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 420000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 7 Minute Selected", Toast.LENGTH_SHORT).show();
		} else if (timeText.equals("10 Minute")) {
			examTimeView.setText("Exam time 10 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 600000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 10 Minute Selected", Toast.LENGTH_SHORT).show();
		} else if (timeText.equals("15 Minute")) {
			examTimeView.setText("Exam time 15 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 900000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 15 Minute Selected", Toast.LENGTH_SHORT).show();
		} else if (timeText.equals("20 Minute")) {
			examTimeView.setText("Exam time 20 Minute");
			AppSettings.examTimeMode = 0;
			AppSettings.examDurationMillis = 1200000;
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, "Exam Time is 20 Minute Selected", Toast.LENGTH_SHORT).show();
		} else {
			throw new IllegalArgumentException("Bad text size " + textSize);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Lets the user pick a phrase text size; the choice is saved under "textsizes" and applied to
 * phraseView at once. The dialog also loads a native ad into its own placeholder.
 */
private void showTextSizeDialog() {
	final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
	// Feature 1 is FEATURE_NO_TITLE; setLayout(-1, -2) means full width and wrap-content height,
	// gravity 80 is BOTTOM, and flag 2 is FLAG_DIM_BEHIND with the 0.5 dim set below.
	dialog.requestWindowFeature(1);
	dialog.setContentView(R.layout.fragment_text_size);
	dialog.setCancelable(false);
	Window window = dialog.getWindow();
	window.setLayout(-1, -2);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	WindowManager.LayoutParams wlp = window.getAttributes();
	wlp.gravity = 80;
	window.addFlags(2);
	window.setDimAmount(0.5f);
	window.setAttributes(wlp);
	TextView textSizeTitle = (TextView)dialog.findViewById(R.id.text_size_settings_title);
	confirmButton = (TextView)dialog.findViewById(R.id.get_text);
	clearButton = (TextView)dialog.findViewById(R.id.clear);
	textSizeGroup = (RadioGroup)dialog.findViewById(R.id.cus_size_group);
	final RadioButton defaultOption = (RadioButton)dialog.findViewById(R.id.cus_default_option);
	final RadioButton tooSmallOption = (RadioButton)dialog.findViewById(R.id.cus_too_small);
	final RadioButton smallOption = (RadioButton)dialog.findViewById(R.id.cus_small);
	final RadioButton mediumOption = (RadioButton)dialog.findViewById(R.id.cus_medium);
	final RadioButton largeOption = (RadioButton)dialog.findViewById(R.id.cus_large);
	final RadioButton extraLargeOption = (RadioButton)dialog.findViewById(R.id.cus_extra_large);
	// Preselection reads the "textsizes" key, which Confirm writes and onCreate reads, and falls
	// back to the current textSize field.
	SharedPreferences prefs = this.getSharedPreferences("preferenceName", MODE_PRIVATE);
	String userPreference = prefs.getString("textsizes", textSize);
	if (userPreference.equals("Default")) {
		textSizeGroup.check(defaultOption.getId());
	} else if (userPreference.equals("Too Small")) {
		textSizeGroup.check(tooSmallOption.getId());
	} else if (userPreference.equals("Small")) {
		textSizeGroup.check(smallOption.getId());
	} else if (userPreference.equals("Medium")) {
		textSizeGroup.check(mediumOption.getId());
	} else if (userPreference.equals("Large")) {
		textSizeGroup.check(largeOption.getId());
	} else if (userPreference.equals("Extra Large")) {
		textSizeGroup.check(extraLargeOption.getId());
	}
	// Applies the stored size as soon as the dialog opens, before any Confirm.
	applyTextSize(userPreference);
	confirmButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If nothing is checked, as after Clear, textSize keeps its earlier value and that
			// value is saved again.
			if (defaultOption.isChecked()) {
				textSize = defaultOption.getText().toString();
			} else if (tooSmallOption.isChecked()) {
				textSize = tooSmallOption.getText().toString();
			} else if (smallOption.isChecked()) {
				textSize = smallOption.getText().toString();
			} else if (mediumOption.isChecked()) {
				textSize = mediumOption.getText().toString();
			} else if (largeOption.isChecked()) {
				textSize = largeOption.getText().toString();
			} else if (extraLargeOption.isChecked()) {
				textSize = extraLargeOption.getText().toString();
			}
			SharedPreferences.Editor preferencesEditor = Sum_Mediam_Hindi_Test_Activity.this.getSharedPreferences("preferenceName", MODE_PRIVATE).edit();
			preferencesEditor.putString("textsizes", textSize);
			// commit writes synchronously, so the new size is stored before the dialog closes.
			preferencesEditor.commit();
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, textSize, Toast.LENGTH_SHORT).show();
			applyTextSize(textSize);
			dialog.dismiss();
		}
	});
	clearButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			textSizeGroup.clearCheck();
		}
	});
	((ImageView)dialog.findViewById(R.id.cus_cancel)).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears the dim flag before dismissing; the title click below does the same.
			dialog.getWindow().clearFlags(2);
			dialog.dismiss();
		}
	});
	textSizeTitle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.getWindow().clearFlags(2);
			dialog.dismiss();
		}
	});
	// adLayout and adFrame come from the activity's layout, while the native ad is placed in the
	// dialog's view with the same placeholder id.
	adLayout = (LinearLayout)Sum_Mediam_Hindi_Test_Activity.this.findViewById(R.id.banner_ad_container);
	adFrame = (FrameLayout)Sum_Mediam_Hindi_Test_Activity.this.findViewById(R.id.fl_adplaceholder);
	nativeAdContainer = (FrameLayout)dialog.findViewById(R.id.fl_adplaceholder);
	// A fresh native ad is requested each time this dialog opens.
	AdLoader.Builder builder = new AdLoader.Builder(Sum_Mediam_Hindi_Test_Activity.this, Sum_Mediam_Hindi_Test_Activity.this.getString(R.string.admob_native_id));
	builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
		@Override
		public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
			// The previous ad is destroyed before its reference is replaced, since only one is
			// kept in nativeAd.
			if (nativeAd != null) {
				nativeAd.destroy();
			}
			nativeAd = unifiedNativeAd;
			NativeAdView adView = (NativeAdView)Sum_Mediam_Hindi_Test_Activity.this.getLayoutInflater().inflate(R.layout.custom_native_ad_layout, null);
			populateNativeAd(unifiedNativeAd, adView);
			nativeAdContainer.removeAllViews();
			nativeAdContainer.addView(adView);
			nativeAdContainer.setVisibility(View.VISIBLE);
		}
	});
	builder.withAdListener(new AdListener() {
		@Override
		public void onAdFailedToLoad(LoadAdError adError) {
			// On a load failure the placeholder is hidden rather than left empty.
			nativeAdContainer.setVisibility(View.GONE);
		}
	}).build().loadAd(new AdRequest.Builder().build());
	dialog.show();
}

/**
 * With a loaded interstitial, the callbacks set in onCreate open the results after it is dismissed
 * or fails to show; with none, the results open at once.
 */
private void showInterstitialThenFinish() {
	if (interstitialAd != null) {
		interstitialAd.show(Sum_Mediam_Hindi_Test_Activity.this);
	} else {
		openResultScreen();
	}
}

/**
 * Builds the phrase as markup for Html.fromHtml: each word shows its feedback once typed, or its
 * hint otherwise. A space goes before word i when the previous input is null, shorter than its
 * target, or word i has input. E.g. with A fully typed, B half typed and C untyped: A's feedback,
 * space, B's feedback, space (B is short), C's hint, then a trailing space. It returns an empty
 * string while word 0 reports no input, and walks only up to totalWordCount.
 */
protected String buildDisplayText(List<WordChallenge> challenges) {
	StringBuilder result = new StringBuilder();
	if (!challenges.get(0).hasTyped()) {
		return "";
	}
	result.append(challenges.get(0).getFeedback());
	int i = 1;
	while (true) { if (i >= totalWordCount) { break; }
		try {
			String previousInput = challenges.get(i - 1).getTyped();
			String previousTarget = challenges.get(i - 1).getWord();
			if (previousInput == null || previousInput.length() < previousTarget.length() || challenges.get(i).hasTyped()) {
				try {
					result.append(" ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				if (challenges.get(i).hasTyped()) {
					result.append(challenges.get(i).getFeedback());
				} else {
					result.append(challenges.get(i).getHint());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			++i;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	result.append(" ");
	return result.toString();
}

/**
 * Stops the timer and counts every word as correct or incorrect, then hands over to
 * showInterstitialThenFinish. The testRunning check keeps a second call, from the timer or from a
 * last-word match, from tallying twice.
 */
public void finishTest() {
	if (testRunning) {
		try {
			testRunning = false;
			examTimer.cancel();
			for (int i = 0; i < challenges.size(); ++i) {
				try {
					if (ignoreCase) {
						try {
							WordChallenge challenge = challenges.get(i);
							if (challenge.getTyped().toLowerCase().equals(challenge.getWord().toLowerCase())) {
								++correctWordCount;
							} else {
								++incorrectWordCount;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (challenges.get(i).isCorrect()) {
						// Only this case-sensitive path adds to the tap count, by the word's full
						// length; a correct five-letter word adds 5.
						typingStats.addTaps(challenges.get(i).getWord().length());
						++correctWordCount;
					} else {
						++incorrectWordCount;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			showInterstitialThenFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/**
 * The untouched paragraph is kept in originalPhrase for the result screen before splitWords breaks
 * it into challenges.
 */
public void loadPhrase() {
	phrase = this.phraseLoader.nextParagraph();
	originalPhrase = phrase;
	this.splitWords(phrase);
}

/**
 * Lets the user pick the exam time from eight labels, saved under "name" and written to
 * AppSettings.examDurationMillis. The window setup matches the text-size dialog: no title, full
 * width, bottom gravity, dimmed behind. A banner ad is loaded into the dialog.
 */
public void showExamTimeDialog() {
	final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
	dialog.requestWindowFeature(1);
	dialog.setContentView(R.layout.fragment_examtime);
	dialog.setCancelable(false);
	Window window = dialog.getWindow();
	window.setLayout(-1, -2);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	WindowManager.LayoutParams wlp = window.getAttributes();
	wlp.gravity = 80;
	window.addFlags(2);
	window.setDimAmount(0.5f);
	window.setAttributes(wlp);
	TextView title = (TextView)dialog.findViewById(R.id.text_size_settings_title);
	ImageView cancel = (ImageView)dialog.findViewById(R.id.cus_cancel);
	confirmButton = (TextView)dialog.findViewById(R.id.get_text);
	clearButton = (TextView)dialog.findViewById(R.id.clear);
	textSizeGroup = (RadioGroup)dialog.findViewById(R.id.cus_size_group);
	final RadioButton r30SecButton = (RadioButton)dialog.findViewById(R.id.cus_30Sec_option);
	final RadioButton r1MinButton = (RadioButton)dialog.findViewById(R.id.cus_1min_option);
	final RadioButton r2MinutesButton = (RadioButton)dialog.findViewById(R.id.cus_2min_option);
	final RadioButton r5MinButton = (RadioButton)dialog.findViewById(R.id.cus_5min_option);
	final RadioButton r7MinButton = (RadioButton)dialog.findViewById(R.id.cus_7min_option);
	final RadioButton r10MinButton = (RadioButton)dialog.findViewById(R.id.cus_10min_option);
	final RadioButton r15MinButton = (RadioButton)dialog.findViewById(R.id.cus_15min_option);
	final RadioButton r20MinButton = (RadioButton)dialog.findViewById(R.id.cus_20min_option);
	SharedPreferences prefs = this.getSharedPreferences("preferenceName", MODE_PRIVATE);
	// The saved label preselects its radio button and is applied at once through applyExamTime,
	// which also shows its toast.
	String userPreference = prefs.getString("name", defaultTimeLabel);
	if (userPreference.equals("30 Sec")) {
		textSizeGroup.check(r30SecButton.getId());
	} else if (userPreference.equals("1 Minute")) {
		textSizeGroup.check(r1MinButton.getId());
	} else if (userPreference.equals("2 Minute")) {
		textSizeGroup.check(r2MinutesButton.getId());
	} else if (userPreference.equals("5 Minute")) {
		textSizeGroup.check(r5MinButton.getId());
	} else if (userPreference.equals("7 Minute")) {
		textSizeGroup.check(r7MinButton.getId());
	} else if (userPreference.equals("10 Minute")) {
		textSizeGroup.check(r10MinButton.getId());
	} else if (userPreference.equals("15 Minute")) {
		textSizeGroup.check(r15MinButton.getId());
	} else if (userPreference.equals("20 Minute")) {
		textSizeGroup.check(r20MinButton.getId());
	}
	applyExamTime(userPreference);
	confirmButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If nothing is checked, defaultTimeLabel keeps its previous value and that value is
			// saved again.
			if (r30SecButton.isChecked()) {
				defaultTimeLabel = r30SecButton.getText().toString();
				AppSettings.examDurationMillis = 30000;
			} else if (r1MinButton.isChecked()) {
				defaultTimeLabel = r1MinButton.getText().toString();
				AppSettings.examDurationMillis = 60000;
			} else if (r2MinutesButton.isChecked()) {
				defaultTimeLabel = r2MinutesButton.getText().toString();
				AppSettings.examDurationMillis = 120000;
			} else if (r5MinButton.isChecked()) {
				defaultTimeLabel = r5MinButton.getText().toString();
				AppSettings.examDurationMillis = 350000;
			} else if (r7MinButton.isChecked()) {
				defaultTimeLabel = r7MinButton.getText().toString();
				AppSettings.examDurationMillis = 420000;
			} else if (r10MinButton.isChecked()) {
				defaultTimeLabel = r10MinButton.getText().toString();
				AppSettings.examDurationMillis = 600000;
			} else if (r15MinButton.isChecked()) {
				defaultTimeLabel = r15MinButton.getText().toString();
				AppSettings.examDurationMillis = 900000;
			} else if (r20MinButton.isChecked()) {
				defaultTimeLabel = r20MinButton.getText().toString();
				AppSettings.examDurationMillis = 1200000;
			}
			SharedPreferences.Editor preferencesEditor = Sum_Mediam_Hindi_Test_Activity.this.getSharedPreferences("preferenceName", MODE_PRIVATE).edit();
			preferencesEditor.putString("name", defaultTimeLabel);
			preferencesEditor.commit();
			Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this, defaultTimeLabel, Toast.LENGTH_SHORT).show();
			// This runs after the branch above, so examDurationMillis ends up holding the value
			// applyExamTime sets for the label.
			applyExamTime(defaultTimeLabel);
			dialog.dismiss();
		}
	});
	clearButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			textSizeGroup.clearCheck();
		}
	});
	cancel.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.getWindow().clearFlags(2);
			dialog.dismiss();
		}
	});
	// A new AdView is created and added to the dialog's container each time it opens; loadBannerAd
	// sizes it to the screen width.
	bannerContainer = (FrameLayout)dialog.findViewById(R.id.ad_container);
	bannerAdView = new AdView(this);
	bannerAdView.setAdUnitId(this.getString(R.string.admob_banner_id));
	bannerContainer.addView(bannerAdView);
	loadBannerAd();
	title.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.getWindow().clearFlags(2);
			dialog.dismiss();
		}
	});
	dialog.show();
}

protected void refreshPhraseView() {
	// SPANNABLE keeps the parsed markup as styled spans in phraseView.
	phraseView.setText(Html.fromHtml(buildDisplayText(challenges)), TextView.BufferType.SPANNABLE);
}

/**
 * scoreText keeps the label text, leading space included, for the final toast and
 * AppSettings.lastScoreText.
 */
protected void updateScoreView() {
	scoreView.setText(" " + typingStats.getTaps());
	scoreText = scoreView.getText().toString();
}

/**
 * On the release of a backspace that canGoBack allows, this moves currentWordIndex back one word
 * and consumes the event; every other key goes to the default handling. setText on the field also
 * runs the TextWatcher, so afterTextChanged sees the restored text as input for the new current
 * word.
 */
@Override
public boolean dispatchKeyEvent(KeyEvent event) {
	if (event.getAction() != KeyEvent.ACTION_UP || !canGoBack(event.getKeyCode())) {
		try {
			return super.dispatchKeyEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	int indexOfPrevious = currentWordIndex;
	try {
		// Past the end the index only drops by one. At the end, the last word's text is put back
		// with the cursor after it. Otherwise the word being left is reset before the previous
		// word's text is restored.
		if (indexOfPrevious > totalWordCount) {
			currentWordIndex = indexOfPrevious - 1;
		} else if (indexOfPrevious == totalWordCount) {
			currentWordIndex = indexOfPrevious - 1;
			inputField.setText(challenges.get(currentWordIndex).getTyped());
			inputField.setSelection(challenges.get(currentWordIndex).getTyped().length());
			refreshPhraseView();
		} else {
			currentWordIndex = indexOfPrevious - 1;
			challenges.get(indexOfPrevious).reset();
			inputField.setText(challenges.get(currentWordIndex).getTyped());
			inputField.setSelection(challenges.get(currentWordIndex).getTyped().length());
			refreshPhraseView();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return true;
}

/**
 * The timer is cancelled first so its onFinish cannot call finishTest after leaving, then the main
 * screen is opened explicitly and this one finishes.
 */
@Override
public void onBackPressed() {
	try {
		if (testRunning) {
			testRunning = false;
			if (examTimer != null) examTimer.cancel();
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
 * Set-up order matters: preferences are applied before the paragraph loads, word 0 receives input
 * before the first refresh, and the TextWatcher is added only after that refresh.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.drawer_activity_competition);
	// The text size falls back in two steps: "textsizes" in "preferenceName", then "text_size" in
	// "prefs", then "Default".
	SharedPreferences prefs = this.getSharedPreferences("prefs", MODE_PRIVATE);
	textSize = prefs.getString("text_size", "Default");
	testRunning = true;
	this.scoreView = (TextView)this.findViewById(R.id.scoreLabel);
	phraseView = (TextView)this.findViewById(R.id.phraseLabel);
	this.timerView = (TextView)this.findViewById(R.id.timerLabel);
	this.inputField = (EditText)this.findViewById(R.id.inputField);
	this.scoreView.setTextColor(Color.WHITE);
	this.timerView.setTextColor(Color.WHITE);
	orientationButton = (ImageView)this.findViewById(R.id.change_orientation);
	fullscreenButton = (ImageView)this.findViewById(R.id.fullscreen);
	settingsButton = (ImageView)this.findViewById(R.id.settings);
	examTimeView = (TextView)this.findViewById(R.id.title_text);
	settingsButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showExamTimeDialog();
		}
	});
	this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Sum_Mediam_Hindi_Test_Activity.this.onBackPressed();
		}
	});
	orientationButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Boolean isPortrait;
			// AppSettings.isLandscape alternates on each press: when true the screen goes
			// landscape (0) with FLAG_FULLSCREEN (1024) and the flag is stored as false, so the
			// next press selects portrait (1).
			if (AppSettings.isLandscape) {
				Sum_Mediam_Hindi_Test_Activity.this.setRequestedOrientation(0);
				Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this.getApplicationContext(), "Change to LANDSCAPE", Toast.LENGTH_SHORT).show();
				Sum_Mediam_Hindi_Test_Activity.this.getWindow().setFlags(1024, 1024);
				isPortrait = Boolean.valueOf(false);
			} else {
				Sum_Mediam_Hindi_Test_Activity.this.setRequestedOrientation(1);
				Toast.makeText(Sum_Mediam_Hindi_Test_Activity.this.getApplicationContext(), "Change to PORTRAIT", Toast.LENGTH_SHORT).show();
				isPortrait = Boolean.valueOf(true);
			}
			AppSettings.isLandscape = isPortrait;
		}
	});
	fullscreenButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles between FLAG_FULLSCREEN (1024) and FLAG_FORCE_NOT_FULLSCREEN (2048),
			// clearing one before adding the other.
			if (AppSettings.isFullscreen) {
				AppSettings.isFullscreen = Boolean.valueOf(false);
				Sum_Mediam_Hindi_Test_Activity.this.getWindow().clearFlags(2048);
				Sum_Mediam_Hindi_Test_Activity.this.getWindow().addFlags(1024);
			} else {
				Sum_Mediam_Hindi_Test_Activity.this.getWindow().clearFlags(1024);
				Sum_Mediam_Hindi_Test_Activity.this.getWindow().addFlags(2048);
				AppSettings.isFullscreen = Boolean.valueOf(true);
			}
		}
	});
	textSizeButton = (ImageView)this.findViewById(R.id.textSize);
	textSizeButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showTextSizeDialog();
		}
	});
	SharedPreferences prefs1 = this.getSharedPreferences("preferenceName", MODE_PRIVATE);
	String preference = prefs1.getString("textsizes", textSize);
	if (preference.equals("Default")) {
		this.applyTextSize("Default");
	} else if (preference.equals("Too Small")) {
		this.applyTextSize("Too Small");
		
	} else if (preference.equals("Small")) {
		this.applyTextSize("Small");
		
	} else if (preference.equals("Medium")) {
		this.applyTextSize("Medium");
		
	} else if (preference.equals("Large")) {
	 Toast.makeText(this,"fsdsdv", Toast.LENGTH_SHORT).show();
	 this.applyTextSize("Large");
	
	} else if (preference.equals("Extra Large")) {
		this.applyTextSize("Extra Large");
		
	}
	SharedPreferences prefs2 = this.getSharedPreferences("preferenceName", MODE_PRIVATE);
	// The saved label, or "30 Sec" if none, sets AppSettings.examDurationMillis through
	// applyExamTime; the explicit assignments repeat the same values. An unknown label leaves
	// AppSettings unchanged.
	String duration = prefs2.getString("name", defaultTimeLabel);
	if (duration.equals("30 Sec")) {
		this.applyExamTime("30 Sec");
		AppSettings.examDurationMillis = 30000;
	} else if (duration.equals("1 Minute")) {
		this.applyExamTime("1 Minute");
		AppSettings.examDurationMillis = 60000;
	} else if (duration.equals("2 Minute")) {
		this.applyExamTime("2 Minute");
		AppSettings.examDurationMillis = 120000;
	}else if (duration.equals("5 Minute")) {
		this.applyExamTime("5 Minute");
		AppSettings.examDurationMillis = 300000;
	} 
	 else if (duration.equals("7 Minute")) {
		this.applyExamTime("7 Minute");
		AppSettings.examDurationMillis = 420000;
	}
	else if (duration.equals("10 Minute")) {
		this.applyExamTime("10 Minute");
	}
	else if (duration.equals("15 Minute")) {
		this.applyExamTime("15 Minute");
		AppSettings.examDurationMillis = 900000;
	}
	 else if (duration.equals("20 Minute")) {
		this.applyExamTime("20 Minute");
		AppSettings.examDurationMillis = 1200000;
	}
	this.phraseLoader = new HindiMediumParagraphLoader(this);
	// This runs before loadPhrase fills challenges, so the size passed is that of the still-empty
	// list, 0.
	this.typingStats.setLevel(this.challenges.size());
	this.loadPhrase();
	currentWordIndex = 0;
	// Giving word 0 an empty input before the first refresh keeps buildDisplayText from returning
	// an empty string. The paragraph needs at least one word, or get(0) throws.
	challenges.get(0).submitInput("", false);
	refreshPhraseView();
	this.inputField.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			Sum_Mediam_Hindi_Test_Activity.this.inputField.setHint("");
			// The timer starts on the first edit and ticks once per second. timerActive is set
			// as it starts, so a re-entered edit does not start a second one.
			if (!timerActive) {
				try {
					// AppSettings.examDurationMillis is read only here, so a duration chosen after
					// the timer starts applies to the next test.
					examTimer = new CountDownTimer(AppSettings.examDurationMillis, 1000) {
						@Override
						public void onFinish() {
							Sum_Mediam_Hindi_Test_Activity.this.timerActive = false;
							Sum_Mediam_Hindi_Test_Activity.this.finishTest();
						}
						@Override
						public void onTick(long millisUntilFinished) {
							Sum_Mediam_Hindi_Test_Activity.this.timerActive = true;
							// Minutes and seconds: with 90000 ms left, the label reads 01:30.
							timerView.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
						}
					}.start();
					timerActive = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The score is recalculated on every edit, before the text is examined.
			typingStats.calculateScore();
			// Once every word has been submitted, any further edit ends the test.
			if (currentWordIndex >= totalWordCount) {
				try {
					examTimer.cancel();
					Sum_Mediam_Hindi_Test_Activity.this.finishTest();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String currentText = s.toString();
			int typedLength = currentText.length();
			String target = challenges.get(currentWordIndex).getWord();
			try {
				// A space, a line break or a full-length entry ends the current word
				if (currentText.contains(" ") || currentText.contains("\n") || typedLength >= maxInputLength) {
					try {
						// The trimmed text is compared with the word case-sensitively; a mismatch
						// counts one miss. Then the trimmed text is stored and the index advances.
						// s.clear() runs afterTextChanged again with empty text, which stores ""
						// for the new word. E.g. target "ghar", entry "ghar " with index 3: no
						// miss, "ghar" stored, index becomes 4.
						if (!currentText.trim().equals(target)) {
							try {
								typingStats.incrementMisses();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						challenges.get(currentWordIndex++).submitInput(currentText.trim(), true);
						s.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Count hits / misses based on what's been typed so far
					if (currentText.length() > 0) {
						try {
							// storedInput is the text stored on the previous edit, so wordLength
							// is the earlier length. If it is null, the method returns before the
							// refresh and score update.
							String storedInput = challenges.get(currentWordIndex).getTyped();
							if (storedInput == null) {
								return;
							}
							int wordLength = storedInput.length();
							if (ignoreCase) {
								try {
									target = target.toLowerCase();
									storedInput = storedInput.toLowerCase();
									currentText = currentText.toLowerCase();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							try {
								// Shorter than before means a deletion, which takes back one tap.
								// E.g. stored "kam", typed "ka": 2 < 3, so undoTap.
								if (typedLength < wordLength) {
									try {
										typingStats.undoTap();
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									try {
										if (typedLength <= target.length()) {
											try {
												if (!currentText.equals(storedInput)) {
													// Only the newest character is checked, against the
													// target at the same position. E.g. target "kamal",
													// stored "ka", typed "kam": 'm' equals charAt(2), so
													// one tap; typed "kax" counts a miss.
													if (currentText.charAt(typedLength - 1) == target.charAt(typedLength - 1)) {
														// For the first character (wordLength 0) this
														// rechecks position 0, which has just matched; later
														// characters always count.
														if (wordLength != 0 || currentText.charAt(wordLength) == target.charAt(wordLength)) {
															typingStats.incrementTaps();
														}
													} else {
														try {
															typingStats.incrementMisses();
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											// Text longer than the target counts a miss for each
											// such edit.
											try {
												typingStats.incrementMisses();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The current text becomes this word's stored input, which the next edit
					// compares against.
					challenges.get(currentWordIndex).submitInput(currentText, false);
					// On the last word, an exact match finishes the test without a space; e.g.
					// with 12 words, from index 11 typing the full word ends the test.
					if (currentWordIndex == totalWordCount - 1) {
						try {
							if (ignoreCase) {
								if (currentText.toLowerCase().equals(target.toLowerCase())) {
									try {
										Sum_Mediam_Hindi_Test_Activity.this.finishTest();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (currentText.equals(target)) {
								try {
									Sum_Mediam_Hindi_Test_Activity.this.finishTest();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							challenges.get(currentWordIndex).submitInput(currentText, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			refreshPhraseView();
			updateScoreView();
		}
	});
	// The interstitial is requested once per onCreate; until it loads, showInterstitialThenFinish
	// goes straight to the results.
	AdRequest adRequest = new AdRequest.Builder().build();
	InterstitialAd.load(this, this.getString(R.string.admob_interstitial_ad_id), adRequest, new InterstitialAdLoadCallback() {
		@Override
		public void onAdLoaded(InterstitialAd ad) {
			interstitialAd = ad;
			interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// The reference is dropped once used, so the same ad is not shown again.
					interstitialAd = null;
					Sum_Mediam_Hindi_Test_Activity.this.openResultScreen();
				}
				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					// An ad that cannot be shown still leads on to the results.
					interstitialAd = null;
					Sum_Mediam_Hindi_Test_Activity.this.openResultScreen();
				}
			});
		}
	});
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflates menu_main, whose share and rate items are handled in onOptionsItemSelected.
	this.getMenuInflater().inflate(R.menu.menu_main, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// The toolbar's home button behaves like the back button.
	if (item.getItemId() == android.R.id.home) {
		try {
			this.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	// The shared text is shareText followed by appUrl.
	if (item.getItemId() == R.id.action_share) {
		String playStore = AppSettings.shareText + AppSettings.appUrl;
		Intent shareInt = new Intent();
		shareInt.setAction("android.intent.action.SEND");
		shareInt.setType("text/plain");
		shareInt.putExtra("android.intent.extra.TEXT", playStore);
		this.startActivity(shareInt);
	} else if (item.getItemId() == R.id.action_rateus) {
		// Opens AppSettings.appUrl; if no app can handle the view intent, a toast is shown
		// instead.
		Uri uri = Uri.parse(AppSettings.appUrl);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		try {
			this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}
	// Every item except home also goes to the default handling after its action.
	return super.onOptionsItemSelected(item);
}

}
