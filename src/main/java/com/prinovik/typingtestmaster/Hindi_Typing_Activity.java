/*
 * Runs a word-by-word typing test. A random passage is read through SampleDatabaseHelper, its
 * words are shown one at a time, and a TextWatcher on the single-line input field scores every
 * change. Each keystroke colors the target word by whether the input is still a prefix of it. A
 * trailing space commits the word as right or wrong, and the committed history is redrawn with
 * mismatched typed words in red. Counters, integer accuracy and words per minute are recomputed
 * from shared instance fields on every change, using clock fields captured from the first change
 * on. An interstitial ad loaded in onCreate is shown, if loaded, on back navigation before
 * returning to Sum_MainActivity, and the menu offers sharing and a store link when a network is
 * active.
 */
package com.prinovik.typingtestmaster;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.core.SampleDatabaseHelper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

@SuppressLint({"WrongConstant","ResourceType","LongLogTag","NewApi","StaticFieldLeak","ClickableViewAccessibility"})
public class Hindi_Typing_Activity extends androidx.appcompat.app.AppCompatActivity {

    Context activityContext;

    Toolbar toolbar;
    LinearLayout resultsLayout;
    EditText inputField;
    TextView headerView, currentWordView, typedView, historyView, correctView, wrongView, accuracyView, wpmView, footerView;

    // Passage split on whitespace; it is split again on each text change because passageText can
    // grow.
    String[] words;
    // passageText grows as further passages are appended. typedText keeps every committed input
    // with its trailing space, so its tokens line up one-to-one with the committed words.
    String passageText, typedText = new String();
    // wordIndex is one past the target word, which is always read as words[wordIndex - 1].
    // timerStarted and lastWordWrong are 0/1 flags, and the start/now fields hold clock parts read
    // from Calendar.
    int wordIndex = 0, correctCount = 0, startMillis, nowMillis, startSecond, nowSecond,
            startMinute, nowMinute, startHour, nowHour, timerStarted = 0,
            wpm, accuracy, passageIndex, colorIndex, lastWordWrong = 0, wordsTyped = 0, wrongWords = 0;
    Random random;
    ColorStateList inputTintList;
    SampleDatabaseHelper textRepository;
    // Set only after a successful load and cleared when the ad is dismissed, so each load is shown
    // at most once.
    private InterstitialAd interstitialAd;

    // Shows the held interstitial over this activity, or falls through to proceedWithoutAd when
    // none is held.
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedWithoutAd();
        }
    }

    // Shared continuation for the no-ad path and for the ad dismissal callback.
    private void proceedWithoutAd() {
    }


    // Within the first minute the words typed so far are the rate; after that it is words per
    // elapsed minute, e.g. 12 words in 2 minutes gives 6.
    public int computeWpm(int wordCount) {
        // Elapsed seconds from the captured clock fields
        int totalSeconds = nowHour;
        // Within the same hour, a start and end in the same minute leave only the second
        // difference, at most 59, so the word count itself is returned.
        if (nowHour == startHour) {
            totalSeconds = nowMinute;
            if (nowMinute == startMinute) {
                totalSeconds = nowSecond - startSecond;
                if (totalSeconds <= 60) return wordCount;
                if (totalSeconds <= 60) return (60 * wordCount) / totalSeconds;
                return 0;
            }
            // A later minute in the same hour, e.g. start 10:05:50 and now 10:07:20, gives 2*60 +
            // 20 - 50 = 90 seconds, so 10 words yield 600 / 90 = 6.
            if (nowMinute > startMinute) totalSeconds = (nowMinute - startMinute) * 60 + nowSecond - startSecond;
        } else if (nowHour > startHour) {
            // Across an hour boundary the minute and second terms may be negative and are absorbed
            // by the hour term: 10:59:30 to 11:00:45 gives 3600 - 3540 + 15 = 75 seconds.
            totalSeconds = (nowHour - startHour) * 3600 + (nowMinute - startMinute) * 60 + nowSecond - startSecond;
        }

        if (totalSeconds <= 60) return wordCount;

        if (totalSeconds <= 60) return 0;
        // Integer division truncates, e.g. 7 words over 75 seconds gives 420 / 75 = 5.
        return (60 * wordCount) / totalSeconds;
    }


    // Recolors the committed history. Both snapshots are split on whitespace and their first
    // colorValue tokens are compared pairwise. A typed token that differs from the expected one
    // gets a red span over its characters in typedSnapshot. Both snapshots must hold at least
    // colorValue tokens, or the array access throws.
    public void highlightMistakes(int colorValue, String passageSnapshot, String typedSnapshot) {
        SpannableString typedSpan;
        String[] expectedTokens, typedTokens;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        typedSpan = new SpannableString(typedSnapshot);
        expectedTokens = passageSnapshot.split("\\s+");
        typedTokens = typedSnapshot.split("\\s+");

        int startOffset, endOffset;
        startOffset = 0;
        for (int idx = 0; idx < colorValue; idx++) {

            if (idx == 0) {
                endOffset = typedTokens[idx].length();
                startOffset = 0;
            } else {
                // Offsets assume tokens are separated by exactly one character. For typed "ab cde
                // ", token 1 starts at 0 + 2 + 1 = 3 and ends at 3 + 3 = 6.
                startOffset = typedTokens[idx - 1].length() + startOffset + 1;
                endOffset = typedTokens[idx].length() + startOffset;
            }
            if (!expectedTokens[idx].equals(typedTokens[idx]))
                typedSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reda)), startOffset, endOffset, 0);

        }
        builder.append(typedSpan);
        typedView.setText(builder, TextView.BufferType.SPANNABLE);
    }


    // Returns true only when an active network exists and is connected; no active network gives
    // false.
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }


    // Colors characters from startPosition up to endPosition of wordText and replaces the
    // current-word view with the result. Only the exact string "RED" picks the reda color; any
    // other value, including the hex strings passed by the watcher, picks purple_700. endPosition
    // must not exceed the word's length, which is why the watcher clamps it.
    public void highlightWord(String highlightColor, String wordText, int startPosition, int endPosition) {
        SpannableString span;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        span = new SpannableString(wordText);

        span.setSpan(highlightColor.equals("RED") ? new ForegroundColorSpan(getResources().getColor(R.color.reda)) : new ForegroundColorSpan(getResources().getColor(R.color.purple_700)), startPosition, endPosition, 0);
        builder.append(span);
        currentWordView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    // Paints the whole current word with the redb color resource.
    public void setCurrentWordColor(int idx) {
        currentWordView.setTextColor(getResources().getColor(R.color.redb));
    }


    // Hides the soft keyboard for the window that holds v; a missing InputMethodManager is
    // ignored.
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    // super.onBackPressed runs first. Then the interstitial is shown if one is held, and
    // Sum_MainActivity is started before this activity finishes; failures while starting it are
    // only printed.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();

        try {
            Intent homeIntent = new Intent(getApplicationContext(), Sum_MainActivity.class);
            startActivity(homeIntent);
            finish();

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htm_add);

        activityContext = this;
        toolbar = findViewById(R.id.toolbard);
        setSupportActionBar(toolbar);
        // The toolbar shows an up arrow and no title; a press on the arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        random = new Random();

        correctView = findViewById(R.id.tvNumRightWords);
        wrongView = findViewById(R.id.tvNumWrongWords);
        accuracyView = findViewById(R.id.tvAccuracy);
        wpmView = findViewById(R.id.tvWPM);
        currentWordView = findViewById(R.id.tvCurrentWord);
        inputField = findViewById(R.id.etInputField);
        headerView = findViewById(R.id.tvHeader);
        historyView = findViewById(R.id.tvWordHistoryPrev);
        footerView = findViewById(R.id.tvWordHistoryProj);
        typedView = findViewById(R.id.tvWordHistoryLast);
        resultsLayout = findViewById(R.id.llStats);
        // Statistics stay hidden until the first word is committed.
        resultsLayout.setVisibility(View.GONE);

        inputField.setSingleLine();
        inputField.requestFocus();
        // On the keyboard's Done action the field loses focus and the keyboard closes; returning
        // false lets default handling run as well.
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputField.clearFocus();
                    hideKeyboard(v);
                }
                return false;
            }
        });
        // Random passage id from 1 to 20 inclusive.
        passageIndex = random.nextInt(20) + 1;

        textRepository = new SampleDatabaseHelper(getBaseContext());
        try {
            // The database must be prepared and opened before getWord is called.
            textRepository.prepareDatabase();
            textRepository.openDatabase();
            passageText = textRepository.getWord(passageIndex);
            String[] passageWords = passageText.split("\\s+");

            // colorIndex, from 1 to 15, is only passed to setCurrentWordColor.
            colorIndex = random.nextInt(15) + 1;

            currentWordView.setText(passageWords[wordIndex]);
            // wordIndex now points one past the shown word, the offset that all later reads of
            // words[wordIndex - 1] rely on.
            wordIndex += 1;

            //Listener for finger typed input
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    String currentText = s.toString();
                    int typedLen = currentText.length();
                    words = passageText.split("\\s+");

                    String typedInput = inputField.getText().toString();
                    // A space anywhere but at the end is stripped out, so only a trailing space
                    // commits a word. setText fires this watcher again with the stripped text,
                    // so this call stops there.
                    if (typedInput.length() != 0 && typedInput.contains(" ") && !typedInput.endsWith(" ")) {
                        try {
                            typedInput = typedInput.replaceAll("\\s", "");
                            inputField.setText(typedInput);
                            inputField.setSelection(inputField.getText().length());
                            return;
                        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    // When the pointer reaches the second-to-last word it resets to 1, making
                    // words[0] the target again.
                    if (wordIndex == words.length - 1) try {
                        wordIndex = 1;
                    } catch (
                            OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // The first change sets start and now from one Calendar reading, so elapsed
                    // time begins at zero; later changes refresh only the now fields.
                    if (timerStarted == 0) {

                        try {
                            Calendar calendar = Calendar.getInstance();

                            startMillis = calendar.get(Calendar.MILLISECOND);
                            startSecond = calendar.get(Calendar.SECOND);
                            startMinute = calendar.get(Calendar.MINUTE);
                            startHour = calendar.get(Calendar.HOUR_OF_DAY);

                            nowMillis = calendar.get(Calendar.MILLISECOND);
                            nowSecond = calendar.get(Calendar.SECOND);
                            nowMinute = calendar.get(Calendar.MINUTE);
                            nowHour = calendar.get(Calendar.HOUR_OF_DAY);

                            timerStarted = 1;
                        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            nowMillis = calendar.get(Calendar.MILLISECOND);
                            nowSecond = calendar.get(Calendar.SECOND);
                            nowMinute = calendar.get(Calendar.MINUTE);
                            nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                        } catch (
                                OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // Empty text skips scoring and only refreshes the clock and statistics. This
                    // includes the re-entrant call caused by clearing the field below.
                    if (typedLen != 0) try {
                        // With fewer than five words ahead, a passage with id 1 to 22 is appended
                        // after a space. This call's words array is unchanged; the next change
                        // splits the longer text.
                        if (wordIndex + 5 > words.length) {

                            passageIndex = random.nextInt(22) + 1;

                            String newPassage = textRepository.getWord(passageIndex);
                            passageText = passageText.concat(" " + newPassage);

                        }

                        // While the input is a prefix of the target, e.g. "hel" for "hello", that
                        // prefix is highlighted, the field is tinted, and the word is marked not
                        // wrong.
                        if (words[wordIndex - 1].startsWith(currentText) && !currentText.endsWith(" ")) {
                            try {
                                highlightWord("#0c9816", words[wordIndex - 1], 0, typedLen);
                                inputTintList = ColorStateList.valueOf(Color.parseColor("#0c9816"));
                                ViewCompat.setBackgroundTintList(inputField, inputTintList);
                                lastWordWrong = 0;

                            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if (!currentText.endsWith(" ")) {
                            try {
                                // A non-prefix input is marked red up to its own length. When it
                                // is longer than the word, the mark is clamped to the word's
                                // length, e.g. "helloo" against "hello" marks 5 characters, so the
                                // span stays inside the word.
                                if ((typedLen) <= words[wordIndex - 1].length())
                                    highlightWord("RED", words[wordIndex - 1], 0, typedLen);
                                else
                                    highlightWord("RED", words[wordIndex - 1], 0, words[wordIndex - 1].length());
                                inputTintList = ColorStateList.valueOf(Color.RED);
                                ViewCompat.setBackgroundTintList(inputField, inputTintList);
                                lastWordWrong = 1;

                            } catch (
                                    OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        // A trailing space after at least one character commits the word, judged
                        // by lastWordWrong from the previous change. In the prefix state the word
                        // is correct only if the text before the space equals the target, so "hel
                        // " for "hello" counts as wrong. In the red state the word always counts
                        // as wrong.
                        if (currentText.endsWith(" ") && currentText.indexOf(" ") > 0) {
                            try {
                                if (lastWordWrong == 0) {
                                    String typedWord = currentText.substring(0, typedLen - 1);
                                    if (typedWord.equals(words[wordIndex - 1]))

                                        correctCount += 1;
                                    else
                                        wrongWords += 1;

                                } else wrongWords += 1;

                                wordsTyped += 1;
                                wordIndex += 1;
                                // Clearing the field re-enters this watcher with empty text before
                                // the lines below run.
                                inputField.setText("");

                                colorIndex = random.nextInt(15) + 1;

                                setCurrentWordColor(colorIndex);

                                currentWordView.setText(words[wordIndex - 1]);

                                // The history shows the first wordsTyped passage words, and
                                // typedText gains the raw input with its space, so
                                // highlightMistakes can compare the two token by token.
                                String confirmedText = new String();
                                for (int i = 0; i < wordsTyped; i++) {
                                    confirmedText = confirmedText.concat((words[i] + " "));
                                }
                                historyView.setText(confirmedText);
                                typedText = typedText.concat(currentText);
                                highlightMistakes(wordsTyped, confirmedText, typedText);
                                if (resultsLayout.getVisibility() == View.GONE) {

                                    resultsLayout.setVisibility(View.VISIBLE);
                                }

                                // A neutral tint resets the field for the next word.
                                inputTintList = ColorStateList.valueOf(Color.parseColor("#555555"));
                                ViewCompat.setBackgroundTintList(inputField, inputTintList);
                            } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        // A lone space is discarded without counting a word, since none of the
                        // branches above act on it.
                        if (currentText.equals(" ")) try {
                            inputField.setText("");
                        } catch (
                                OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                        correctView.setText(correctCount + "");
                        wrongView.setText(wrongWords + "");
                    } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Accuracy is an integer percentage of committed words, e.g. 7 correct of 9
                    // gives 700 / 9 = 77%. With none committed it shows 0 without a percent sign
                    // and avoids dividing by zero.
                    if (wordsTyped > 0) try {
                        accuracy = (correctCount * 100) / wordsTyped;
                        accuracyView.setText(accuracy + "%");
                    } catch (
                            OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    else if (wordsTyped == 0) try {
                        accuracy = 0;
                        accuracyView.setText(accuracy + "");
                    } catch (
                            OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Recomputed on every change, including empty ones, from the clock fields
                    // refreshed above.
                    wpm = computeWpm(wordsTyped);
                    wpmView.setText(wpm + " WPM");
                }
            });
        } catch (Exception sqle) {
            // The only checked exception the try body can raise here is IOException, which becomes
            // an Error with the message "Unable to connect". Any unchecked exception is rethrown
            // unchanged.
            try {
                throw sqle;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw new Error("Unable to connect");
            }
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from resources. On load the ad is stored, and its dismissal
        // callback clears it so the same ad is not shown again. No failure handler is overridden,
        // so a failed load leaves the field null.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                interstitialAd = interstitial;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;

                        proceedWithoutAd();
                    }

                });
            }

        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_main; returning true displays it.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar up arrow behaves like the back button, including the ad and the return to
        // Sum_MainActivity.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        int id = item.getItemId();

        // Sharing sends AppSettings.shareText followed by AppSettings.appUrl as plain text, but
        // only when a network is active; otherwise a centered toast is shown.
        if (id == R.id.action_share) {
            if (isNetworkConnected()) {
                String message = AppSettings.shareText + AppSettings.appUrl;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(intent);

            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            return true;
        }


        // Rate opens AppSettings.appUrl with ACTION_VIEW. If no app handles it, the
        // ActivityNotFoundException is caught and a toast is shown.
        if (id == R.id.action_rateus) {
            Toast toast;
            if (isNetworkConnected()) {
                Uri uri = Uri.parse(AppSettings.appUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    toast = Toast.makeText(getApplicationContext(), "unable to find market app!", Toast.LENGTH_SHORT);
                    toast.show();
                }

            } else {
                toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        }

        // Items not handled above get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
