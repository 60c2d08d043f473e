/*
 * Runs a number-typing drill: it shows one word at a time from a passage read from a
 * FinalDatabaseHelper store and checks what the user types against it. A TextWatcher on the
 * single-line input does most of the work. On each change it colors the shown word by prefix match
 * and, when a trailing space arrives, scores the word, advances wordIndex and refreshes the
 * correct, error, accuracy and WPM views. It appends another random passage when few words remain.
 * Calendar fields saved on the first and each later change feed calculateWpm. The activity also
 * loads a width-fitted banner ad and handles share, rate and back from the toolbar menu.
 */
package com.prinovik.typingtestmaster;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.core.FinalDatabaseHelper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak",
        "ClickableViewAccessibility"})
public class Number_Practice_Activity extends AppCompatActivity {
    Context activityContext;
    // wordBatch holds the key passed to getChar and is drawn from 1 to 10. currentWordError is 1
    // when the most recent non-space input failed the prefix check, else 0. randomValue is drawn
    // from 1 to 15.
    int currentWordError, wordBatch = 0, randomValue;
    // wordIndex is one past the array position of the shown word, so the shown word is always
    // passageWords[wordIndex - 1]. timerStarted is a 0/1 flag. The start and current fields hold
    // separate Calendar parts, not one timestamp.
    int wordIndex = 0, correctCount = 0, accuracy, timerStarted = 0, wordsTyped = 0, errorCount = 0, currentHour,startHour,startMinute,currentMinute,startSecond,currentSecond,startMillis,currentMillis ;
    int  wpm ;
    // Re-split from passage on every text change, so words appended to passage appear here on the
    // following change.
    String[] passageWords;
    // Gathers every committed input, each with its trailing space, so its words line up by
    // position with the passage words.
    String typedText = new String();
    // Only grows: extra passages are appended with a separating space.
    String passage;
    EditText inputField;
    FinalDatabaseHelper wordStore;
    private FrameLayout ad_container;
    LinearLayout statsLayout;
    ColorStateList inputTint;

    TextView correctView, errorView, accuracyView, wpmView, currentWordView, hintView, typedView, typedWordsView,
            statusView;
    Random random;


    private AdView adView;

    // After the default back handling, opens Sum_MainActivity and finishes this one; any failure
    // is only printed.
    @Override public void onBackPressed(){
        super.onBackPressed();
        try {
            Intent i = new Intent(getApplicationContext(), Sum_MainActivity.class);
            startActivity(i);
            Number_Practice_Activity.this.finish();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letters);
        activityContext = this;


        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(R.string.wordsforpractice);

        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle(null);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setElevation(25);


        random = new Random();
        correctView = (TextView) findViewById(R.id.correctcount);
        errorView = (TextView) findViewById(R.id.errorcount);
        accuracyView = (TextView) findViewById(R.id.accuracy);
        wpmView = (TextView) findViewById(R.id.wpmcount);
        currentWordView = (TextView) findViewById(R.id.currentWord);
        inputField = (EditText) findViewById(R.id.inputField);
        hintView = (TextView) findViewById(R.id.hintlbl);
        typedWordsView = (TextView) findViewById(R.id.typedwords);
        statusView = (TextView) findViewById(R.id.status);
        typedView = (TextView) findViewById(R.id.typwdWords);
        statsLayout = (LinearLayout) findViewById(R.id.llAnalysisData);
        // The stats row stays hidden until the first word is committed in the text listener.
        statsLayout.setVisibility(View.GONE);




        inputField.setSingleLine();
        inputField.requestFocus();

        // Returning false keeps the default Done handling after clearing focus and hiding the
        // keyboard.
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



        ad_container = (FrameLayout)findViewById(R.id.adRootView);


        // The view is built in code with its unit id from resources and added to the container
        // before loadAd gives it a size.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        ad_container.addView(adView);
        loadAd();


        // nextInt(10) gives 0 to 9, so the key is 1 to 10.
        wordBatch = random.nextInt(10) + 1;
        wordStore = new FinalDatabaseHelper(getBaseContext());
            try {
                // The store is prepared and then opened before getChar is read. An IOException
                // becomes an Error, which stops onCreate.
                wordStore.prepareDatabase();
                wordStore.openDatabase();
                passage = wordStore.getChar(wordBatch);
                String[] initialWords;
                initialWords = passage.split("\\s+");
                randomValue = random.nextInt(15) + 1;
                // With wordIndex at 0 this shows the first word. The increment then sets the
                // 1-based invariant that the listener relies on.
                currentWordView.setText(initialWords[wordIndex]);
                wordIndex++;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw new Error("Unable to connect");

            }



        // Runs on every edit, including the ones it causes itself with setText, so each step must
        // tolerate the empty string that follows a commit.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString();
                int textLength = currentText.length();
                // Splitting here rather than once picks up any passage extension made on an
                // earlier change.
                passageWords = passage.split("\\s+");
                String typedInput = inputField.getText().toString();

                if (typedInput.length() != 0) {
                    // check if EditText text contain blank space
                    if (typedInput.contains(" ")) {
                        // A space that is not at the end, for example in pasted "12 34", is
                        // removed to give "1234". setText runs this listener again with that
                        // text, so this call stops there.
                        try {
                            // removing blank space from EditText text
                            if (!typedInput.endsWith(" ")) {
                                inputField.setText(typedInput.replaceAll("\\s", ""));
                                // setText puts the cursor at the start, so it is moved back to the
                                // end for the next keystroke.
                                inputField.setSelection(inputField.getText().length());
                                return;
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        } catch (Resources.NotFoundException rnfe) {
                            rnfe.printStackTrace();
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException aioobe) {
                            aioobe.printStackTrace();
                        } catch (OutOfMemoryError oome) {
                            oome.printStackTrace();
                        } catch (StackOverflowError soe) {
                            soe.printStackTrace();
                        } catch (IllegalArgumentException iae) {
                            iae.printStackTrace();
                        }
                    }
                }


                // When the index reaches the second-to-last word of the current split, it wraps to
                // 1, so later lookups use passageWords[0].
                if (wordIndex == passageWords.length - 1) {
                    try {
                        wordIndex = 1;
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (Resources.NotFoundException rnfe) {
                        rnfe.printStackTrace();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        aioobe.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    } catch (StackOverflowError soe) {
                        soe.printStackTrace();
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }

                }



                // The first change stores start and current from one Calendar reading, so elapsed
                // time starts at zero. Later changes only refresh the current fields.
                if (timerStarted == 0) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        startMillis = cal.get(Calendar.MILLISECOND);
                        startSecond = cal.get(Calendar.SECOND);
                        startMinute = cal.get(Calendar.MINUTE);
                        startHour = cal.get(Calendar.HOUR_OF_DAY);
                        currentMillis = cal.get(Calendar.MILLISECOND);
                        currentSecond = cal.get(Calendar.SECOND);
                        currentMinute = cal.get(Calendar.MINUTE);
                        currentHour = cal.get(Calendar.HOUR_OF_DAY);
                        timerStarted = 1;
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (Resources.NotFoundException rnfe) {
                        rnfe.printStackTrace();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        aioobe.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    } catch (StackOverflowError soe) {
                        soe.printStackTrace();
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }


                } else {
                    Calendar cal = Calendar.getInstance();
                    currentMillis = cal.get(Calendar.MILLISECOND);
                    currentSecond = cal.get(Calendar.SECOND);
                    currentMinute = cal.get(Calendar.MINUTE);
                    currentHour = cal.get(Calendar.HOUR_OF_DAY);
                }
                // An empty field, such as the re-entry after a commit clears it, skips all word
                // checks but still refreshes accuracy and WPM below.
                if (textLength != 0) {

                    try {
                        // Keeps at least five words ahead. For example, with 12 words and
                        // wordIndex 8, 8 + 5 = 13 > 12, so another random passage is appended.
                        if (wordIndex + 5 > passageWords.length) {
                            wordBatch = random.nextInt(10) + 1;
                            String new_passage = wordStore.getChar(wordBatch);
                            passage = passage.concat(" " + new_passage);
                        }

                        // A typed prefix of the word counts as matching. For example, "12" against
                        // "1234" colors characters 0 to 2 and clears currentWordError.
                        if (passageWords[wordIndex - 1].startsWith(currentText)
                                && !currentText.endsWith(" ")) {
                            try {

                                colorWord("#0c9816", passageWords[wordIndex - 1], 0, textLength);
                                inputTint = ColorStateList.valueOf(Color.parseColor("#0c9816"));
                                ViewCompat.setBackgroundTintList(inputField, inputTint);
                                currentWordError = 0;
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            } catch (Resources.NotFoundException rnfe) {
                                rnfe.printStackTrace();
                            } catch (ActivityNotFoundException anfe) {
                                anfe.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException aioobe) {
                                aioobe.printStackTrace();
                            } catch (OutOfMemoryError oome) {
                                oome.printStackTrace();
                            } catch (StackOverflowError soe) {
                                soe.printStackTrace();
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }

                        } else {
                            // Text ending in a space is left for the commit check below, so the
                            // error state from the previous keystroke decides the score.
                            if (!currentText.endsWith(" ")) {
                                try {
                                    // Typed text can be longer than the word, so the span end is
                                    // clamped. For example, "1245" against "123" colors 0 to 3,
                                    // not 0 to 4.
                                    if (textLength <= passageWords[wordIndex - 1].length()) {
                                        colorWord("RED", passageWords[wordIndex - 1], 0, textLength);
                                    } else {
                                        colorWord("RED", passageWords[wordIndex - 1], 0,
                                                passageWords[wordIndex - 1].length());
                                    }
                                    inputTint = ColorStateList.valueOf(Color.RED);
                                    ViewCompat.setBackgroundTintList(inputField, inputTint);
                                    currentWordError = 1;
                                } catch (NullPointerException npe) {
                                    npe.printStackTrace();
                                } catch (Resources.NotFoundException rnfe) {
                                    rnfe.printStackTrace();
                                } catch (ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                } catch (ArrayIndexOutOfBoundsException aioobe) {
                                    aioobe.printStackTrace();
                                } catch (OutOfMemoryError oome) {
                                    oome.printStackTrace();
                                } catch (StackOverflowError soe) {
                                    soe.printStackTrace();
                                } catch (IllegalArgumentException iae) {
                                    iae.printStackTrace();
                                }

                            }
                        }
                        // A commit needs a trailing space with at least one character before the
                        // first space. A lone space has indexOf 0 and is cleared further down
                        // instead.
                        if (currentText.endsWith(" ")
                                && currentText.indexOf(" ") > 0) {
                            try {
                                // A word is correct only if no keystroke left it in error and the
                                // text without its space equals the word exactly. "12 " for "1234"
                                // passes the prefix check but fails equals, so it still counts as
                                // an error.
                                if (currentWordError == 0) {
                                    String typedWord = currentText.substring(0, textLength - 1); //Typed word
                                    if (typedWord.equals(passageWords[wordIndex - 1])) {
                                        correctCount++;
                                    } else {
                                        errorCount++;
                                    }

                                } else {
                                    errorCount++;
                                }
                                wordsTyped++;
                                // The index advances before the field is cleared, so the re-entry
                                // from setText("") already sees the next word.
                                wordIndex++;

                                inputField.setText("");
                                randomValue = random.nextInt(15) + 1;
                                resetWordColor(randomValue);
                                // Setting plain text drops the spans colorWord added to the
                                // previous word.
                                currentWordView.setText(passageWords[wordIndex - 1]);
                                String typedWords = new String();
                                // Rebuilds the passage side from the first wordsTyped passage
                                // words, each followed by a space, to pair with typedText in
                                // highlightTypedWords.
                                for (int i = 0; i < wordsTyped; i++) {
                                    typedWords = typedWords.concat(passageWords[i] + " ");

                                }
                                typedWordsView.setText(typedWords);
                                // currentText still includes its trailing space, which keeps
                                // single-space separation inside typedText.
                                typedText = typedText.concat((currentText));
                                highlightTypedWords(wordsTyped, typedWords, typedText);
                                if (statsLayout.getVisibility() == View.GONE) {
                                    statsLayout.setVisibility(View.VISIBLE);
                                }
                                // Puts the input underline back to a neutral tint until the next
                                // keystroke colors it again.
                                inputTint = ColorStateList.valueOf(Color.parseColor("#555555"));
                                ViewCompat.setBackgroundTintList(inputField, inputTint);
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            } catch (Resources.NotFoundException rnfe) {
                                rnfe.printStackTrace();
                            } catch (ActivityNotFoundException anfe) {
                                anfe.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException aioobe) {
                                aioobe.printStackTrace();
                            } catch (OutOfMemoryError oome) {
                                oome.printStackTrace();
                            } catch (StackOverflowError soe) {
                                soe.printStackTrace();
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }

                        }
                        if (currentText.equals(" ")) {
                            try {
                                inputField.setText("");
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            } catch (Resources.NotFoundException rnfe) {
                                rnfe.printStackTrace();
                            } catch (ActivityNotFoundException anfe) {
                                anfe.printStackTrace();
                            } catch (ArrayIndexOutOfBoundsException aioobe) {
                                aioobe.printStackTrace();
                            } catch (OutOfMemoryError oome) {
                                oome.printStackTrace();
                            } catch (StackOverflowError soe) {
                                soe.printStackTrace();
                            } catch (IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }

                        }
                        // Refreshed on every non-empty change, not only on commits.
                        correctView.setText("" + correctCount);
                        errorView.setText("" + errorCount);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (Resources.NotFoundException rnfe) {
                        rnfe.printStackTrace();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        aioobe.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    } catch (StackOverflowError soe) {
                        soe.printStackTrace();
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }

                }
                if (wordsTyped > 0) {
                    try {
                        // Integer percent, truncated. For example, 7 correct of 9 typed gives 700
                        // / 9 = 77.
                        accuracy = correctCount * 100 / wordsTyped;
                        accuracyView.setText(accuracy+"%");
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (Resources.NotFoundException rnfe) {
                        rnfe.printStackTrace();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        aioobe.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    } catch (StackOverflowError soe) {
                        soe.printStackTrace();
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }

                } else if (wordsTyped == 0) {
                    try {
                        accuracy = 0;
                        accuracyView.setText("" + accuracy);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    } catch (Resources.NotFoundException rnfe) {
                        rnfe.printStackTrace();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException aioobe) {
                        aioobe.printStackTrace();
                    } catch (OutOfMemoryError oome) {
                        oome.printStackTrace();
                    } catch (StackOverflowError soe) {
                        soe.printStackTrace();
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }

                }

                // Recomputed on every change, even an empty one, from the current and start time
                // fields last stored above.
                wpm = calculateWpm(wordsTyped);
                wpmView.setText(wpm+" WPM");


            }



        });



    }

    // Converts screen width from pixels to density-independent units for the adaptive size. For
    // example, 1080 px at density 2.75 gives 392 after truncation.
    private AdSize buildAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels/density);
        return AdSize.forWidth(this, adWidth);
    }

    private void loadAd(){
        // The size is set on the view before loadAd is called.
        AdRequest ad_req = new AdRequest.Builder().build();
        AdSize ad_size = buildAdSize();
        adView.setAdSize(ad_size);
        adView.loadAd(ad_req);
    }

    // Same hour and same minute uses the seconds difference and returns inside that branch. A
    // later minute adds whole minutes times 60. A later hour adds hours times 3600 plus the minute
    // and second differences. Past 60 seconds the rate is wordsTyped * 60 / seconds.
    public int calculateWpm(int wordsTyped) {
        // The seconds elapsed from the start time to the current time; up to 60 the word count is
        // returned as is.
        int second = currentHour;
     
        if (currentHour == startHour) {
            second = currentMinute;
			if(currentMinute==startMinute){
				// For example, a start of 10:15:20 and a current time of 10:15:50 give 30 seconds,
				// so the word count itself is returned.
				second = currentSecond - startSecond;

                if (second <= 60) {
                    return wordsTyped;
                } else if (second <= 60) {
                    return ((wordsTyped * 60) / second);
                } else {
                    return 0;
                }
			} else if(currentMinute>startMinute) {
                // For example, a start of 10:15:50 and a current time of 10:17:20 give 2 * 60 + 20
                // - 50 = 90 seconds. Thirty words then give 1800 / 90 = 20 at the final return.
                second = (currentMinute - startMinute) * 60 + currentSecond - startSecond;
            }
        } else if (currentHour > startHour) {
            // The minute and second differences may be negative here. They still net correctly
            // against the hour term, so 10:59:50 to 11:00:10 gives 3600 - 3540 - 40 = 20.
            second = (currentHour - startHour) * 3600 + (currentMinute - startMinute) * 60 + currentSecond - startSecond;
        }

        if (second <= 60) {
            return wordsTyped;
        } else if (second <= 60) {
            return 0;
        } else {
            return ((wordsTyped * 60) / second);
        }
         
    }

    public void highlightTypedWords(int wordsTyped, String typedWords, String typedText) {
        // Marks in red every typed word that differs from the passage word at the same position
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss2 = new SpannableString(typedText);
        // Tracks the start offset of word i - 1 in typedText. Each new word starts one past the
        // previous word's end, which assumes exactly one space between typed words.
        int lastIndex = 0;

        // pwords comes from the passage words and uwords from what was typed, both split on
        // whitespace and compared position by position.
        String[] pwords = typedWords.split("\\s+");
        String[] uwords = typedText.split("\\s+");
        for (int i = 0; i < wordsTyped; i++) {
            if (i == 0) {
                lastIndex = 0;
                int startSpan = lastIndex;
                int finalIndex = lastIndex + uwords[i].length();
                int endSpan = finalIndex;
                if (pwords[i].equals(uwords[i]))
                    continue;
                else {
                    ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), startSpan, endSpan, 0);
                }
            } else {
                // For example, with typedText "12 45 " and passage "12 34 ", word 1 starts at 0 +
                // 2 + 1 = 3 and ends at 5, so "45" is colored.
                int startSpan = lastIndex + uwords[i - 1].length() + 1;
                int finalIndex = lastIndex + uwords[i - 1].length() + 1 + uwords[i].length();
                lastIndex = lastIndex + uwords[i - 1].length() + 1;
                int endSpan = finalIndex;
                if (pwords[i].equals(uwords[i]))
                    continue;
                else {
                    ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), startSpan, endSpan, 0);
                }
            }
        }
        ssb.append(ss2);

        // The whole typed line is replaced on each call, so spans are rebuilt from scratch every
        // commit.
        typedView.setText(ssb, TextView.BufferType.SPANNABLE);
    }


    // Rebuilds the shown word as a new spannable and colors characters start to last. Any choice
    // other than "RED" uses the colorBlue resource. Callers must keep last within the word length,
    // which the mismatch branch clamps and a prefix match guarantees.
    public void colorWord(String choice, String word, int start, int last) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss2 = new SpannableString(word);

        if (choice.equals("RED")) {
            ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), start, last, 0);
        } else {
            ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start, last, 0);
        }
        ssb.append(ss2);
        currentWordView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    // Sets the base text color of the shown word to the grey resource. Spans added later by
    // colorWord still override it for their range.
    public void resetWordColor(int randomColor) {
        currentWordView.setTextColor(getResources().getColor(R.color.colorGrey));
    }



    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service can come back null, in which case nothing is hidden.
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key and returns Sum_MainActivity.
        if (item.getItemId() == android.R.id.home) {
            try { onBackPressed(); } catch (Exception e) { e.printStackTrace(); }
            return true;
        } else  {
            if(item.getItemId()==R.id.action_share){
                // Shares AppSettings.shareText followed by AppSettings.appUrl as plain text
                // through any app that accepts ACTION_SEND.
                String shareBody = AppSettings.shareText+AppSettings.appUrl;
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);
            }else{
                if(item.getItemId()==R.id.action_rateus){
                    // Opens AppSettings.appUrl with ACTION_VIEW. If no app can handle it, a toast
                    // is shown instead of a crash.
                    Uri uri = Uri.parse(AppSettings.appUrl);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this.getApplicationContext(),
                                " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // Share and rate fall through to the default handling after starting their intents.
        return super.onOptionsItemSelected(item);
    }



}
